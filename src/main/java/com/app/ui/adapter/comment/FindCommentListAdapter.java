package com.app.ui.adapter.comment;

import android.content.Context;

import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * Nothing is bound here. Each row only inflates user_comment_find_item_layout, whatever its string
 * holds.
 */
public class FindCommentListAdapter extends SuperBaseAdapter<String> {
    public FindCommentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {

    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.user_comment_find_item_layout;
    }
}
