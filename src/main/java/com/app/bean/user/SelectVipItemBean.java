/*
 * Describes one usage limit of a membership card: the list of service ids it covers and two
 * counts.
 */
package com.app.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡可抵扣的服务，have 次数、used 已用次数
 */
public class SelectVipItemBean implements Serializable {
    private List<Integer> services;
    private int have;
    /**
     * No remaining count is derived here; with have 5 and used 2 the reader works out 3 left.
     */
    private int used;

    public List<Integer> getServices() {
        return services;
    }

    public void setServices(List<Integer> services) {
        this.services = services;
    }

    public int getHave() {
        return have;
    }

    public void setHave(int have) {
        this.have = have;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }
}
