/*
 * Item insets for StaggeredGridLayoutManager lists. Every column gets the same total side inset,
 * so the gaps at both edges and between columns equal mSpace, and each item has mSpace below it.
 * Full-span items get nothing, and other layouts get only a bottom gap.
 */
package com.app.ui.view.LineSpacesItemDecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流（StaggeredGridLayoutManager）的间隔（dp）：两侧和列之间都是 space，每项下方 space；
 * 跨满整行的项（列表头）不加间隔。
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public StaggeredDividerItemDecoration(Context context, int space) {
        mSpace = (int) (space * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)
                || !(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            outRect.set(0, 0, 0, mSpace);
            return;
        }
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.isFullSpan()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // The span index is clamped, because it can be -1 before the item has been assigned a
        // span.
        int spanIndex = Math.max(0, lp.getSpanIndex());
        // 含两侧边缘的等分：每列左右间隔之和相同
        outRect.left = mSpace - spanIndex * mSpace / spanCount;
        // For example, with mSpace 30 and 2 columns: column 0 gets left 30 and right 15, column 1
        // gets left 15 and right 30. The edges are 30 and the middle gap is 15 + 15.
        outRect.right = (spanIndex + 1) * mSpace / spanCount;
        outRect.top = 0;
        outRect.bottom = mSpace;
    }
}
