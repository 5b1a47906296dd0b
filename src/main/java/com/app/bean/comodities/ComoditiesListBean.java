/*
 * Holds one product: a jump type with its parameter, title and explain text, owning business and
 * group ids, currency, sales and stock counts, sale and market prices, an overdue time, a gift
 * flag and promotion strings.
 */
package com.app.bean.comodities;

import java.util.List;

/**
 * 商品
 */
public class ComoditiesListBean {
    private int id;
    /**
     * type and param form the same pair as in AppAdvertBean: an int kind plus a string argument.
     */
    private int type;
    private String param;
    private String face;
    private String title;
    private String explain;
    /**
     * Primitive ids, so 0 stands for unset.
     */
    private int business_id;
    private int group_id;
    private int currency;
    /**
     * sold and quantity are separate counters, and nothing here relates one to the other.
     */
    private int sold;
    private int quantity;
    /**
     * Both prices are doubles kept side by side. For example, price 80 and market 100 differ by
     * 20, and nothing here requires price to be the lower one.
     */
    private double price;
    private double market;//市场价
    /**
     * A long, wide enough for millisecond time values, though this class does not fix the unit.
     */
    private long overdue;
    /**
     * Any value other than 1, including the 0 an unset field keeps, marks a normal product.
     */
    private int gift;//1 为积分兑换商品
    /**
     * Null when absent; each entry is one promotion text.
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

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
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

    public int getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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

    public long getOverdue() {
        return overdue;
    }

    public void setOverdue(long overdue) {
        this.overdue = overdue;
    }

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public List<String> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<String> promotion) {
        this.promotion = promotion;
    }
}
