/*
 * Holds one row of a home page list. It extends ComoditiesListBean, so each row also carries
 * whatever fields that type has. On top of those it adds group details (name, remark, type) and
 * home page sections: notice and index banners, a business block, articles and promotion strings.
 * All accessors are plain getters and setters with no checks. groupType is a bare int, and nothing
 * here ties its value to which of the section fields is filled, so that mapping lives wherever
 * rows are built or drawn. Unlike AppMainBean, this class does have a setter for business.
 */
package com.app.bean.main;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.business.ArticlesListBean;
import com.app.bean.comodities.ComoditiesListBean;

import java.util.List;

/***
 * 首页
 */
public class AppMainListBean extends ComoditiesListBean {

    public String getGroupRemark() {
        return groupRemark;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    private String groupName;
    private String groupRemark;
    /**
     * A plain int with no range check, 0 until set.
     */
    private int groupType;
    private List<AppAdvertBean> index_notice;
    private List<AppAdvertBean> index_banners;
    private MainBusinessListBean business;
    private List<ArticlesListBean> articles;
    /**
     * Unlike the other sections, promotion holds plain strings, not beans.
     */
    private List<String> promotion;

    public List<String> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<String> promotion) {
        this.promotion = promotion;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public List<AppAdvertBean> getIndex_notice() {
        return index_notice;
    }

    public void setIndex_notice(List<AppAdvertBean> index_notice) {
        this.index_notice = index_notice;
    }

    public List<AppAdvertBean> getIndex_banners() {
        return index_banners;
    }

    public void setIndex_banners(List<AppAdvertBean> index_banners) {
        this.index_banners = index_banners;
    }

    public MainBusinessListBean getBusiness() {
        return business;
    }

    public void setBusiness(MainBusinessListBean business) {
        this.business = business;
    }

    public List<ArticlesListBean> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticlesListBean> articles) {
        this.articles = articles;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
