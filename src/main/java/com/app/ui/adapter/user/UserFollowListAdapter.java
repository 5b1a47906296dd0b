/*
 * Binds plain String items to a follow-list row layout. convert sets nothing, so each row shows
 * the layout unchanged.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserFollowListAdapter extends SuperBaseAdapter<String> {

    public UserFollowListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {

    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.user_follow_list_item_layout;
    }
}
