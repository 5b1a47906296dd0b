/*
 * Refund request for a service order, carrying the order id as a long and a free-text reason.
 */
package com.app.bean.order;

/**
 * 服务订单退款
 */
public class ServicesOrderRefund {
    private long id;
    private String reason;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
