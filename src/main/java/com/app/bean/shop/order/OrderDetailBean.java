/*
 * Holds the data of one order's detail view: an express string, the ordered commodities, the
 * delivery address, three money amounts, int codes for payment type and status, and an intime
 * value. It has no logic of its own; each field is read and written only through its plain getter
 * and setter, and nothing here ties the amounts together.
 */
package com.app.bean.shop.order;

import com.app.bean.address.AddressListBean;
import com.app.bean.shop.ShopListItemBean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean {
    private String express;
    private List<ShopListItemBean> commodities;
    private AddressListBean address;
    /**
     * Amounts are doubles here, and none is computed from another, so each must be set on its own.
     */
    private double commodity_amount;
    private double total_amount;
    private double payable;
    private int payment_type;
    private int status;
    private long intime;


    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public AddressListBean getAddress() {
        return address;
    }

    public void setAddress(AddressListBean address) {
        this.address = address;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean; it is null until
     * set.
     */
    public List<ShopListItemBean> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<ShopListItemBean> commodities) {
        this.commodities = commodities;
    }

    public double getCommodity_amount() {
        return commodity_amount;
    }

    public void setCommodity_amount(double commodity_amount) {
        this.commodity_amount = commodity_amount;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }
}
