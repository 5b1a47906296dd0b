/*
 * Holds one order in a list of orders and can be serialized. Most members are plain accessors. The
 * item count is the exception: when none was given, it is derived from the commodities and cached
 * in the same field.
 */
package com.app.bean.shop.order;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {

    //收货地址
    private int address_id;
    //商品列表
    private List<OrderListItemBean> commodities;
    //商品总共金额
    private float commodity_amount;
    //商品件数
    private int total;
    private long intime;
    //商品优惠券后总金额
    private float total_amount;
    //订单id
    private long id;
    //订单状态
    private int status;
    //用户id
    private int user_id;
    private double payable;

    //实付金额
    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    /**
     * Returns total when it is non-zero; otherwise sums each item's quantity, stores the sum and
     * returns it, so the items must be set first. Example: quantities 2 and 3 give 5, and later
     * calls return 5 without looping. An empty list sums to 0, which does not count as cached, so
     * the loop runs again on each call.
     */
    public int getTotal() {
        if (total != 0)
            return total;
        int tot = 0;
        for (OrderListItemBean item : commodities
        ) {
            tot += item.getQuantity();
        }
        total = tot;
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    /**
     * The items accessors read and write the commodities field under a different name.
     */
    public List<OrderListItemBean> getItems() {
        return commodities;
    }

    public void setItems(List<OrderListItemBean> commodities) {
        this.commodities = commodities;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public float getCommodity_amount() {
        return commodity_amount;
    }

    public void setCommodity_amount(float commodity_amount) {
        this.commodity_amount = commodity_amount;
    }

    public float getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(float total_amount) {
        this.total_amount = total_amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }
}
