/*
 * Summary for a promotion ambassador: a code, counts of recommended users and orders, the
 * withdrawal fee rate and the wallet, each held as given.
 */
package com.app.bean.promtion;

import com.app.bean.user.UserWalletsBean;

/**
 * 推广大使信息
 */
public class PrompotionUserInfoBean {
    private String qcode;
    private int recommend_count;
    private int order_count;
    /**
     * The class holds rate as received and applies it to no amount itself; it reads 0.0 when
     * absent.
     */
    private double rate;//提现手续费率
    private UserWalletsBean wallet;

    public String getQcode() {
        return qcode;
    }

    public void setQcode(String qcode) {
        this.qcode = qcode;
    }

    public int getRecommend_count() {
        return recommend_count;
    }

    public void setRecommend_count(int recommend_count) {
        this.recommend_count = recommend_count;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public UserWalletsBean getWallet() {
        return wallet;
    }

    public void setWallet(UserWalletsBean wallet) {
        this.wallet = wallet;
    }
}
