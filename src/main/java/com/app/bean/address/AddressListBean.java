/*
 * Holds one saved delivery address as returned in lists: contact, phone, address text, a gender
 * code, a default flag and a flat latitude and longitude pair.
 */
package com.app.bean.address;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressListBean implements Serializable {
    /**
     * Serializable with only primitives and Strings, so an instance serializes whole. With no
     * serialVersionUID declared, the JVM derives one from the class shape, so adding or removing a
     * field changes it.
     */
    private int id;
    private String contact;
    private String mobile;
    private String address;
    private int gender;
    /**
     * Any value other than 1, including the 0 an unset int keeps, means not default.
     */
    private int def;//是否默认 1默认
    /**
     * Coordinates are flat here but nested in AddressPostBean, so copying between them maps
     * location_lat to location.lat and location_lng to location.lng.
     */
    private double location_lat;
    private double location_lng;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getDef() {
        return def;
    }

    public void setDef(int def) {
        this.def = def;
    }

    public double getLocation_lat() {
        return location_lat;
    }

    public void setLocation_lat(double location_lat) {
        this.location_lat = location_lat;
    }

    public double getLocation_lng() {
        return location_lng;
    }

    public void setLocation_lng(double location_lng) {
        this.location_lng = location_lng;
    }
}
