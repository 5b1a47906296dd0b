/*
 * One friend this user has recommended, with nickname, avatar and a long time value, read through
 * plain accessors.
 */
package com.app.bean.promtion;

/**
 * 我推荐的好友
 */
public class PrompotionMyListBean {
    private String nick;
    private String face;
    private long intime;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }
}
