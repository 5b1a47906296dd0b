package com.app.utils;

import android.app.Activity;

/**
 * 再按一次退出：两次返回键间隔在 2 秒内才关闭页面
 */
public class ExitApplication {

    private static long mLastBackTime;

    public static void exit(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - mLastBackTime > 2000) {
            mLastBackTime = now;
            DebugUntil.createInstance().toastStr("再按一次退出程序");
        } else {
            mLastBackTime = 0;
            activity.finish();
        }
    }
}
