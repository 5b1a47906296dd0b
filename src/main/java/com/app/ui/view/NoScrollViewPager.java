/*
 * A ViewPager whose swipe paging can be switched off with setNoScroll, leaving page changes to
 * code. While disabled, both touch hooks return false so the pager neither consumes nor steals
 * gestures, and the one-argument setCurrentItem jumps without animation.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以关闭手势滑动的ViewPager。
 * setNoScroll(true) 之后滑动不再翻页，只能通过 setCurrentItem 切换页面（如底部Tab）。
 */
public class NoScrollViewPager extends ViewPager {
    //是否禁止滑动
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Returning false means the pager does not consume the gesture, so no drag or fling
            // paging starts.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截，触摸事件交给子View（页面里的点击仍然有效）
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // 禁止滑动时直接跳到目标页，不做翻页动画
        if (noScroll) {
            // Only this one-argument overload is changed; callers using setCurrentItem(int,
            // boolean) keep the smoothScroll flag they pass.
            super.setCurrentItem(item, false);
        } else {
            super.setCurrentItem(item);
        }
    }
}
