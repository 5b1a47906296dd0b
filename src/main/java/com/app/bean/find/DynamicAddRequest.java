/*
 * Request body for publishing a post: text, privacy flag, location and picture paths, each set
 * through plain setters with no checks.
 */
package com.app.bean.find;

import com.app.bean.LocationBean;

import java.util.List;

/**
 * 发布动态
 */
public class DynamicAddRequest {
    private String content;
    /**
     * Left unset, the int stays 0, so a post is public unless the caller sets 1.
     */
    private int prive;//是否私密 1私密
    private LocationBean location;
    private List<String> pictures;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPrive() {
        return prive;
    }

    public void setPrive(int prive) {
        this.prive = prive;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }
}
