/*
 * Shows each help entry's title in a row of a fixed layout.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import androidx.media.R;

import com.app.bean.ad.HelpListBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserHelpListAdapter extends SuperBaseAdapter<HelpListBean> {

    public UserHelpListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, HelpListBean item, int position) {
        holder.setText(R.id.title,item.getTitle());
    }

    @Override
    protected int getItemViewLayoutId(int position, HelpListBean item) {
        // The layout is named fully qualified because the imported R in this file is a different
        // class from the app's R.
        return com.runjia.dingdang.R.layout.user_help_list_item_layout;
    }
}
