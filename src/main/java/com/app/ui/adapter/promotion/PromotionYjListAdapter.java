/*
 * Lists fund-change records, each with a remark, a signed amount coloured by direction, and the
 * time. Because androidx.media.R is imported as R, the app's own ids, colours and layout are
 * written with their full package name.
 */
package com.app.ui.adapter.promotion;

import android.content.Context;

import androidx.media.R;

import com.app.ThisAppApplication;
import com.app.bean.promtion.PrompotionYjListBean;
import com.app.utils.AppConfig;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 资金变更明细适配器
 */
public class PromotionYjListAdapter extends SuperBaseAdapter<PrompotionYjListBean> {
    public PromotionYjListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, PrompotionYjListBean prompotionYjListBean, int position) {
        holder.setText(androidx.media.R.id.title, prompotionYjListBean.getRemark());

        // Zero counts as a credit, so it shows as +0 in the credit colour. A positive 12 becomes
        // +12.
        if (prompotionYjListBean.getAmount() >= 0) {
            holder.setText(com.runjia.dingdang.R.id.price, "+" + prompotionYjListBean.getAmount());
            holder.setTextColor(com.runjia.dingdang.R.id.price, ThisAppApplication.getInstance().getResources().getColor(com.amap.api.navi.R.color.amap_navi_color_forbidden_yellow_title));
        } else {
            // Negative amounts need no sign added, because string concatenation already keeps the
            // minus. For example, -5 shows as -5, in the main app colour.
            holder.setText(com.runjia.dingdang.R.id.price, "" + prompotionYjListBean.getAmount());
            holder.setTextColor(com.runjia.dingdang.R.id.price, ThisAppApplication.getInstance().getResources().getColor(com.runjia.dingdang.R.color.main_app_color));
        }

        holder.setText(androidx.media.R.id.time, AppConfig.getLongTime(prompotionYjListBean.getIntime(),"yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, PrompotionYjListBean item) {
        return com.runjia.dingdang.R.layout.promotion_my_yj_list_item_layout;
    }
}
