/*
 * Shows a coupon's worth, prefixed with a yuan sign, and its remark text in each row of a fixed
 * item layout.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.bean.business.CouponsListBean;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserAddConpouListAdapter extends SuperBaseAdapter<CouponsListBean> {

    public UserAddConpouListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponsListBean item, int position) {
        // Worth is joined to the currency sign by string concatenation, so a worth of 5 shows
        // "￥5".
        holder.setText(R.id.price, "￥"+item.getWorth());
        holder.setText(R.id.remark, item.getRemark());

    }

    @Override
    protected int getItemViewLayoutId(int position, CouponsListBean item) {
        return R.layout.new_people_welfare_dialog_item_layout;
    }
}
