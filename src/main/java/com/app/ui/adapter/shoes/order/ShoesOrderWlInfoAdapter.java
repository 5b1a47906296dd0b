/*
 * Lists a service order's logistics entries. Each row is one text view with the remark on the
 * first line and its time, formatted as "yyyy-MM-dd HH:mm", on the second.
 */
package com.app.ui.adapter.shoes.order;

import android.content.Context;

import androidx.media.R;

import com.app.bean.order.ServiceDetailLogistcs;
import com.app.utils.AppConfig;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class ShoesOrderWlInfoAdapter extends SuperBaseAdapter<ServiceDetailLogistcs> {
    public ShoesOrderWlInfoAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceDetailLogistcs d, int pos) {
        // R here is the imported androidx.media.R, so title is that class's id. The layout is
        // named through the app's R by its full name.
        holder.setText(R.id.title,d.getRemark()+"\n"+AppConfig.getLongTime(d.getIntime(),"yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, ServiceDetailLogistcs item) {
        return com.runjia.dingdang.R.layout.shoes_order_list_detail_wl_item_layout;
    }

}
