/*
 * Stand-in for the toast style interface of com.hjq.toast ToastUtils (not served here). Written
 * from what the ToastUtils stand-in needs to build a toast; the app's com.app.ui.view.ToastStyle
 * implements it. Sizes are pixels, except the text size (sp).
 */
package com.hjq.toast;

public interface IToastStyle {

    /** Gravity of the toast on screen, e.g. Gravity.CENTER. */
    int getGravity();

    /** Horizontal offset from the gravity position, px. */
    int getXOffset();

    /** Vertical offset from the gravity position, px. */
    int getYOffset();

    /** Fill colour of the toast's rounded background. */
    int getBackgroundColor();

    /** Corner radius of the background, px. */
    int getCornerRadius();

    int getTextColor();

    /** Text size, sp. */
    float getTextSize();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();
}
