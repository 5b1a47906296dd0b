/*
 * Holds one entry of a points history: a remark, a signed int amount and a time stored as a long.
 */
package com.app.bean.user;

/**
 * 积分明细
 */
public class UserJfListBean {
    private String remark;
    private int amount;
    /**
     * The bean does no time conversion; the value is kept exactly as the data supplies it.
     */
    private long intime;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }
}
