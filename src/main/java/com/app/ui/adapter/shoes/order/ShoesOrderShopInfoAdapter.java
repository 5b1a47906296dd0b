/*
 * Lists order commodities as a mix of group header rows and item rows. getItemViewLayoutId and
 * convert both test for type -100. Headers get the group layout showing only their title; other
 * entries get the item layout with title, an "X" quantity and a price after the currency sign.
 */
package com.app.ui.adapter.shoes.order;

import android.content.Context;

import com.app.bean.order.ServiceOrderCommodities;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class ShoesOrderShopInfoAdapter extends SuperBaseAdapter<ServiceOrderCommodities> {
    public ShoesOrderShopInfoAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceOrderCommodities d, int pos) {

        // type -100 marks a group header row
        if (d.getType()==-100) {
            holder.setText(R.id.grou_id,d.getTitle());
        }else{
            holder.setText(R.id.name_id,d.getTitle());
            holder.setText(R.id.num_id,"X"+d.getQuantity());
            holder.setText(R.id.price_id,"￥"+d.getPrice());
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, ServiceOrderCommodities item) {
        // This check must agree with the one in convert, since convert writes to the view ids of
        // the layout chosen here.
        return item.getType()==-100?R.layout.shoes_order_detail_item_group_layout:R.layout.shoes_order_detail_item_layout;
    }

}
