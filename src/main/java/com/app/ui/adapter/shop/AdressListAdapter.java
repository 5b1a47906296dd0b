/*
 * Renders each address as a row with contact and phone joined by a space, the address line and a
 * default badge. Clicks on the edit button go through the base adapter's child-click handling.
 */
package com.app.ui.adapter.shop;

import android.content.Context;

import com.app.bean.address.AddressListBean;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class AdressListAdapter extends SuperBaseAdapter<AddressListBean> {

    public AdressListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressListBean item, int position) {
        holder.setText(R.id.address_item_name_id, item.getContact() + " " + item.getMobile());
        holder.setText(R.id.address_item_address_id, item.getAddress());
        // Only def equal to 1 shows the badge and every other value hides it. Both branches run so
        // that a recycled row never keeps an earlier row's badge.
        if (item.getDef() == 1) {//默认
            holder.setVisible(R.id.address_item_default_id, true);
        } else {//非默认
            holder.setVisible(R.id.address_item_default_id, false);
        }
        holder.setOnClickListener(R.id.address_edit_id, new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, AddressListBean item) {
        return R.layout.addredd_list_item_layout;
    }
}
