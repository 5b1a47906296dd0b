/*
 * Shows the service cart, where each row has a service title, its chosen count, and remove and add
 * buttons. Both buttons get an OnItemChildClickListener, so count changes are left to whatever
 * handles those child clicks. The adapter itself never alters the count.
 */
package com.app.ui.adapter.repair;

import android.content.Context;

import androidx.media.R;

import com.app.bean.business.BusinessServiceListBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class RepairShopServicesCartListAdapter extends SuperBaseAdapter<BusinessServiceListBean> {
    public RepairShopServicesCartListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, BusinessServiceListBean item) {
        return com.runjia.dingdang.R.layout.repair_shop_services_car_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, BusinessServiceListBean businessServiceListBean, int position) {
        holder.setText(androidx.media.R.id.title,businessServiceListBean.getTitle());
        // Concatenating with "" turns the count into a String so it is shown as text. For example,
        // 2 shows as "2".
        holder.setText(com.runjia.dingdang.R.id.num,""+businessServiceListBean.getClickNum());
        holder.setOnClickListener(com.runjia.dingdang.R.id.del,new OnItemChildClickListener());
        holder.setOnClickListener(com.king.zxing.R.id.add,new OnItemChildClickListener());
    }
}
