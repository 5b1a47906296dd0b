package com.app.bean.user;

public class UserWalletsBean {

    /**
     * No accessors, so only reflection such as Gson reaches balance.
     */
    private float balance;

}
