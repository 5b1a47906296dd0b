/*
 * Holds the data for a product's detail page as a serializable bean filled field by field: text,
 * images, two prices, stock and sales counts, reviews, share data and the spec table.
 * Data.toSkuList reads specis and stocks from it to build the spec picker entries, pairing each
 * stock's values with these names by position. Getters return the stored lists themselves, so
 * callers and the bean share them.
 */
package com.app.bean.shop.detail;

import com.app.bean.business.BusinessCommentListBean;
import com.app.bean.shared.ShareBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
public class ShopDetailBean implements Serializable {
    private int id;
    private String title;
    private String explain;
    private String face;
    /**
     * Banner image references, stored as given; the field stays null until it is set.
     */
    private List<String> banners;
    private double price;
    /**
     * A second price kept beside price; the bean neither compares nor derives either value from
     * the other.
     */
    private double market;
    private int surplus;//库存
    private int sold;
    private String service;
    private String origin;//发货地
    private String content;
    private String tel;
    /**
     * Read through isHasCollect, following the usual getter naming for booleans.
     */
    private boolean hasCollect;
    /**
     * Set separately from evaluates, so it need not equal that list's size; for example, 120
     * reviews in total with 3 loaded in the list.
     */
    private int evaluateCount;
    private List<BusinessCommentListBean> evaluates;
    /**
     * Share data for the product, stored as a single object reference.
     */
    private ShareBean share;
    /**
     * Each stock's specis list is read against this list index by index; for example, names [A, B]
     * with stock values [x, y] give A:x and B:y.
     */
    private List<String> specis;//规格名称
    /**
     * When a stock's specis list and this bean's specis list differ in length, Data.toSkuList
     * keeps pairs only up to the shorter of the two.
     */
    private List<ShopDetailStocks> stocks;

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

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public List<String> getBanners() {
        return banners;
    }

    public void setBanners(List<String> banners) {
        this.banners = banners;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMarket() {
        return market;
    }

    public void setMarket(double market) {
        this.market = market;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public List<BusinessCommentListBean> getEvaluates() {
        return evaluates;
    }

    public void setEvaluates(List<BusinessCommentListBean> evaluates) {
        this.evaluates = evaluates;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public List<String> getSpecis() {
        return specis;
    }

    public void setSpecis(List<String> specis) {
        this.specis = specis;
    }

    public List<ShopDetailStocks> getStocks() {
        return stocks;
    }

    public void setStocks(List<ShopDetailStocks> stocks) {
        this.stocks = stocks;
    }
}
