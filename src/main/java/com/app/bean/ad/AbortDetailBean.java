/*
 * Pairs a title with a body text for one help or agreement page, with no logic beyond getters and
 * setters.
 */
package com.app.bean.ad;

/**
 * 帮助、协议等说明文字
 */
public class AbortDetailBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
