/*
 * Bottom tab bar in which each direct child is a tab whose index matches a ViewPager page.
 * setViewPager attaches one shared click listener to the children present at that moment and a
 * page listener that moves the selected state and notifies OnTabChangedListner. Taps only change
 * the pager's page; the selection highlight follows from the pager's page-change callback, so
 * pages changed from code update the tabs too.
 */
package com.app.ui.view.buttombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 主页底部Tab栏。
 * <p>
 * 布局里直接写在本控件下面的子View就是各个Tab，第 i 个子View对应ViewPager的第 i 页。
 * 点击Tab切换到对应页面；页面切换后对应的Tab setSelected(true)（其余为false，
 * 子View的图标、文字用 selector 显示选中态），并回调 {@link OnTabChangedListner}。
 * 绑定ViewPager之前可以用 removeViewAt 去掉某个Tab，后面的Tab依次前移。
 */
public class AlphaTabsIndicator extends LinearLayout {

    private ViewPager mViewPager;
    private OnTabChangedListner mListner;

    public AlphaTabsIndicator(Context context) {
        this(context, null);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 绑定ViewPager，调用前ViewPager需要已经设置好Adapter。
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        int count = getChildCount();
        // Only children present now get the click listener; tabs added later are not clickable
        // through this bar.
        for (int i = 0; i < count; i++) {
            getChildAt(i).setOnClickListener(mTabClick);
        }
        // ViewPager fires onPageSelected only when the page actually changes, so tapping the
        // current tab produces no callback.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
                if (mListner != null) {
                    mListner.onTabSelected(position);
                }
            }
        });
        // Initial sync, since no page-change event fires for the page already showing; the
        // listener is not called here.
        updateTabs(mViewPager.getCurrentItem());
    }

    public void setOnTabChangedListner(OnTabChangedListner listner) {
        mListner = listner;
    }

    private final OnClickListener mTabClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 位置在点击时取，Tab被移除后也对得上
            int position = indexOfChild(v);
            if (position < 0 || mViewPager == null) {
                return;
            }
            // Jumps without animation, then the page listener above updates the tabs.
            mViewPager.setCurrentItem(position, false);
        }
    };

    private void updateTabs(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Exactly one tab is selected when position is in range; an out-of-range position
            // leaves all unselected.
            getChildAt(i).setSelected(i == position);
        }
    }
}
