/*
 * Binds promoted-order rows. Each row parses its JSON string into a PrompotionPrderListBean while
 * it is being bound, then fills in the title line, the buyer line and the commission line.
 */
package com.app.ui.adapter.fx;

import android.content.Context;

import com.app.bean.promtion.PrompotionPrderListBean;
import com.app.http.Convert;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 
* <p>标题: UserFxDetailListAdapter.java </p>  
 */
public class UserFxDetailListAdapter extends SuperBaseAdapter<String> {

    public UserFxDetailListAdapter(Context context) {
        super(context);
    }
                        

    /**
     * Every item is a promoted order line's JSON text (PrompotionPrderListBean): the commodity, the
     * buyer and time, and the commission earned.
     */
    @Override
    protected int getItemViewLayoutId(int viewType, String item) {
        return R.layout.user_fx_detail_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
        // Parsing happens on every bind, so a row is parsed again each time it scrolls back into
        // view.
        PrompotionPrderListBean order = Convert.fromJson(item, PrompotionPrderListBean.class);
        // For example, title "Tea" with quantity 2 shows "Tea x2".
        helper.setText(R.id.title, order.getCommodity_title() + " x" + order.getCommodity_quantity());
        // The buyer's nick is followed by a space and the order's intime, run through
        // AppConfig.getLongTime with the "yyyy-MM-dd HH:mm" pattern.
        helper.setText(R.id.time, order.getUser().getNick() + " " + AppConfig.getLongTime(order.getIntime(), "yyyy-MM-dd HH:mm"));
        // The "+" prefix shows the commission as money earned, for example "+3.5".
        helper.setText(R.id.price, "+" + order.getCommission());
    }

}
