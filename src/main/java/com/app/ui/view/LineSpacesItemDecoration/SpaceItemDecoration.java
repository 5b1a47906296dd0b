/*
 * Gives grid items equal gaps of space dp on all sides, with or without an outer margin. Each
 * horizontal gap is split between the two neighbouring cells according to their column. The dp
 * value is converted to pixels on every call from the RecyclerView's density. Leading header
 * positions get no insets, and views outside a GridLayoutManager are treated as a single column.
 */
package com.app.ui.view.LineSpacesItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager 的等间距：每个格子四周留 space(dp) 的间隔，
 * includeEdge 为 true 时最外圈也留间隔。前 headerNum 项（列表头，如下拉刷新头）不留间隔；
 * 跨满整行的项（分组标题）左右按边缘处理。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpaceDp;
    private final boolean mIncludeEdge;
    private final int mHeaderNum;

    public SpaceItemDecoration(int space, boolean includeEdge, int headerNum) {
        mSpaceDp = space;
        mIncludeEdge = includeEdge;
        mHeaderNum = headerNum;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions below mHeaderNum get no inset. This includes -1, which is returned for a view
        // that has no adapter position.
        if (position < mHeaderNum) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int space = (int) (mSpaceDp * parent.getResources().getDisplayMetrics().density);
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = Math.max(0, lp.getSpanIndex());
            spanSize = Math.max(1, lp.getSpanSize());
        }
        int column = spanIndex;
        int lastColumn = spanIndex + spanSize - 1;
        if (mIncludeEdge) {
            // For example, with space 30 and 3 columns: columns 0, 1 and 2 get left 30, 20, 10 and
            // right 10, 20, 30. Every inner gap is 30 and both edges get 30. A full-row item
            // (index 0, size 3) gets 30 on each side.
            outRect.left = space - column * space / spanCount;
            outRect.right = (lastColumn + 1) * space / spanCount;
            // Top and bottom are halved so that two stacked rows add up to one full space. Even
            // with the edge option on, the outer top and bottom get only half.
            outRect.top = space / 2;
            outRect.bottom = space / 2;
        } else {
            // Without edges, the same case gives left 0, 10, 20 and right 20, 10, 0. A full-row
            // item gets 0 on both sides.
            outRect.left = column * space / spanCount;
            outRect.right = space - (lastColumn + 1) * space / spanCount;
            outRect.top = space / 2;
            outRect.bottom = space / 2;
        }
    }
}
