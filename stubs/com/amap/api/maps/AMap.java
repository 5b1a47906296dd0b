/*
 * Stand-in for AMap's map controller (com.amap.api.maps.AMap). Nothing is drawn: it keeps the
 * camera and the polygons the code sets, and after each camera move it calls the camera listener
 * on the main looper, as the map does once the move has been rendered.
 */
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition;
    private OnCameraChangeListener onCameraChangeListener;
    private final List<PolygonOptions> polygons = new ArrayList<>();

    AMap() {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        final CameraPosition position = new CameraPosition(update.target, update.zoom);
        cameraPosition = position;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                    onCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public void addPolygon(PolygonOptions options) {
        polygons.add(options);
    }
}
