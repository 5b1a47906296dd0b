/*
 * Wraps the one text field sent as feedback; content stays null until it is set.
 */
package com.app.bean.user;

/**
 * 意见反馈
 */
public class FeedbackRequestBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
