/*
 * Carries the fields of a cart checkout request as a plain bean: the chosen cart entry ids, an
 * address id, a payment type code and an integral amount, with no validation.
 */
package com.app.bean.shop;

import java.util.List;

/**
 * 购物车下单
 */
public class ShopPayCartsRequest {
    /**
     * The setter stores the caller's list reference rather than a copy, so later changes to that
     * list show through here.
     */
    private List<Integer> carts;
    private int address_id;
    private int payment_type;
    private int integral;

    public List<Integer> getCarts() {
        return carts;
    }

    public void setCarts(List<Integer> carts) {
        this.carts = carts;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
