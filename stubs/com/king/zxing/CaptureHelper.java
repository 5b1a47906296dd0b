/*
 * Stand-in for ZXingLite 1.x's scan screen helper (com.king.zxing.CaptureHelper). There is no
 * camera here: it opens none and decodes no preview. It keeps its views and settings and takes the
 * activity's lifecycle calls. What a scan would deliver comes in through onResult(String), the path
 * a decoded frame takes, which hands the text to the registered OnCaptureCallback.
 */
package com.king.zxing;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.king.zxing.camera.CameraManager;

public class CaptureHelper {
    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final View ivTorch;
    private CameraManager cameraManager;
    private OnCaptureCallback onCaptureCallback;
    private boolean continuousScan;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        this.ivTorch = ivTorch;
    }

    /**
     * Whether scanning goes on after a result (kept; results are delivered either way).
     */
    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        this.onCaptureCallback = callback;
        return this;
    }

    public void onCreate() {
        cameraManager = new CameraManager(activity);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Touches would zoom the camera; with no camera they are not used.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Null until onCreate.
     */
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Delivers a decoded result to the callback. Returns true when the callback took it.
     */
    public boolean onResult(String result) {
        return onCaptureCallback != null && onCaptureCallback.onResultCallback(result);
    }
}
