/*
 * Base class for image carousels: it owns a NoScrollViewPager filling the layout and an adapter
 * that asks the subclass for each page view and wires page clicks to one listener. Auto-advance is
 * a single self-reposting Runnable on a main-thread Handler; startScroll cancels any pending run
 * before posting, so only one chain exists. The mIsScrolling flag survives detaching from the
 * window, which lets onAttachedToWindow resume a carousel that was running. Call setSource before
 * startScroll, since startScroll checks the data size.
 */
package com.app.ui.view.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图基类：一个铺满的ViewPager，每页的View由子类 {@link #onCreateItemView(int)} 生成。
 * <p>
 * 用法：setSource(数据) -> startScroll()。自动轮播每 period 秒翻到下一页，最后一页之后回到第一页；
 * 只有一页或 setAutoScrollEnable(false) 时不自动翻页。点击某一页回调 {@link OnItemClickL}。
 *
 * @param <E> 每一页的数据类型
 */
public abstract class BaseBanner<E> extends RelativeLayout {

    /**
     * 轮播图点击回调，position 为数据列表中的位置
     */
    public interface OnItemClickL {
        void onItemClick(int position);
    }

    protected NoScrollViewPager mViewPager;
    /**
     * Holds the caller's list itself, not a copy, once setSource has run.
     */
    protected List<E> mDatas = new ArrayList<>();
    private OnItemClickL mOnItemClickL;
    //自动轮播间隔，单位秒
    private long mPeriod = 5;
    private boolean mIsAutoScrollEnable = true;
    //是否处于轮播中
    private boolean mIsScrolling = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new NoScrollViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 创建第 position 页显示的View
     */
    protected abstract View onCreateItemView(int position);

    /**
     * 设置数据，重新生成各页（回到第一页）
     */
    public void setSource(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : list;
        // A fresh adapter is created every time, which also fires ViewPager's adapter-change
        // listeners such as the one in CircleIndicator, so the dots are rebuilt.
        mViewPager.setAdapter(new InnerBannerAdapter());
    }

    public List<E> getSource() {
        return mDatas;
    }

    /**
     * 取数据列表中 position 位置的数据
     */
    public E getItemPosition(int position) {
        // Plain List.get, so an out-of-range position throws IndexOutOfBoundsException.
        return mDatas.get(position);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    /**
     * 自动轮播间隔（秒）
     */
    public void setPeriod(long period) {
        mPeriod = period;
    }

    public void setAutoScrollEnable(boolean autoScrollEnable) {
        mIsAutoScrollEnable = autoScrollEnable;
    }

    /**
     * false 时不能用手势滑动翻页（点击仍然有效）
     */
    public void setEnableTouch(boolean enableTouch) {
        // Delegates to NoScrollViewPager; page clicks still reach children because the pager stops
        // intercepting.
        mViewPager.setNoScroll(!enableTouch);
    }

    /**
     * 开始自动轮播，已经在轮播时重新计时
     */
    public void startScroll() {
        // Clearing first prevents a second Runnable chain when startScroll is called while already
        // scrolling, and restarts the full delay.
        pauseScroll();
        // With zero or one page, or auto-scroll disabled, the carousel stays stopped and
        // mIsScrolling stays false.
        if (mDatas.size() <= 1 || !mIsAutoScrollEnable) {
            return;
        }
        mIsScrolling = true;
        mHandler.postDelayed(mScrollTask, mPeriod * 1000);
    }

    private void pauseScroll() {
        mIsScrolling = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // The size is re-read on every run, so a setSource with fewer pages is handled;
            // dropping to one page ends the chain and clears the flag.
            int count = mDatas.size();
            if (count <= 1) {
                mIsScrolling = false;
                return;
            }
            // Wraps with modulo: with 3 pages, page 2 goes to 0. Through NoScrollViewPager, the
            // step jumps without animation while touch is disabled.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            // The task reposts itself, which is what keeps the rotation going until pauseScroll or
            // detach removes it.
            mHandler.postDelayed(this, mPeriod * 1000);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 离开窗口时停了，回来后继续（列表头部滑出再滑回）
        if (mIsScrolling) {
            // Removed before posting so attaching twice cannot queue two chains.
            mHandler.removeCallbacks(mScrollTask);
            mHandler.postDelayed(mScrollTask, mPeriod * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pending task is dropped; mIsScrolling stays set so reattaching resumes.
        mHandler.removeCallbacks(mScrollTask);
    }

    private class InnerBannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = onCreateItemView(position);
            // Set after onCreateItemView, so it replaces any click listener the subclass put on
            // the view; position is the data index.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickL != null) {
                        mOnItemClickL.onItemClick(position);
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
