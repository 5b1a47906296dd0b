/*
 * Renders shopping-cart rows: the product image, title, remark, price and quantity, a selection
 * checkbox, and add, minus and delete buttons. The button clicks go through the base adapter's
 * child-click handling. The checkbox change listener comes from the caller and finds its row
 * through the position stored in the checkbox tag.
 */
package com.app.ui.adapter.shop;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopCartListBean;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class ShopListAdapter extends SuperBaseAdapter<ShopCartListBean> {

    /**
     * Null when the one-argument constructor is used, in which case checkbox changes reach no
     * listener.
     */
    private CompoundButton.OnCheckedChangeListener mCheckListener;

    public ShopListAdapter(Context mContext) {
        super(mContext);
    }

    public ShopListAdapter(Context mContext, CompoundButton.OnCheckedChangeListener mCheckListener) {
        super(mContext);
        this.mCheckListener = mCheckListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopCartListBean item, int position) {
        Button mShop_cart_item_del_id = holder.getView(R.id.shop_cart_item_del_id);//禁止按钮
        // The minus button is enabled only while the quantity is at least 1, so a count of 0 or
        // less cannot be lowered from the row.
        if (item.getQuantity() >= 1) {
            mShop_cart_item_del_id.setEnabled(true);
        } else {
            mShop_cart_item_del_id.setEnabled(false);
        }

        CheckBox checkBox = holder.getView(R.id.shop_cart_item_box_id);
        // A recycled row still holds its old position and listener, which must not hear this rebind.
        checkBox.setOnCheckedChangeListener(null);
        if (item.isSelect()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // The tag is set before the listener is reattached, so the listener always sees this row's
        // position rather than a recycled one.
        checkBox.setTag(position);
        checkBox.setOnCheckedChangeListener(mCheckListener);
        holder.setOnClickListener(R.id.shop_cart_item_add_id, new OnItemChildClickListener());//加
        holder.setOnClickListener(R.id.shop_cart_item_del_id, new OnItemChildClickListener());//减
        holder.setOnClickListener(R.id.btDelete, new OnItemChildClickListener());//删
        holder.setText(R.id.shop_cart_list_title_id, item.getCommodity_title());
        holder.setText(R.id.shop_cart_list_cc_id, item.getCommodity_remark());
        holder.setText(R.id.shop_cart_list_jg_id, "￥" + item.getCommodity_price());
        // Concatenating with an empty string turns the int count into text.
        holder.setText(R.id.shop_cart_item_num_id, "" + item.getQuantity());//数量
        ThisAppApplication.loadImage(item.getCommodity_face(), holder.getView(R.id.shop_cart_list_img_id));
    }

    @Override
    protected int getItemViewLayoutId(int position, ShopCartListBean item) {

        return R.layout.shoping_cart_item_layout;
    }
}
