/*
 * Describes one purchasable variant of a product, with its own id, price, remaining count and spec
 * values.
 */
package com.app.bean.shop.detail;

import java.io.Serializable;
import java.util.List;

/**
 * 商品库存，specis 与 ShopDetailBean.specis 一一对应
 */
public class ShopDetailStocks implements Serializable {
    private int id;
    private double price;
    /**
     * Data.toSkuList copies this value into the Sku stock quantity.
     */
    private int surplus;
    /**
     * Positions must match the product's spec names; any values beyond the shorter list are
     * ignored when Skus are built.
     */
    private List<String> specis;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public List<String> getSpecis() {
        return specis;
    }

    public void setSpecis(List<String> specis) {
        this.specis = specis;
    }
}
