/*
 * One product in a list: id, type, image, title, explanation, price and market price, sold count,
 * gift, collection count and promotion tags. All fields are read and written directly.
 */
package com.app.bean.shop;

import java.util.List;

/**
 * 商品列表
 * type 为 -100 时是本地加的图片行
 */
public class ShopListBean {
    private int id;
    /**
     * Real and client-added rows share this class, so code that uses price, sold or promotion must
     * check type first; on a -100 row those stay at their defaults unless set.
     */
    private int type;
    private String face;
    private String title;
    private String explain;
    /**
     * price and market are both doubles: for example, price 59.0 against market 99.0 gives 40.0
     * only when a caller subtracts them.
     */
    private double price;
    private double market;
    private int sold;
    private int gift;
    private int collections;
    /**
     * promotion is a list of strings and is null when none were sent.
     */
    private List<String> promotion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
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

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public int getCollections() {
        return collections;
    }

    public void setCollections(int collections) {
        this.collections = collections;
    }

    public List<String> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<String> promotion) {
        this.promotion = promotion;
    }
}
