package com.app.utils;

import com.hjq.toast.ToastUtils;

/**
 * 提示工具：toastStr 显示一条 Toast（ToastUtils 在 ThisAppApplication 中初始化）
 */
public class DebugUntil {

    private static DebugUntil mDebugUntil;

    private DebugUntil() {
    }

    public static synchronized DebugUntil createInstance() {
        if (mDebugUntil == null) {
            mDebugUntil = new DebugUntil();
        }
        return mDebugUntil;
    }

    public void toastStr(String str) {
        ToastUtils.show(str);
    }
}
