/*
 * Lists Long codes, one per row, each labelled with a one-based shoe number, reusing the order
 * detail group-header layout.
 */
package com.app.ui.adapter.shoes.order;

import android.content.Context;

import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class ShoesOrderShopCodeAdapter extends SuperBaseAdapter<Long> {
    public ShoesOrderShopCodeAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, Long d, int pos) {

        // pos is zero-based, so the first row reads "鞋1：" followed by the value.
        holder.setText(R.id.grou_id,"鞋"+(pos+1)+"："+d);

    }

    @Override
    protected int getItemViewLayoutId(int position, Long item) {
        return R.layout.shoes_order_detail_item_group_layout;
    }

}
