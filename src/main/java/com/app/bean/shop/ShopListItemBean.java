/*
 * Holds one goods line as a plain mutable bean: an id, a title, an image reference, a remark, a
 * unit price and a quantity. Each field is read and written through its own getter and setter,
 * with no checks.
 */
package com.app.bean.shop;

/**
 * 订单里的商品
 */
public class ShopListItemBean {
    private int id;
    private String title;
    private String face;
    private String remark;
    private double price;
    /**
     * No lower bound is enforced here, so a zero or negative quantity is stored exactly as given.
     */
    private int quantity;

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

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
