package com.app.bean.main;

import com.app.bean.business.BusinessListBean;

import java.util.List;

/**
 * Holds three business lists for the home page: recommended, new and nearby. Each list has a plain
 * getter and setter, and each is null until set.
 */
public class MainBusinessListBean {
    private List<BusinessListBean> recommend;
    private List<BusinessListBean> new_business;
    private List<BusinessListBean> nearby;

    public List<BusinessListBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<BusinessListBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * The accessors are named getNews and setNews, but the field is new_business. Code that works
     * from getter names sees "news", while code that works from field names sees "new_business".
     */
    public List<BusinessListBean> getNews() {
        return new_business;
    }

    public void setNews(List<BusinessListBean> new_business) {
        this.new_business = new_business;
    }

    public List<BusinessListBean> getNearby() {
        return nearby;
    }

    public void setNearby(List<BusinessListBean> nearby) {
        this.nearby = nearby;
    }
}
