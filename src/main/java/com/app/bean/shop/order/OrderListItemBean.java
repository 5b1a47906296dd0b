/*
 * Holds one goods line of an order as a serializable bean: a product key, title, image reference,
 * description, unit price and quantity.
 */
package com.app.bean.shop.order;

import java.io.Serializable;

/**
 * 订单里的商品
 */
public class OrderListItemBean implements Serializable {
    private int key;//商品id
    private String title;
    private String face;
    private String description;
    /**
     * Unit price only; the bean computes no line total, which the reader derives, for example 12.5
     * × 2 = 25.0.
     */
    private double price;
    /**
     * Stored as given, with no check that it is positive.
     */
    private int quantity;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
