/*
 * Wrapping flow layout: children are placed left to right and start a new row when the next one
 * would cross the right padding. onMeasure and onLayout run the same wrap rule, so measured size
 * and placed positions agree; onLayout uses only the widths and heights stored by onMeasure.
 * setAdapter replaces all children with views from a BaseAdapter, and subclasses such as
 * MultiLineChooseLayout add their own children directly.
 */
package com.app.ui.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 标签流式布局：子View从左到右排列，一行放不下就换行。
 * 子View由 setAdapter 传入的 Adapter 生成（每次 setAdapter 重新生成）。
 */
public class TagCloudLayout extends ViewGroup {
    //标签之间的横向、纵向间距 dp
    private static final int LINE_SPACING_DP = 6;
    private static final int TAG_SPACING_DP = 6;

    protected int mLineSpacing;
    protected int mTagSpacing;

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Spacing is converted to pixels once at construction, so at density 2 both are 12 px.
        mLineSpacing = (int) (LINE_SPACING_DP * density);
        mTagSpacing = (int) (TAG_SPACING_DP * density);
    }

    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // convertView is always null, so the adapter creates a new view for each position.
            addView(adapter.getView(i, null, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the row never wraps, so all children share one line.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();

        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children are skipped here and in onLayout alike, so they take no space and
            // cause no wrap.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // 放不下就换行（行首的标签不换）
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mLineSpacing;
                lineHeight = 0;
            }
            x += cw;
            // Taken before adding spacing, so the trailing gap after the last child in a row is
            // not counted in the width.
            usedWidth = Math.max(usedWidth, x);
            x += mTagSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
        // EXACTLY uses the given width; otherwise the widest row plus right padding, capped by the
        // limit in AT_MOST mode.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = y + lineHeight + getPaddingBottom();
        // resolveSize applies the parent's height constraint to the total rows' height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the actual laid-out width, so wrapping here matches onMeasure only when the final
        // width equals the measured one.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mLineSpacing;
                lineHeight = 0;
            }
            // Children in a row are top-aligned; a shorter child sits at the row's top rather than
            // being centered.
            child.layout(x, y, x + cw, y + ch);
            x += cw + mTagSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
