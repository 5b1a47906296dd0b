/*
 * Holds only the message text returned by a check-in request.
 */
package com.app.bean.user;

/**
 * 签到结果
 */
public class IntegalAddBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
