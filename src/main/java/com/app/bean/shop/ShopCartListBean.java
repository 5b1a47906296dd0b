/*
 * One cart line: the row ID, product id, title, image, remark, unit price and quantity, plus a
 * select flag kept on the client. It implements Serializable, so cart lines can go through Java
 * serialization. No total is stored, and nothing is checked on set.
 */
package com.app.bean.shop;

import java.io.Serializable;

/**
 * 购物车
 * select 只在本地使用
 */
public class ShopCartListBean implements Serializable {
    /**
     * ID is distinct from commodity_id; ShopCartListChangeNum also carries an ID alongside a
     * quantity.
     */
    private int ID;
    private int commodity_id;
    private String commodity_title;
    private String commodity_face;
    private String commodity_remark;
    /**
     * The line total is not stored: for example, price 12.5 with quantity 2 gives 25.0 only when a
     * caller multiplies them.
     */
    private double commodity_price;
    private int quantity;
    /**
     * select defaults to false, so each freshly loaded line starts unselected.
     */
    private boolean select;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCommodity_id() {
        return commodity_id;
    }

    public void setCommodity_id(int commodity_id) {
        this.commodity_id = commodity_id;
    }

    public String getCommodity_title() {
        return commodity_title;
    }

    public void setCommodity_title(String commodity_title) {
        this.commodity_title = commodity_title;
    }

    public String getCommodity_face() {
        return commodity_face;
    }

    public void setCommodity_face(String commodity_face) {
        this.commodity_face = commodity_face;
    }

    public String getCommodity_remark() {
        return commodity_remark;
    }

    public void setCommodity_remark(String commodity_remark) {
        this.commodity_remark = commodity_remark;
    }

    public double getCommodity_price() {
        return commodity_price;
    }

    public void setCommodity_price(double commodity_price) {
        this.commodity_price = commodity_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
