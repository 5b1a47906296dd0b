/*
 * Binds String items to the order-confirmation shop row layout; convert sets no views, so each row
 * shows the layout as inflated and the string itself is not displayed.
 */
package com.app.ui.adapter.shop;

import android.content.Context;

import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class OrderComfirmShopListAdapter extends SuperBaseAdapter<String> {

    public OrderComfirmShopListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {

    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.order_comfirm_shop_item_layout;
    }
}
