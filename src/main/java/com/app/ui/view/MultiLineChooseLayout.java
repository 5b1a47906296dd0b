/*
 * Shows a list of strings as tappable text chips in the wrapping flow layout inherited from
 * TagCloudLayout, and tracks which chips are selected through each child's selected state. setList
 * or setListObject rebuilds every chip through createItem, which clears any earlier selection. A
 * chip's click handler changes selection according to the choice mode read from the layout
 * attributes, then calls the listener. getSelectedIndex, getAllItemSelectedTextWithListArray and
 * cancelAllSelectedItems scan the current children, so they always reflect what is on screen.
 */
package com.app.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.ui.view.tagview.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行可选标签：一组文字标签流式排列，点击选中/取消。
 * <p>
 * 选择方式取布局里的 android:choiceMode：
 * singleChoice（默认）单选，点已选中的再点一次取消；multipleChoice 多选；none 只显示不能选。
 * 选中的标签 setSelected(true)。每次点击（选中状态改变之后）回调 {@link onItemClickListener}。
 */
public class MultiLineChooseLayout extends TagCloudLayout {
    /**
     * These values match the framework's android:choiceMode values, so the attribute can be read
     * as a plain int; a value other than these three behaves like multiple choice in the click
     * handler.
     */
    private static final int CHOICE_NONE = 0;
    private static final int CHOICE_SINGLE = 1;
    private static final int CHOICE_MULTIPLE = 2;

    /**
     * The text and border colors used for the normal and selected states of every chip.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#FF7F24");

    public interface onItemClickListener {
        void onItemClick(int position, String txt);
    }

    /**
     * Defaults to single choice when the view is built from code or the attribute is absent.
     */
    private int mChoiceMode = CHOICE_SINGLE;
    private onItemClickListener mOnItemClickListener;

    public MultiLineChooseLayout(Context context) {
        this(context, null);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.choiceMode});
            // getInt falls back to CHOICE_SINGLE when the attribute is not set in XML.
            mChoiceMode = a.getInt(0, CHOICE_SINGLE);
            a.recycle();
        }
    }

    /**
     * 设置标签文字，原有选中状态清空
     */
    public void setList(List<String> list) {
        // New chips start unselected, so removing the old ones is what clears the previous
        // selection; a null list leaves the layout empty.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            addView(createItem(i, list.get(i)));
        }
    }

    /**
     * 以对象列表设置标签，标签文字为各对象的 toString()
     */
    public void setListObject(List<?> list) {
        // Each element becomes its String.valueOf text, so a null element shows as "null" rather
        // than failing; a null list gives an empty layout.
        List<String> texts = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                texts.add(String.valueOf(o));
            }
        }
        setList(texts);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 第一个选中的标签位置，没有选中返回 -1
     */
    public int getSelectedIndex() {
        // Scans in child order and stops at the first selected chip; in multiple-choice mode later
        // selections are ignored, and with nothing selected the result is -1.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 所有选中标签的文字（按位置顺序）
     */
    public List<String> getAllItemSelectedTextWithListArray() {
        List<String> list = new ArrayList<>();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.isSelected()) {
                // The cast relies on every child being a TextView, which holds for chips built by
                // createItem.
                list.add(((TextView) child).getText().toString());
            }
        }
        return list;
    }

    /**
     * 取消全部选中
     */
    public void cancelAllSelectedItems() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setSelected(false);
        }
    }

    /**
     * position and text are captured when the chip is built; because setList always rebuilds the
     * whole list, position equals the chip's child index.
     */
    private TextView createItem(final int position, final String text) {
        float density = getResources().getDisplayMetrics().density;
        final TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setSingleLine(true);
        // Size and padding scale with density: at density 2 the 12/5 dp padding becomes 24 px
        // horizontal and 10 px vertical.
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        item.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        // The selected state is listed first because a ColorStateList picks the first matching
        // state set, and the empty set matches everything.
        item.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{COLOR_SELECTED, COLOR_NORMAL}));
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_selected}, itemBackground(COLOR_SELECTED, density));
        bg.addState(new int[]{}, itemBackground(Color.parseColor("#DDDDDD"), density));
        item.setBackground(bg);
        // In CHOICE_NONE no click listener is attached, so chips are display only and never become
        // selected by touch.
        if (mChoiceMode != CHOICE_NONE) {
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is computed before cancelAllSelectedItems runs, because
                    // clearing would otherwise wipe this chip's own current state.
                    boolean select = !v.isSelected();
                    // In single choice every chip is cleared first, so tapping the selected chip
                    // again leaves nothing selected, and tapping another one moves the selection.
                    if (mChoiceMode == CHOICE_SINGLE) {
                        cancelAllSelectedItems();
                    }
                    v.setSelected(select);
                    // Called after the state change, for deselection as well as selection; callers
                    // can read isSelected-based getters inside the callback.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, text);
                    }
                }
            });
        }
        return item;
    }

    private static GradientDrawable itemBackground(int strokeColor, float density) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.WHITE);
        // Stroke is at least 1 px: at density 0.75 the cast gives 0, so Math.max raises it to 1.
        d.setStroke(Math.max(1, (int) density), strokeColor);
        d.setCornerRadius(4 * density);
        return d;
    }
}
