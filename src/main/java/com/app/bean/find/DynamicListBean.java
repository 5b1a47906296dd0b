/*
 * One post as shown on a user's home page: id, cover image, text, time, like and comment counts,
 * and location, with direct getters and setters.
 */
package com.app.bean.find;

import com.app.bean.LocationBean;

/**
 * 用户主页的动态
 */
public class DynamicListBean {
    /**
     * The field and its accessors spell it ID, unlike the lowercase id of FindListBean in the same
     * package, so callers must use getID and setID here.
     */
    private int ID;
    private String face;
    private String content;
    private long intime;
    private int likes;
    /**
     * Like count and comment count are ints that read 0 when absent, so a missing count and a true
     * zero look the same.
     */
    private int commentCount;
    private LocationBean location;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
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

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }
}
