/*
 * Holds a user's basic identity (an int id, a nickname and an image reference) as a serializable
 * bean, so it can go wherever Java serialization is used.
 */
package com.app.bean.user;

import java.io.Serializable;

/**
 * 用户
 */
public class UserInfoBean implements Serializable {
    private int id;
    private String nick;
    private String face;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
}
