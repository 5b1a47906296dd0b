package com.app.ui.view;

import android.os.SystemClock;

/**
 * 防止按钮连续点击：同一个按钮（按 id 区分）两次点击间隔小于 {@link #DIFF} 毫秒时，第二次算作重复点击。
 */
public class ButtonUtils {
    //两次点击的最小间隔 毫秒
    private static final long DIFF = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * 是否为重复点击。不是重复点击时记下这次点击。
     *
     * @param buttonId 按钮id
     * @return true 重复点击（应忽略）
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - lastClickTime;
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
