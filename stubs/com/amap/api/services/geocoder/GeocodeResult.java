/*
 * Stand-in for AMap's forward geocoding result (com.amap.api.services.geocoder.GeocodeResult).
 * The app asks for no forward geocoding, so none is ever made; it is only named in
 * GeocodeSearch.OnGeocodeSearchListener.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
