/*
 * Request to change a cart line's quantity, naming the line by ID and giving the new count.
 */
package com.app.bean.shop;

/**
 * 修改购物车数量
 */
public class ShopCartListChangeNum {
    private int ID;
    private int quantity;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
