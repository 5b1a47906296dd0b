/*
 * Withdrawal request carrying only the amount, held as a float.
 */
package com.app.bean.promtion;

/**
 * 申请提现
 */
public class TxRequest {
    private float amount;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
