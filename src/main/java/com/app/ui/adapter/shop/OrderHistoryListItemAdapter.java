/*
 * Binds one product line of an order inside the nested list of the order history: image, title,
 * description, price with a ￥ prefix and quantity with an x prefix. Each row's root is tagged with
 * the outer order position. Clicks on the image go through child-click handling to the parent
 * adapter.
 */
package com.app.ui.adapter.shop;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.shop.order.OrderListItemBean;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class OrderHistoryListItemAdapter extends SuperBaseAdapter<OrderListItemBean> {

    /**
     * Position of the owning order in the outer list. It must be set before data is added so that
     * the first bind already tags the right position.
     */
    private int mCurrentPosition;

    public int getmCurrentPosition() {
        return mCurrentPosition;
    }

    public void setmCurrentPosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    public OrderHistoryListItemAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListItemBean item, int position) {
        ThisAppApplication.loadImage(item.getFace(), holder.getView(R.id.user_shop_history_item_img_id));
        holder.setText(R.id.user_shop_history_item_title_id, item.getTitle());
        holder.setText(R.id.user_shop_history_item_lb_id, item.getDescription());
        holder.setText(R.id.user_shop_history_item_price_id, "￥" + item.getPrice());
        holder.setText(R.id.user_shop_history_item_num_id, "x" + item.getQuantity());
        holder.getView(R.id.shop_history_root_id).setTag(mCurrentPosition);
        holder.setOnClickListener(R.id.user_shop_history_item_img_id, new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, OrderListItemBean item) {
        return R.layout.order_shop_history_item_item_layout;
    }
}
