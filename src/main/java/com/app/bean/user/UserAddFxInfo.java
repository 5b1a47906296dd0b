/*
 * Holds one user row for the follow, fan and like lists: an id, a nickname, an image reference and
 * a follow flag.
 */
package com.app.bean.user;

/**
 * 关注、粉丝、点赞的用户
 */
public class UserAddFxInfo {
    private int id;
    private String nick;
    private String face;
    /**
     * Read through isHasFollow; it stays at the default false until it is set.
     */
    private boolean hasFollow;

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

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }
}
