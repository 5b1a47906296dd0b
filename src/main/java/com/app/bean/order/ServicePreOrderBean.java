/*
 * Request for placing a service order. It carries the address, business, pickup time, remark,
 * chosen services with quantities, payment type, service method, and optional card and coupon. The
 * nested ServicesBean pairs a service id with a quantity. No field is checked or derived here.
 */
package com.app.bean.order;

import java.util.List;

/**
 * 服务下单
 */
public class ServicePreOrderBean {
    private int address_id;
    private int business_id;
    private long delivery;
    private String remark;
    /**
     * Each entry carries only an id and a quantity; prices are not part of the request.
     */
    private List<ServicesBean> services;
    private int payment_type;
    /**
     * Left unset, method stays 0 and so means in-store; door-to-door service needs an explicit 1.
     */
    private int method;//0到店 1上门
    /**
     * card_id and coupon_id are ints, so leaving them unset gives 0 rather than an absent value.
     */
    private int card_id;
    private int coupon_id;

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public int getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public long getDelivery() {
        return delivery;
    }

    public void setDelivery(long delivery) {
        this.delivery = delivery;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ServicesBean> getServices() {
        return services;
    }

    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    /**
     * One ordered service: for example, two of service 5 is id 5 with quantity 2.
     */
    public static class ServicesBean {
        private int id;
        private int quantity;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
