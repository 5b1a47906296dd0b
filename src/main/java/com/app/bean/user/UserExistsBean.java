/*
 * Holds one flag telling whether a mobile number is registered; it defaults to false.
 */
package com.app.bean.user;

/**
 * 手机号是否已注册
 */
public class UserExistsBean {
    private boolean exists;

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }
}
