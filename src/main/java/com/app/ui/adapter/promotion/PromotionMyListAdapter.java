/*
 * Lists the user's invited friends, showing each one's avatar, nickname and registration time.
 * Each bind only reads the bean and sets three views, and the adapter keeps no state of its own.
 */
package com.app.ui.adapter.promotion;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.promtion.PrompotionMyListBean;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class PromotionMyListAdapter extends SuperBaseAdapter<PrompotionMyListBean> {

    public PromotionMyListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, PrompotionMyListBean item) {
        return R.layout.promotion_my_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, PrompotionMyListBean prompotionMyListBean, int position) {
        ThisAppApplication.loadImage(prompotionMyListBean.getFace(), holder.getView(R.id.face));

        holder.setText(androidx.media.R.id.title, prompotionMyListBean.getNick());

        // The raw intime value goes through AppConfig.getLongTime with the year-month-day
        // hour:minute pattern, and the friend-registration label is put in front of the result.
        holder.setText(androidx.media.R.id.time,"好友注册时间:"+ AppConfig.getLongTime(prompotionMyListBean.getIntime(),"yyyy-MM-dd HH:mm"));
    }
}
