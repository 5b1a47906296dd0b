package com.app.utils;

import android.app.Activity;

import com.runjia.dingdang.R;

/**
 * 页面切换动画：打开时新页面从右侧滑入，关闭时页面向右滑出
 */
public class ActivityStartAndFinshAnimation {

    public static void ActivityStartAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void ActivityFinish(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
