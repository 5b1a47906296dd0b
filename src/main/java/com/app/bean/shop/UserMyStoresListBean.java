/*
 * Pairs a filter value with its label, and lets a label widget read the label through toString.
 */
package com.app.bean.shop;

/**
 * 门店订单的状态筛选项，id 作为请求参数 s，name 显示在标签上
 */
public class UserMyStoresListBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 标签控件以 toString() 作为标签文字
     */
    @Override
    public String toString() {
        // Returns null when name was never set.
        return name;
    }
}
