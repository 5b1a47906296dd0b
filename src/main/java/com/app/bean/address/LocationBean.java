/*
 * Holds a delivery address coordinate as a latitude and a longitude in doubles; AddressPostBean
 * nests it as location.
 */
package com.app.bean.address;

/**
 * 收货地址坐标
 */
public class LocationBean {
    private double lat;
    private double lng;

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
