/*
 * Carries an order id as a long and an int give value for taking or delivering an order.
 */
package com.app.bean.factory;

/**
 * 接单、送货
 */
public class CourierJdBean {
    private long order_id;
    private int give;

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
}
