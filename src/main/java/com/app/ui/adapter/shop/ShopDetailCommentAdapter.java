/*
 * Binds String items to the comment row layout of the product detail; convert sets nothing, so
 * each row appears as inflated and the string is never shown.
 */
package com.app.ui.adapter.shop;

import android.content.Context;

import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class ShopDetailCommentAdapter extends SuperBaseAdapter<String> {

    public ShopDetailCommentAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {

    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.shop_detail_comment_item_layout;
    }
}
