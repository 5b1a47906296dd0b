/*
 * Stand-in for ZXingLite 1.x's camera manager (com.king.zxing.camera.CameraManager). There is no
 * camera here: it opens nothing.
 */
package com.king.zxing.camera;

import android.content.Context;

public class CameraManager {

    public CameraManager(Context context) {
    }
}
