/*
 * Holds the place attached to a new post: a free-text address plus latitude and longitude as
 * doubles.
 */
package com.app.bean;

/**
 * 发布动态时的所在位置
 */
public class LocationBean {
    private String address;
    private double lat;
    /**
     * Longitude is named longX here, while the other location types use lng.
     */
    private double longX;//经度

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

    public double getLongX() {
        return longX;
    }

    public void setLongX(double longX) {
        this.longX = longX;
    }
}
