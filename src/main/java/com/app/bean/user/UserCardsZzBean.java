/*
 * Carries a card transfer request: the card id, a mobile number and a password, each stored as
 * given.
 */
package com.app.bean.user;

/**
 * 转赠会员卡
 */
public class UserCardsZzBean {
    private int id;
    private String mobile;
    /**
     * Kept as a plain string and returned unchanged by its getter.
     */
    private String password;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
