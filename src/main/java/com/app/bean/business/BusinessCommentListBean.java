/*
 * Holds one review of a shop: the reviewing user, text, a list of picture strings, a score and a
 * long time value.
 */
package com.app.bean.business;

import com.app.bean.user.UserInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价
 */
public class BusinessCommentListBean implements Serializable {
    /**
     * Serializing a whole comment also needs UserInfoBean to be serializable; implementing
     * Serializable here does not make its fields so.
     */
    private UserInfoBean user;
    private String content;
    private List<String> pictures;
    /**
     * A score of 8 is four fifths of full marks, so a five-star display would show 4.
     */
    private int score;//评分 满分10
    private long intime;

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }
}
