/*
 * Supplies fixed toast appearance values to the IToastStyle interface of the toast library:
 * centered position, no offset, translucent background, white text and padding. Pixel values are
 * converted from dp with the screen density captured in the constructor.
 */
package com.app.ui.view;

import android.content.Context;
import android.view.Gravity;

import com.hjq.toast.IToastStyle;

/**
 * 应用的Toast样式：屏幕中间，半透明黑色圆角背景，白色文字。
 */
public class ToastStyle implements IToastStyle {

    private final float mDensity;

    public ToastStyle(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    private int dp2px(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 12 dp at density 2.625 is
        // 31.5, which becomes 32.
        return (int) (dp * mDensity + 0.5f);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getBackgroundColor() {
        // ARGB value: alpha 0xB3 over black for the translucent background.
        return 0xB3000000;
    }

    @Override
    public int getCornerRadius() {
        return dp2px(8);
    }

    @Override
    public int getTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public float getTextSize() {
        // Returned as is, without dp2px, unlike the padding and corner values.
        return 14;
    }

    @Override
    public int getPaddingLeft() {
        return dp2px(24);
    }

    @Override
    public int getPaddingTop() {
        return dp2px(12);
    }

    @Override
    public int getPaddingRight() {
        return dp2px(24);
    }

    @Override
    public int getPaddingBottom() {
        return dp2px(12);
    }
}
