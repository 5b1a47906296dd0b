/*
 * Holds one message entry: its display text, a param string and a long time value.
 */
package com.app.bean.user;

/**
 * 消息
 */
public class UserMessageListBean {
    private String content;
    /**
     * Kept as an opaque string; this bean neither parses nor checks it.
     */
    private String param;
    private long intime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }
}
