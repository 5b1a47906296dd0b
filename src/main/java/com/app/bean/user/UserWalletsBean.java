/*
 * Holds float wallet amounts such as history, each stored as given.
 */
package com.app.bean.user;

public class UserWalletsBean {

    private float balance;
    //推广佣金余额
    private float history;

    public float getHistory() {
        return history;
    }

    public void setHistory(float history) {
        this.history = history;
    }
}
