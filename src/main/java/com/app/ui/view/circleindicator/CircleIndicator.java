/*
 * Page dots for a ViewPager: one small oval per adapter page, with the current page drawn in the
 * selected color. It listens at three levels: page changes recolor the dots, adapter swaps
 * re-register the data observer and rebuild, and notifyDataSetChanged rebuilds through that
 * observer. setViewPager unhooks the previous pager first, so rebinding leaves no stale listeners.
 */
package com.app.ui.view.circleindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的页码圆点：每页一个点，当前页的点为实心白色，其余为半透明白色。
 * 页数随 Adapter 变化（换 Adapter 或 notifyDataSetChanged）自动刷新。
 */
public class CircleIndicator extends LinearLayout {
    //圆点直径、间距 dp
    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_MARGIN_DP = 3;
    /**
     * ARGB colors: fully opaque for the current page, alpha 0x80 for the others.
     */
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_NORMAL = 0x80FFFFFF;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPager.addOnAdapterChangeListener(mAdapterChangeListener);
        // The pager may have no adapter yet; then no dots are shown until onAdapterChanged
        // supplies one.
        watchAdapter(mViewPager.getAdapter());
        createDots();
    }

    private void watchAdapter(PagerAdapter adapter) {
        // The old adapter's observer is removed so its data changes no longer rebuild these dots.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
    }

    private void createDots() {
        removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        float density = getResources().getDisplayMetrics().density;
        // At density 2, dots are 12 px with 6 px on each side, so each takes 24 px of width.
        int size = (int) (DOT_SIZE_DP * density);
        int margin = (int) (DOT_MARGIN_DP * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(dot, lp);
        }
        // Needs mViewPager set, which holds because createDots runs only after setViewPager has
        // assigned it.
        selectDot(mViewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every call builds new drawables for all dots, with the fill color chosen by whether
            // the index equals position.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            View dot = getChildAt(i);
            dot.setBackground(d);
            dot.setSelected(i == position);
        }
    }

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }
    };

    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            watchAdapter(newAdapter);
            createDots();
        }
    };

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };
}
