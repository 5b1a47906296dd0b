/*
 * Holds two ints, id and payment_mode, with a plain getter and setter for each and no range
 * checks.
 */
package com.app.bean.user;

public class VipCardsPay {
    private int id;
    private int payment_mode;//用户支付方式

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(int payment_mode) {
        this.payment_mode = payment_mode;
    }
}
