/*
 * Fills product cards for the category's item list with the image, title, sales count, current
 * price and a struck-through market price. The image view is resized on each bind before its
 * picture is loaded.
 */
package com.app.ui.adapter.msort;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopListBean;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class MainSortListItemAdapter extends SuperBaseAdapter<ShopListBean> {

    private Context mContext;

    public MainSortListItemAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, ShopListBean item) {
        return R.layout.main_two_right_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopListBean shopListBean, int position) {
        // The height is set to half the screen width on every bind, so a 1080 px wide screen gives
        // 540 px. Every card's picture therefore has the same height whatever the image size.
        holder.getView(R.id.main_list_ulike_item_img_id).getLayoutParams().height = AppConfig.getScreenWidth() / 2;
        ThisAppApplication.loadImage(shopListBean.getFace(), holder.getView(R.id.main_list_ulike_item_img_id));
        holder.setText(R.id.shop_list_title, shopListBean.getTitle());
        holder.setText(R.id.num_id, shopListBean.getSold()+"付款");
        holder.setText(R.id.shop_list_price1, "￥" + shopListBean.getPrice());
        holder.setText(R.id.shop_list_price2,""+shopListBean.getMarket());
        TextView textView = holder.getView(R.id.shop_list_price2);
        // setFlags replaces the paint's whole flag set, which is why anti-aliasing is passed again
        // alongside strike-through.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }


}
