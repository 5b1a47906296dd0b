/*
 * Payment details returned after placing an order: order id, total, a payment_info string and a
 * payment_mode code.
 */
package com.app.bean.shop;

/**
 * 下单后的支付信息
 */
public class PayInfoBean {
    private long id;
    private double total_amount;
    /**
     * This class neither parses nor checks payment_info; it is held as received.
     */
    private String payment_info;
    /**
     * payment_mode is an int code whose values are not defined here.
     */
    private int payment_mode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public String getPayment_info() {
        return payment_info;
    }

    public void setPayment_info(String payment_info) {
        this.payment_info = payment_info;
    }

    public int getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(int payment_mode) {
        this.payment_mode = payment_mode;
    }
}
