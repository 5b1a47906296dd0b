/*
 * Carries a shop's entry application: name, contact person, phone, and address text with
 * coordinates. It also holds image strings for both ID card sides, the logo and the licence, plus
 * a review state and its message. Because the same class is used to submit the form and to read it
 * back, any field added here changes both the request and the reply.
 */
package com.app.bean.business;

/**
 * 店铺入驻申请，提交和查询共用
 */
public class BusinessApplyPostBean {
    private String name;
    private String contact;
    private String tel;
    /**
     * Address text and coordinates sit side by side as flat location_ fields, unlike the nested
     * Location in BusinissDetailBean.
     */
    private String location_address;
    private double location_lat;
    private double location_lng;
    /**
     * Each image field holds one string per picture; nothing here checks that any of them is set.
     */
    private String cert_positive;//身份证正面
    private String cert_other;//身份证反面
    private String logo;
    private String license;//营业执照
    /**
     * An unset int stays 0, which on this scale reads as under review, so a missing value cannot
     * be told apart from a real pending state.
     */
    private int examine;//审核状态 -1未通过 0审核中 1通过
    /**
     * Null unless set; nothing in this class ties it to a particular examine value.
     */
    private String examine_message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLocation_address() {
        return location_address;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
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

    public String getCert_positive() {
        return cert_positive;
    }

    public void setCert_positive(String cert_positive) {
        this.cert_positive = cert_positive;
    }

    public String getCert_other() {
        return cert_other;
    }

    public void setCert_other(String cert_other) {
        this.cert_other = cert_other;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public int getExamine() {
        return examine;
    }

    public void setExamine(int examine) {
        this.examine = examine;
    }

    public String getExamine_message() {
        return examine_message;
    }

    public void setExamine_message(String examine_message) {
        this.examine_message = examine_message;
    }
}
