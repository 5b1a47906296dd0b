/*
 * Lays out thumbnails in a three-column grid of square cells. setList rebuilds one ImageView per
 * address and hides the view when the list is empty. onMeasure and onLayout share cellSize, so the
 * measured and placed cells match, and the height grows by one cell plus spacing per row. A tap on
 * a thumbnail opens Album's gallery over all addresses, passed through AppConfig.ImageUrl,
 * starting at the tapped index.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.utils.AppConfig;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：每行3张正方形缩略图，行数随图片数增加；没有图片时隐藏。
 * 点击某张图打开大图浏览（Album 的图片浏览页），从点击的那张开始。
 */
public class MultiImageViewLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    //图片间距 dp
    private static final int SPACING_DP = 4;

    private final int mSpacing;
    private List<String> mList = new ArrayList<>();

    public MultiImageViewLayout(Context context) {
        this(context, null);
    }

    public MultiImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the 4dp spacing to pixels. For example, it is 12px at density 3.
        mSpacing = (int) (SPACING_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置图片地址（相对地址按 AppConfig.ImageUrl 补全）
     */
    public void setList(List<String> list) {
        // A null list becomes an empty list. Otherwise the caller's list object is kept, so later
        // changes to it show up in the gallery but not in the thumbnails until setList runs again.
        mList = list == null ? new ArrayList<String>() : list;
        // The old thumbnails are removed, so each call shows exactly the new list.
        removeAllViews();
        setVisibility(mList.isEmpty() ? GONE : VISIBLE);
        for (int i = 0; i < mList.size(); i++) {
            // position is a final copy of i, so each click handler opens its own image.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigImage(position);
                }
            });
            addView(imageView);
            // Thumbnails load from the address as given. Only the gallery passes it through
            // AppConfig.ImageUrl.
            ThisAppApplication.loadImage(mList.get(i), imageView);
        }
    }

    private void showBigImage(int position) {
        ArrayList<String> urls = new ArrayList<>();
        for (String s : mList) {
            urls.add(AppConfig.ImageUrl(s));
        }
        Album.gallery(getContext())
                .checkedList(urls)
                .checkable(false)
                .currentPosition(position)
                .start();
    }

    private int cellSize(int width) {
        // For example, width 1080, no padding and spacing 12 give (1080 - 24) / 3 = 352px per
        // cell.
        return (width - getPaddingLeft() - getPaddingRight() - mSpacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent sets no width limit, the screen width is used.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? AppConfig.getScreenWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(0, cellSize(width));
        int count = getChildCount();
        // Ceiling division. For example, 5 images give (5 + 2) / 3 = 2 rows, so the height is 2 *
        // 352 + 12 = 716 plus padding.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int height = getPaddingTop() + getPaddingBottom() + (rows == 0 ? 0 : rows * cell + (rows - 1) * mSpacing);
        // resolveSize keeps the height within what the parent's height spec allows.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = Math.max(0, cellSize(r - l));
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // For example, index 4 is row 1, column 1, placed at left = top = 352 + 12 = 364 plus
            // padding.
            int row = i / COLUMNS;
            int col = i % COLUMNS;
            int left = getPaddingLeft() + col * (cell + mSpacing);
            int top = getPaddingTop() + row * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
