/*
 * Computes per-item insets for grid lists. The gaps between columns and between rows are all
 * mSpace pixels, and the outer edges get none. Full-row items get no inset, and a view outside a
 * GridLayoutManager gets only a bottom gap.
 */
package com.app.ui.view.LineSpacesItemDecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager 格子之间的间隔（dp）：列与列之间、行与行之间都是 space，最外圈不留；
 * 跨满整行的项（列表头、分组标题）不加间隔。
 */
public class GridLayoutManagerDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public GridLayoutManagerDividerItemDecoration(Context context, int space) {
        // space arrives in dp and is turned into pixels once. For example, 10dp at density 3 is
        // 30px.
        mSpace = (int) (space * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)
                || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            outRect.set(0, 0, 0, mSpace);
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // Span index and size are clamped, because the span index can be -1 before the item has
        // been laid out.
        int spanIndex = Math.max(0, lp.getSpanIndex());
        int spanSize = Math.max(1, lp.getSpanSize());
        if (spanSize >= spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // 每列分到的左右间隔加起来相同，列宽一致
        outRect.left = spanIndex * mSpace / spanCount;
        // For example, with mSpace 30 and 3 columns: column 0 gets left 0 and right 20, column 1
        // gets left 10 and right 10, column 2 gets left 20 and right 0. Each column gives up 20,
        // and each inner gap is 30.
        outRect.right = mSpace - (spanIndex + spanSize) * mSpace / spanCount;
        outRect.top = 0;
        outRect.bottom = mSpace;
    }
}
