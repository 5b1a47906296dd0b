/*
 * Holds an order id and a reason for a courier order transfer, with plain getters and setters that
 * do no checks on either value.
 */
package com.app.bean.factory;

/**
 * 转单
 */
public class CourierZdBean {
    private long order_id;
    private String reason;

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
