/*
 * Stand-in for AMap's navigation page (com.amap.api.navi.AmapNaviPage). The navigation engine
 * cannot run here: showRouteActivity opens no page, starts no guidance and never calls the
 * callback; it only keeps the last request.
 */
package com.amap.api.navi;

import android.content.Context;

public class AmapNaviPage {
    private static AmapNaviPage instance;
    private AmapNaviParams naviParams;

    private AmapNaviPage() {
    }

    public static synchronized AmapNaviPage getInstance() {
        if (instance == null) {
            instance = new AmapNaviPage();
        }
        return instance;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        this.naviParams = params;
    }
}
