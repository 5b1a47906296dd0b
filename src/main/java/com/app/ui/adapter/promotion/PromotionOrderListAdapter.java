/*
 * Shows promotion orders one row per order: the buyer's nickname, product title, order time,
 * quantity, and the per-item and total commission. Each field is given a fixed label prefix.
 */
package com.app.ui.adapter.promotion;

import android.content.Context;

import com.app.bean.promtion.PrompotionPrderListBean;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class PromotionOrderListAdapter extends SuperBaseAdapter<PrompotionPrderListBean> {

    public PromotionOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, PrompotionPrderListBean item) {
        return R.layout.promotion_my_order_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, PrompotionPrderListBean prompotionPrderListBean, int position) {
        // getUser() is dereferenced directly, so binding an order whose user is null throws here.
        holder.setText(R.id.nick, prompotionPrderListBean.getUser().getNick());
        holder.setText(R.id.shop_name_id, "商品名称：" + prompotionPrderListBean.getCommodity_title());
        holder.setText(androidx.media.R.id.time, "付款订单时间:" + AppConfig.getLongTime(prompotionPrderListBean.getIntime(), "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.shop_num_id, "商品数量：" + prompotionPrderListBean.getCommodity_quantity());
        // %d accepts only integral values, so both commission getters must return an integer type
        // or String.format throws during the bind. For example, values of 3 and 12 produce a line
        // reading 3 per item and 12 in total.
        holder.setText(R.id.shop_yj_id, String.format("单件推广佣金%d元： 合计推广佣金%d元", prompotionPrderListBean.getCommodity_commission(), prompotionPrderListBean.getCommission()));
    }
}
