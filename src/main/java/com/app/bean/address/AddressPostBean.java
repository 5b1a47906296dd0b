/*
 * Request body for adding or editing a delivery address. It carries the same contact fields as
 * AddressListBean, but groups the coordinates into a nested location object.
 */
package com.app.bean.address;

/**
 * 新增、修改收货地址的请求
 */
public class AddressPostBean {
    private int id;
    private String contact;
    private String mobile;
    private String address;
    private int gender;
    private int def;
    /**
     * Resolves to the lat/lng LocationBean in this package, not the com.app.bean one with address
     * and longX. Java picks the same-package class for an unqualified name.
     */
    private LocationBean location;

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

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }
}
