/*
 * A request body with one order_id, an int give flag and a list of CourierScanItemBean items.
 * Every accessor just stores or returns the field with no checks.
 */
package com.app.bean.factory;

import java.util.List;

public class CourierScanRequestBean {
    private long order_id;
    private int give;
    private List<CourierScanItemBean> items;

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public int getGive() {
        return give;
    }

    public void setGive(int give) {
        this.give = give;
    }

    public List<CourierScanItemBean> getItems() {
        return items;
    }

    public void setItems(List<CourierScanItemBean> items) {
        this.items = items;
    }
}
