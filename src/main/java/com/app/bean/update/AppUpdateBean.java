/*
 * Holds the version information returned for an update check, together with the fields used when
 * the app is shared: name, logo, description and a share link. Every field is a string, set on its
 * own with no parsing.
 */
package com.app.bean.update;

/**
 * 版本信息，也用于分享应用
 */
public class AppUpdateBean {
    /**
     * Kept as plain text; this bean does no ordering or comparison of versions.
     */
    private String version;
    private String remark;
    /**
     * downloadUrl and shareLink are separate fields, so the link that is shared and the one that
     * is downloaded can differ.
     */
    private String downloadUrl;
    private String appName;
    private String logo;
    private String description;
    private String shareLink;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
