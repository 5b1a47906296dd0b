/*
 * Stand-in for AMap's reverse geocoding answer (com.amap.api.services.geocoder.RegeocodeAddress):
 * the full written address of the place found.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
