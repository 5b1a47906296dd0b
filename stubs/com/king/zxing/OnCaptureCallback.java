/*
 * Stand-in for ZXingLite 1.x's scan result callback (com.king.zxing.OnCaptureCallback). Returns
 * true when it has taken the result.
 */
package com.king.zxing;

public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
