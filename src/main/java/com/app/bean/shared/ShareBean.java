/*
 * Share content: title, description, logo, web url, and a separate link that its note marks as a
 * mini-program path. It implements Serializable, so it can go through Java serialization on its
 * own.
 */
package com.app.bean.shared;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareBean implements Serializable {
    private String title;
    private String description;
    private String logo;
    /**
     * url and link are independent fields, and either may be null when not supplied.
     */
    private String url;
    private String link;//小程序路径

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
