/*
 * Holds one tutorial entry for a list: id, title, a face string, a recommend flag and an attached
 * UserInfoBean.
 */
package com.app.bean.business;

import com.app.bean.user.UserInfoBean;

/**
 * 首页教程
 */
public class ArticlesListBean {
    private int id;
    private String title;
    private String face;
    /**
     * An int flag with no range check here; an unset value stays 0.
     */
    private int recommend;
    /**
     * Null when no user object is set, so callers must check before reading its fields.
     */
    private UserInfoBean user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
