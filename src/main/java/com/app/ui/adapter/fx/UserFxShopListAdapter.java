/*
 * Binds commodity rows by parsing each JSON string item into a ShopListItemBean while the row is
 * bound, then showing its face image, title and price.
 */
package com.app.ui.adapter.fx;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopListItemBean;
import com.app.http.Convert;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 
* <p>标题: UserFxShopListAdapter.java </p>  
 */
public class UserFxShopListAdapter extends SuperBaseAdapter<String> {

    public UserFxShopListAdapter(Context context) {
        super(context);
    }
                        

    /**
     * Every item is a commodity's JSON text (ShopListItemBean), shown with its picture, title and price.
     */
    @Override
    protected int getItemViewLayoutId(int viewType, String item) {
        return R.layout.user_fx_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
        // The item is parsed again on every bind; no parsed bean is kept between binds.
        ShopListItemBean commodity = Convert.fromJson(item, ShopListItemBean.class);
        ThisAppApplication.loadImage(commodity.getFace(), helper.getView(R.id.face));
        helper.setText(R.id.title, commodity.getTitle());
        // The price gets a "￥" prefix, for example 12.5 shows as "￥12.5".
        helper.setText(R.id.price, "￥" + commodity.getPrice());
    }

}
