/*
 * One service item of a service order with type, title, description, quantity and unit price. It
 * implements Serializable, so items and lists of them can go through Java serialization.
 */
package com.app.bean.order;

import java.io.Serializable;

/**
 * 服务订单的服务项目，type 为 -100 时是本地加的分组标题
 */
public class ServiceOrderCommodities implements Serializable {
    /**
     * Rows with type -100 are group titles per the class note, so their quantity and price stay 0
     * unless a caller sets them.
     */
    private int type;
    private String title;
    private String description;
    private int quantity;
    private double price;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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
}
