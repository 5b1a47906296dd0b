/*
 * Fills a points-history row with the remark, a signed amount and a formatted time.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.bean.user.UserJfListBean;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserJfListAdapter extends SuperBaseAdapter<UserJfListBean> {

    public UserJfListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserJfListBean item, int position) {

        holder.setText(R.id.jf_title_id,item.getRemark());
        // Zero counts as positive and shows "+0". A negative amount is written as "-" plus its
        // absolute value, so -5 shows "-5".
        if (item.getAmount()>=0){
            holder.setText(R.id.remark,"+"+item.getAmount());
        }else{
            holder.setText(R.id.remark,"-"+Math.abs(item.getAmount()));
        }

        // The time is formatted with the same pattern that the other list adapters use.
        holder.setText(R.id.time,AppConfig.getLongTime(item.getIntime(),"yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, UserJfListBean item) {
        return R.layout.user_jf_item_layout;
    }
}
