/*
 * Request to buy a product directly: product, optional stock, quantity, address, payment type and
 * points to use.
 */
package com.app.bean.shop;

/**
 * 直接购买
 */
public class ShopBuyRequest {
    private int commodityID;
    /**
     * As in ShopAddCartRequeat, stockID is a nullable Integer, while every other field is an int
     * that reads 0 when unset.
     */
    private Integer stockID;
    private int quantity;
    private int address_id;
    private int payment_type;
    /**
     * When integral is left unset it is 0, so no points are used.
     */
    private int integral;//使用的积分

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

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
