/*
 * One entry in the discovery list: post id, cover image, text, like count and author, read and
 * written through plain accessors.
 */
package com.app.bean.find;

import com.app.bean.user.UserInfoBean;

/**
 * 发现列表
 */
public class FindListBean {
    private int id;
    private String face;
    private String content;
    private int likes;
    /**
     * Author details come only as a nested user object here, whereas DynamicDetailBean also keeps
     * a separate user_id.
     */
    private UserInfoBean user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
