/*
 * Fills one row per dynamic post with its time, its optional location, content, like and comment
 * counts, and the poster's face. Each row uses a single layout.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.view.View;

import com.app.ThisAppApplication;
import com.app.bean.find.DynamicListBean;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserCenterAdapter extends SuperBaseAdapter<DynamicListBean> {

    public UserCenterAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicListBean item, int position) {
        holder.setText(R.id.user_main_dt_item_sj_id, AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm") + "");
        // The area row is hidden when the location is null or its address is empty. It is set back
        // to VISIBLE in the other branch because a recycled holder may still be GONE from an
        // earlier item.
        if (item.getLocation() == null || StringUtil.isEmptyString(item.getLocation().getAddress())) {
            holder.getView(R.id.user_main_dt_item_area_root_id).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.user_main_dt_item_area_root_id).setVisibility(View.VISIBLE);
            holder.setText(R.id.user_main_dt_item_area_id, item.getLocation().getAddress());
        }

        holder.setText(R.id.user_main_dt_item_nr_id, item.getContent());
        // Counts are joined with an empty string so that text, not a number, goes to setText.
        holder.setText(R.id.user_main_dt_item_like_id, item.getLikes() + "");
        holder.setText(R.id.user_main_dt_item_pls_id, item.getCommentCount() + "");

        ThisAppApplication.loadImage(item.getFace(), holder.getView(R.id.user_main_dt_item_face_id));
    }

    @Override
    protected int getItemViewLayoutId(int position, DynamicListBean item) {
        return R.layout.user_main_dt_item_layout;
    }
}
