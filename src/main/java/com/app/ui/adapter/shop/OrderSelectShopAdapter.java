/*
 * Shows each product as a single image tile, sizing the image container before loading the product
 * face into it.
 */
package com.app.ui.adapter.shop;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopListItemBean;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class OrderSelectShopAdapter extends SuperBaseAdapter<ShopListItemBean> {

    public OrderSelectShopAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopListItemBean item, int position) {
        // The last argument is the screen width minus three space_8 gaps, cast to int, then
        // divided by 4 with integer division; for example, 1080 px width and 16 px spacing give
        // (1080 - 48) / 4 = 258.
        AppConfig.setViewLayoutViewHeight(holder.getView(R.id.find_dynamic_list_item_top_img_root_id)
                , 120
                , 120
                , (int) (AppConfig.getScreenWidth() - 3 * ThisAppApplication.getInstance().getResources().getDimension(R.dimen.space_8)) / 4);
        ThisAppApplication.loadImage(item.getFace(),holder.getView(R.id.find_dynamic_list_item_top_img_root_id));
    }

    @Override
    protected int getItemViewLayoutId(int position, ShopListItemBean item) {
        return R.layout.include_one_img_list_layout;
    }
}
