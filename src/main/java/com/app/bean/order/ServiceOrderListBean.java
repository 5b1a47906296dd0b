/*
 * Summary row of a service order list: id, status code, pickup time and two amounts, all through
 * plain accessors.
 */
package com.app.bean.order;

/**
 * 服务订单列表
 */
public class ServiceOrderListBean {
    private long id;
    private int status;
    private long delivery;
    /**
     * Both payable and total_amount are held, and the class does not compute one from the other,
     * so each must be read from the response.
     */
    private double payable;
    private double total_amount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDelivery() {
        return delivery;
    }

    public void setDelivery(long delivery) {
        this.delivery = delivery;
    }

    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }
}
