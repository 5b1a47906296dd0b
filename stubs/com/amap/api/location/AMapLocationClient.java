/*
 * Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient). There is no
 * positioning device here: the fix comes from the system properties amap.latitude, amap.longitude
 * and amap.city (defaults 31.2304, 121.4737, 上海市). startLocation posts a fix to the listener on
 * the main looper, then one more every option interval until stopLocation or onDestroy.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            // 下一次定位先排上，监听里调用 stopLocation 时会把它撤掉
            mainHandler.postDelayed(this, option.getInterval());
            if (listener != null) {
                listener.onLocationChanged(currentFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        mainHandler.removeCallbacks(deliver);
        started = true;
        mainHandler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * The device's position, read from the settings at the time of each fix.
     */
    private static AMapLocation currentFix() {
        double latitude = Double.parseDouble(System.getProperty("amap.latitude", "31.2304"));
        double longitude = Double.parseDouble(System.getProperty("amap.longitude", "121.4737"));
        String city = System.getProperty("amap.city", "上海市");
        return new AMapLocation(latitude, longitude, city, 0);
    }
}
