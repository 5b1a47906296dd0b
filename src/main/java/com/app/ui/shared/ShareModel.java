/*
 * Plain holder for one share: title, text, link url, image url and an int share type. Each has a
 * getter and a setter with no checks, and the fields stay null or 0 until they are set.
 */
package com.app.ui.shared;

/**
 * 分享内容
 */
public class ShareModel {

    private String title;
    private String text;
    private String url;
    private String imageUrl;
    //分享类型，见 ShareUtil
    private int shareType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
