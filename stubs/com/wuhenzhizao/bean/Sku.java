/*
 * Stand-in for com.wuhenzhizao.bean.Sku of the sku selection view (not served here): one sellable
 * variant with its id, stock, price and attribute values.
 */
package com.wuhenzhizao.bean;

import java.util.List;

public class Sku {
    private String id;
    private int stockQuantity;
    private double originPrice;
    private List<SkuAttribute> attributes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    public List<SkuAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<SkuAttribute> attributes) {
        this.attributes = attributes;
    }
}
