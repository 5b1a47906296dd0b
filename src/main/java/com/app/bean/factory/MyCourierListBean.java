/*
 * Describes one service order as listed for couriers, factories, transfer points and stores. It
 * holds the customer, their address, the business, the service items, the pickup time and a
 * remark. The nested Address class carries the contact name, phone, address text and coordinates.
 * Every accessor reads or writes its field directly, so lists and nested objects are shared by
 * reference with callers.
 */
package com.app.bean.factory;

import com.app.bean.order.ServiceOrderCommodities;
import com.app.bean.user.UserInfoBean;

import java.util.List;

/**
 * 服务订单（快递、工厂、中转、门店列表）
 */
public class MyCourierListBean {
    private long id;
    private UserInfoBean user;
    private Address address;
    private BussnisShoeBean business;
    private List<ServiceOrderCommodities> commodities;
    /**
     * Because this is a primitive long, an order whose pickup time was never set reads as 0, which
     * the note on this line treats as immediate pickup; any non-zero value is read in seconds.
     */
    private long delivery;//取货时间 秒 0为立即取货
    private String remark;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public BussnisShoeBean getBusiness() {
        return business;
    }

    public void setBusiness(BussnisShoeBean business) {
        this.business = business;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean.
     */
    public List<ServiceOrderCommodities> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<ServiceOrderCommodities> commodities) {
        this.commodities = commodities;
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

    /**
     * 客户地址
     */
    public static class Address {
        private String contact;
        private String mobile;
        private String address;
        /**
         * Latitude and longitude default to 0.0 when absent, and 0.0 is a real coordinate, so a
         * zero pair cannot be told apart from a missing location here.
         */
        private double lat;
        private double lng;

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
