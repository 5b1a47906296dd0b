/*
 * Stand-in for AMap's geocoding service (com.amap.api.services.geocoder.GeocodeSearch). There is
 * no AMap server here: a reverse geocode answers with the nearest place of the stand-in's place
 * list (stubs/com/amap/api/services/places.json, see PlaceBook), whatever the query radius,
 * delivered to the listener on the main looper with result code 1000 (success).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    // 服务端成功的返回码
    private static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(formatAddress(nearest(query.getPoint()))));
                if (listener != null) {
                    listener.onRegeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private static PlaceBook.Place nearest(LatLonPoint point) {
        PlaceBook.Place best = null;
        float bestDistance = Float.MAX_VALUE;
        for (PlaceBook.Place place : PlaceBook.all()) {
            float d = place.distanceTo(point);
            if (d < bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /**
     * Province, city, district, street address and name, e.g. "上海市黄浦区人民大道201号上海博物馆"; the
     * province is left out where it is the city itself.
     */
    private static String formatAddress(PlaceBook.Place place) {
        StringBuilder sb = new StringBuilder();
        if (!place.province.equals(place.city)) {
            sb.append(place.province);
        }
        sb.append(place.city).append(place.district).append(place.address).append(place.name);
        return sb.toString();
    }
}
