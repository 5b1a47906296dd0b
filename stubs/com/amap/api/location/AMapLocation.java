/*
 * Stand-in for AMap's location fix (com.amap.api.location.AMapLocation). It carries what the
 * app reads from a fix: latitude, longitude, city and the error code (0 means a good fix).
 */
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final int errorCode;

    public AMapLocation(double latitude, double longitude, String city, int errorCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.errorCode = errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
