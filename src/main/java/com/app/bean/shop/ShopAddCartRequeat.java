/*
 * Request to add a product to the cart: product id, optional stock id and quantity.
 */
package com.app.bean.shop;

/**
 * 加入购物车
 */
public class ShopAddCartRequeat {
    private int commodityID;
    /**
     * stockID is a boxed Integer, so it can be left null, unlike the int fields, which default to
     * 0.
     */
    private Integer stockID;
    private int quantity;

    public int getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(int commodityID) {
        this.commodityID = commodityID;
    }

    public Integer getStockID() {
        return stockID;
    }

    public void setStockID(Integer stockID) {
        this.stockID = stockID;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
