/*
 * Lists points-mall goods in two layouts. Items whose type is -100 get an image-only layout sized
 * from the screen width. All other items show picture, title, explanation, price, struck-through
 * market price, promotion tags and an action button. getItemViewLayoutId and convert test the same
 * -100 value, so the views convert looks up always match the layout that was chosen.
 */
package com.app.ui.adapter.integral;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopListBean;
import com.app.ui.view.tagview.TagBaseAdapter;
import com.app.ui.view.tagview.TagCloudLayout;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 
* <p>标题: IntegralShoppingMainListAdapter.java </p>  
* <p>描述:积分商城列表 </p>   
 */
public class IntegralShoppingMainListAdapter extends SuperBaseAdapter<ShopListBean> {
    /**
     * Kept for building the promotion-tag adapter on each bind.
     */
    private Context mContext;
    public IntegralShoppingMainListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getItemViewLayoutId(int viewType, ShopListBean item) {
        // Type -100 marks the image-only entry; any other type uses the goods layout.
        if(item.getType() == -100){
            return R.layout.integral_shopping_mall_img_item_layout;
        }

        return R.layout.integral_shopping_mall_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBean item, int position) {
        if(item.getType() == -100){
            ImageView imgView = helper.getView(R.id.img);
            // The image is sized through AppConfig from the screen width together with the values
            // 157 and 681.
            AppConfig.setViewLayoutViewHeight(imgView, 157, 681, AppConfig.getScreenWidth());
            // Returns early because the image layout has none of the goods views looked up below.
            return;
        }


        ImageView img = helper.getView(R.id.main_list_ulike_item_img_id);
        ThisAppApplication.loadImage(item.getFace(), img);
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.remark, item.getExplain());
        helper.setText(R.id.shop_list_price1, item.getPrice()+"");
        helper.setText(R.id.shop_list_price2, item.getMarket()+"");
        TextView txt = helper.getView(R.id.shop_list_price2);
        // setFlags replaces the paint's flags, so anti-alias is set again together with
        // strike-through.
        txt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        TagCloudLayout cloudLayout = helper.getView(R.id.tag_item_id);
        // A new tag adapter is built from the item's promotion data every time the row is bound.
        cloudLayout.setAdapter(new TagBaseAdapter(mContext, item.getPromotion()));

        // Button taps are reported as item-child clicks for the owning screen to handle.
        helper.setOnClickListener(R.id.click, new OnItemChildClickListener());
        // A gift value of 1 shows "立即兑换"; any other value shows "立即购买".
        if(item.getGift() != 1){
            helper.setText(R.id.click, "立即购买");
        }else{
            helper.setText(R.id.click, "立即兑换");
        }
    }
}
