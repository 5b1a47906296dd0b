/*
 * One line of commission history: a remark, a double amount and a long time.
 */
package com.app.bean.promtion;

/**
 * 佣金明细
 */
public class PrompotionYjListBean {
    private String remark;
    /**
     * Nothing but the value of amount and the remark sets one line apart from another.
     */
    private double amount;
    private long intime;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }
}
