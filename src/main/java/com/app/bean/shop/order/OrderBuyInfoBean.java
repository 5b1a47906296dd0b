/*
 * Holds the single id returned after placing a shop order, as a long.
 */
package com.app.bean.shop.order;

/**
 * 商城下单返回
 */
public class OrderBuyInfoBean {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
