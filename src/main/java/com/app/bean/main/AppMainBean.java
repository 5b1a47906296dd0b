/*
 * Holds the home page data. It groups several ad lists (top, recommended, notice and index
 * banners) with a MainBusinessListBean of business lists, a list of articles and a list of
 * commodities. Field declarations are mixed in among the accessors, so the class has to be read as
 * a whole to see every field.
 */
package com.app.bean.main;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.business.ArticlesListBean;
import com.app.bean.comodities.ComoditiesListBean;

import java.util.List;

/***
 * 首页
 */
public class AppMainBean {

    public List<AppAdvertBean> getTop_banners() {
        return top_banners;
    }

    public void setTop_banners(List<AppAdvertBean> top_banners) {
        this.top_banners = top_banners;
    }

    /**
     * All three ad lists use the same AppAdvertBean type and are told apart only by field name.
     */
    private List<AppAdvertBean> top_banners;
    private List<AppAdvertBean> recom_banners;
    private List<AppAdvertBean> index_notice;

    public List<AppAdvertBean> getRecom_banners() {
        return recom_banners;
    }

    public void setRecom_banners(List<AppAdvertBean> recom_banners) {
        this.recom_banners = recom_banners;
    }

    public List<AppAdvertBean> getIndex_notice() {
        return index_notice;
    }

    public void setIndex_notice(List<AppAdvertBean> index_notice) {
        this.index_notice = index_notice;
    }

    private MainBusinessListBean business;
    private List<ArticlesListBean> articles;
    private List<AppAdvertBean> index_banners;
    private List<ComoditiesListBean> comodities;

    public List<AppAdvertBean> getIndex_banners() {
        return index_banners;
    }

    public void setIndex_banners(List<AppAdvertBean> index_banners) {
        this.index_banners = index_banners;
    }

    public List<ComoditiesListBean> getComodities() {
        return comodities;
    }

    public void setComodities(List<ComoditiesListBean> comodities) {
        this.comodities = comodities;
    }


    /**
     * business has a getter but no setter, so none of the shown methods can fill it. It is only
     * set when something writes the field directly.
     */
    public MainBusinessListBean getBusiness() {
        return business;
    }


    public List<ArticlesListBean> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticlesListBean> articles) {
        this.articles = articles;
    }
}
