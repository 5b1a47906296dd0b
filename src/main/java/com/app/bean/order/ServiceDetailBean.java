/*
 * Full detail of one service order. It holds identifiers and progress codes, the delivery address,
 * the business, the total, the pickup time, logistics entries, service items, barcodes, and the
 * coupon and card applied. Lists and nested beans are held and returned by reference, with no
 * copying or validation.
 */
package com.app.bean.order;

import com.app.bean.address.AddressListBean;
import com.app.bean.factory.BussnisShoeBean;

import java.util.List;

/**
 * 服务订单详情
 */
public class ServiceDetailBean {
    private long id;
    /**
     * status and step are separate int codes whose values are not defined in this class; both read
     * 0 when absent.
     */
    private int status;
    private int step;
    private AddressListBean address;
    private BussnisShoeBean business;
    private double total_amount;
    /**
     * A long matching the delivery field of ServicePreOrderBean and MyCourierListBean.
     */
    private long delivery;
    /**
     * Each logistics entry pairs a remark with a time; the list is null when none were sent.
     */
    private List<ServiceDetailLogistcs> logistics;
    private List<ServiceOrderCommodities> commodities;
    /**
     * Barcodes are boxed Long values, so list elements can be null, which a primitive long array
     * could not hold.
     */
    private List<Long> barcodes;
    /**
     * Coupon and card ids are ints that default to 0 when none was sent; ServicePreOrderBean sends
     * the same pair as coupon_id and card_id.
     */
    private int use_coupon_id;
    private int use_card_id;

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

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public AddressListBean getAddress() {
        return address;
    }

    public void setAddress(AddressListBean address) {
        this.address = address;
    }

    public BussnisShoeBean getBusiness() {
        return business;
    }

    public void setBusiness(BussnisShoeBean business) {
        this.business = business;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public long getDelivery() {
        return delivery;
    }

    public void setDelivery(long delivery) {
        this.delivery = delivery;
    }

    public List<ServiceDetailLogistcs> getLogistics() {
        return logistics;
    }

    public void setLogistics(List<ServiceDetailLogistcs> logistics) {
        this.logistics = logistics;
    }

    public List<ServiceOrderCommodities> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<ServiceOrderCommodities> commodities) {
        this.commodities = commodities;
    }

    public List<Long> getBarcodes() {
        return barcodes;
    }

    public void setBarcodes(List<Long> barcodes) {
        this.barcodes = barcodes;
    }

    public int getUse_coupon_id() {
        return use_coupon_id;
    }

    public void setUse_coupon_id(int use_coupon_id) {
        this.use_coupon_id = use_coupon_id;
    }

    public int getUse_card_id() {
        return use_card_id;
    }

    public void setUse_card_id(int use_card_id) {
        this.use_card_id = use_card_id;
    }
}
