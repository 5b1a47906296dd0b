/*
 * Holds two separate lists for a business's services, groups and services, each with a plain
 * getter and setter. Nothing here links a service to its group, and either list can be null until
 * it is set.
 */
package com.app.bean.business;

import java.util.List;

public class BusinesServicesBean {
    private List<BusinessServicesGroupItemBean> groups;
    private List<BusinessServiceListBean> services;


    public List<BusinessServicesGroupItemBean> getGroups() {
        return groups;
    }

    public void setGroups(List<BusinessServicesGroupItemBean> groups) {
        this.groups = groups;
    }

    public List<BusinessServiceListBean> getServices() {
        return services;
    }

    public void setServices(List<BusinessServiceListBean> services) {
        this.services = services;
    }
}
