/*
 * Shows AMap place search results (PoiItem) as a list, each row giving the place's title above its
 * snippet text in one shared layout.
 */
package com.app.ui.adapter.search;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JmjsSearchAreaAdapter extends SuperBaseAdapter<PoiItem> {
    public JmjsSearchAreaAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiItem d, int pos) {
        // Title and snippet are copied straight from the PoiItem; no formatting or empty-value
        // handling is done here.
        holder.setText(R.id.area_item_name_id,d.getTitle());
        holder.setText(R.id.area_item_area_id,d.getSnippet());
    }

    @Override
    protected int getItemViewLayoutId(int position, PoiItem item) {
        return R.layout.user_area_item_select_layout;
    }

}
