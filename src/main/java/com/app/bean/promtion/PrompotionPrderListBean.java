/*
 * One promotion order: the buyer, the item title and quantity, the per-item and total commission,
 * and a time.
 */
package com.app.bean.promtion;

import com.app.bean.user.UserInfoBean;

/**
 * 推广订单
 */
public class PrompotionPrderListBean {
    private UserInfoBean user;
    private String commodity_title;
    private int commodity_quantity;
    /**
     * Both commissions are ints. For 3 items at 5 per item the total would be 15, but this class
     * stores commission as given and does not compute it from quantity times commodity_commission.
     */
    private int commodity_commission;//单件佣金
    private int commission;//合计佣金
    private long intime;

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public String getCommodity_title() {
        return commodity_title;
    }

    public void setCommodity_title(String commodity_title) {
        this.commodity_title = commodity_title;
    }

    public int getCommodity_quantity() {
        return commodity_quantity;
    }

    public void setCommodity_quantity(int commodity_quantity) {
        this.commodity_quantity = commodity_quantity;
    }

    public int getCommodity_commission() {
        return commodity_commission;
    }

    public void setCommodity_commission(int commodity_commission) {
        this.commodity_commission = commodity_commission;
    }

    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }
}
