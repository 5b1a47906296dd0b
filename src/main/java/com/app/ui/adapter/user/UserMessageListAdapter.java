/*
 * Fills one message row with the content, the param text and the time, formatted by
 * AppConfig.getLongTime as year-month-day hour:minute. Each row uses the same layout.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.bean.user.UserMessageListBean;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserMessageListAdapter extends SuperBaseAdapter<UserMessageListBean> {

    public UserMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserMessageListBean item, int position) {

        holder.setText(R.id.message_list_txt_id,item.getContent());
        // The param value is shown as plain text in the remark view, with no label or formatting.
        holder.setText(R.id.message_list_remark_id,item.getParam());
        holder.setText(R.id.message_list_time_id,AppConfig.getLongTime(item.getIntime(),"yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, UserMessageListBean item) {
        return R.layout.user_message_item_layout;
    }

}
