/*
 * Carries the editable profile fields sent when user information changes: a nickname, an image
 * reference and a gender code.
 */
package com.app.bean.user;

/**
 * 修改资料
 */
public class ChangeUserInfo {
    private String nick;
    private String face;
    /**
     * An int code; this bean does not define which values are allowed.
     */
    private int gender;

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
