/*
 * Stand-in for AMap's camera move (com.amap.api.maps.CameraUpdate), made by CameraUpdateFactory:
 * the point to centre on and the zoom level to take.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
