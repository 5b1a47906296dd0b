/*
 * Stand-in for com.superrecycleview.superlibrary.recycleview.SuperRecyclerView of the
 * SuperRecycleView library (not served here). Written from the app's lists: a RecyclerView with
 * pull-to-refresh and load-more.
 *
 * setAdapter shows the given adapter behind two rows of its own: a pull-to-refresh header at row 0
 * (always there, zero height until pulled, also with refresh disabled) and, while load-more is
 * enabled, a load-more footer as the last row. The adapter's row r is list row r + 1. The adapter's
 * notifyItem* positions are passed to the list unchanged, so they are list rows (see the position
 * rule in SuperBaseAdapter).
 *
 * Refresh: dragging down while the header row is on screen opens the header; let go past its full
 * height and onRefresh() is called, the header staying open until completeRefresh().
 * Load more: when the list is scrolled (a drag that ends, or a scroll down) so that the adapter's
 * last row is visible, with load-more enabled, not already loading, not "no more", not refreshing and the
 * adapter not empty, the footer shows its progress and onLoadMore() is called once, until
 * completeLoadMore() or setNoMore().
 */
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class SuperRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = -1001;
    private static final int TYPE_LOAD_MORE_FOOTER = -1002;

    /** Finger travel per pixel of header height. */
    private static final float DRAG_RATE = 2f;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;

    private static final int FOOTER_COMPLETE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mIsLoadingData;
    private boolean mIsNoMore;
    private int mRefreshProgressStyle;
    private int mLoadingMoreProgressStyle;

    private float mLastY = -1;

    private RefreshHeader mRefreshHeader;
    private LoadMoreFooter mLoadMoreFooter;

    private Adapter mAdapter;
    private WrapAdapter mWrapAdapter;
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    };

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
        mLoadMoreFooter = new LoadMoreFooter(context);
    }

    // ---------------------------------------------------------------- settings

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    /**
     * Adds or removes the load-more footer row.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (mLoadMoreEnabled == enabled) {
            return;
        }
        mLoadMoreEnabled = enabled;
        if (!enabled) {
            mIsLoadingData = false;
            mLoadMoreFooter.setState(mIsNoMore ? FOOTER_NO_MORE : FOOTER_COMPLETE);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The indicator style number of the refresh header; this stand-in draws every style as a
     * plain spinning ProgressBar.
     */
    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    /**
     * The indicator style number of the load-more footer; drawn as a plain spinning ProgressBar.
     */
    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
    }

    /**
     * The arrow shown in the header while it is pulled.
     */
    public void setArrowImageView(int resId) {
        mRefreshHeader.mArrow.setImageResource(resId);
    }

    /**
     * Ends a refresh: the header closes.
     */
    public void completeRefresh() {
        mRefreshHeader.setState(STATE_NORMAL);
        mRefreshHeader.setVisibleHeight(0);
    }

    /**
     * Ends a load-more: the footer stops its progress and the next scroll to the end loads again.
     */
    public void completeLoadMore() {
        mIsLoadingData = false;
        mLoadMoreFooter.setState(mIsNoMore ? FOOTER_NO_MORE : FOOTER_COMPLETE);
    }

    /**
     * true: the end is reached, the footer says so and scrolling to it loads no more.
     */
    public void setNoMore(boolean noMore) {
        mIsLoadingData = false;
        mIsNoMore = noMore;
        mLoadMoreFooter.setState(noMore ? FOOTER_NO_MORE : FOOTER_COMPLETE);
    }

    // ---------------------------------------------------------------- adapter and layout

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        mWrapAdapter = new WrapAdapter();
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
        installSpanSizeLookup();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        installSpanSizeLookup();
    }

    /**
     * In a grid the refresh header and load-more footer fill the row; the adapter's rows take what
     * its SpanSizeLookup says, or else its header and footer rows fill the row and items take one
     * column.
     */
    private void installSpanSizeLookup() {
        LayoutManager layout = getLayoutManager();
        if (!(layout instanceof GridLayoutManager) || mWrapAdapter == null) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layout;
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mWrapAdapter == null || mWrapAdapter.isOwnRow(position)) {
                    return grid.getSpanCount();
                }
                if (mAdapter instanceof SuperBaseAdapter) {
                    SuperBaseAdapter adapter = (SuperBaseAdapter) mAdapter;
                    if (adapter.getSpanSizeLookup() != null) {
                        return adapter.getSpanSizeLookup().getSpanSize(grid, position - 1);
                    }
                    if (adapter.isHeaderOrFooter(position - 1)) {
                        return grid.getSpanCount();
                    }
                }
                return 1;
            }
        });
    }

    // ---------------------------------------------------------------- pull to refresh

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (canPullToRefresh()) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0 && mRefreshHeader.mState < STATE_REFRESHING) {
                        // 头部被拉开时不滚动列表
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (canPullToRefresh() && mRefreshHeader.releaseAction()) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canPullToRefresh() {
        return mRefreshEnabled && mLoadingListener != null && mRefreshHeader.getParent() != null;
    }

    // ---------------------------------------------------------------- load more

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (mLoadingListener == null || !mLoadMoreEnabled || mIsLoadingData || mIsNoMore
                || mRefreshHeader.mState == STATE_REFRESHING || mAdapter == null
                || mAdapter.getItemCount() == 0) {
            return;
        }
        // 适配器的最后一行（加载更多的底部之前那一行）可见即到底
        if (lastVisiblePosition() >= mWrapAdapter.getItemCount() - 2) {
            mIsLoadingData = true;
            mLoadMoreFooter.setState(FOOTER_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        }
        if (layout instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null);
            int max = NO_POSITION;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        return NO_POSITION;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    // ---------------------------------------------------------------- the two own rows

    /**
     * 下拉刷新头：箭头 + 进度 + 文字，高度随手指变化。
     */
    private class RefreshHeader extends LinearLayout {
        final ImageView mArrow;
        final ProgressBar mProgress;
        final TextView mStatus;
        final int mFullHeight;
        int mState = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            mFullHeight = dp(60);
            mArrow = new ImageView(context);
            mProgress = new ProgressBar(context);
            mProgress.setIndeterminate(true);
            mProgress.setVisibility(GONE);
            mStatus = new TextView(context);
            mStatus.setPadding(dp(10), 0, 0, 0);
            addView(mArrow, new LayoutParams(dp(24), dp(24)));
            addView(mProgress, new LayoutParams(dp(24), dp(24)));
            addView(mStatus);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            if (mState == STATE_REFRESHING) {
                return;
            }
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                setState(getVisibleHeight() >= mFullHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }

        /**
         * On letting go: past full height the header starts refreshing (returns true), else closes.
         */
        boolean releaseAction() {
            if (mState == STATE_REFRESHING) {
                return false;
            }
            if (mState == STATE_RELEASE_TO_REFRESH) {
                setState(STATE_REFRESHING);
                setVisibleHeight(mFullHeight);
                return true;
            }
            setVisibleHeight(0);
            return false;
        }

        void setState(int state) {
            mState = state;
            mArrow.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
            mArrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            mProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            if (state == STATE_REFRESHING) {
                mStatus.setText("正在刷新...");
            } else if (state == STATE_RELEASE_TO_REFRESH) {
                mStatus.setText("释放立即刷新");
            } else {
                mStatus.setText("下拉刷新");
            }
        }
    }

    /**
     * 加载更多的底部：加载中显示进度和文字，没有更多时只显示文字，其余时候高度为 0。
     */
    private class LoadMoreFooter extends LinearLayout {
        final ProgressBar mProgress;
        final TextView mText;

        LoadMoreFooter(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            mProgress = new ProgressBar(context);
            mProgress.setIndeterminate(true);
            mText = new TextView(context);
            mText.setPadding(dp(10), dp(12), dp(10), dp(12));
            addView(mProgress, new LayoutParams(dp(20), dp(20)));
            addView(mText);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setState(FOOTER_COMPLETE);
        }

        void setState(int state) {
            mProgress.setVisibility(state == FOOTER_LOADING ? VISIBLE : GONE);
            mText.setVisibility(state == FOOTER_COMPLETE ? GONE : VISIBLE);
            mText.setText(state == FOOTER_LOADING ? "正在加载..." : "没有更多了");
        }
    }

    private static class OwnRowHolder extends ViewHolder {
        OwnRowHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row 0: refresh header; rows 1..n: the adapter's rows; last (while load-more is enabled):
     * load-more footer.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        boolean isOwnRow(int position) {
            return position == 0 || (mLoadMoreEnabled && position == getItemCount() - 1);
        }

        @Override
        public int getItemCount() {
            return 1 + mAdapter.getItemCount() + (mLoadMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (mLoadMoreEnabled && position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return mAdapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new OwnRowHolder(detach(mRefreshHeader));
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new OwnRowHolder(detach(mLoadMoreFooter));
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof OwnRowHolder) {
                return;
            }
            mAdapter.onBindViewHolder(holder, position - 1);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                int type = holder.getItemViewType();
                boolean fullRow = type == TYPE_REFRESH_HEADER || type == TYPE_LOAD_MORE_FOOTER
                        || type == SuperBaseAdapter.TYPE_HEADER || type == SuperBaseAdapter.TYPE_FOOTER;
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(fullRow);
            }
        }
    }
}
