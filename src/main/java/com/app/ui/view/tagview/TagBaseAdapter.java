/*
 * Adapter that turns each string into a small bordered single-line TextView, used by
 * TagCloudLayout.setAdapter to create its children.
 */
package com.app.ui.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * TagCloudLayout 的标签Adapter：每个字符串一个带边框的小标签。
 */
public class TagBaseAdapter extends BaseAdapter {
    private static final int TAG_COLOR = Color.parseColor("#FF7F24");

    private Context mContext;
    private List<String> mList;

    public TagBaseAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so TagCloudLayout adds no views.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag;
        // A reused TextView keeps its earlier styling and only gets new text; TagCloudLayout
        // passes null, so it always takes the creation branch.
        if (convertView instanceof TextView) {
            tag = (TextView) convertView;
        } else {
            float density = mContext.getResources().getDisplayMetrics().density;
            tag = new TextView(mContext);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tag.setTextColor(TAG_COLOR);
            tag.setSingleLine(true);
            tag.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
            GradientDrawable bg = new GradientDrawable();
            // Stroke is at least 1 px: 0.5 dp at density 1.5 is 0.75, cast to 0 and raised to 1.
            bg.setStroke(Math.max(1, (int) (0.5f * density)), TAG_COLOR);
            bg.setCornerRadius(2 * density);
            tag.setBackground(bg);
        }
        tag.setText(getItem(position));
        return tag;
    }
}
