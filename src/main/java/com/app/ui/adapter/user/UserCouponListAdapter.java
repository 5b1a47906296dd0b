/*
 * Fills coupon rows whose status text, colour and background depend on the mType set by the host,
 * and whose send button depends on iSelect. Call setType and setiSelect before binding, since
 * convert reads both on every row.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.business.CouponsListBean;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserCouponListAdapter extends SuperBaseAdapter<CouponsListBean> {
    /**
     * Selects the row style: 1, 2, -1 and 4 each have a branch, and any other value falls to the
     * iSelect branch.
     */
    private int mType;
    /**
     * Read only when mType matches none of 1, 2, -1 or 4. It decides whether sy_click_id is shown.
     */
    private boolean iSelect;

    public void setType(int mType) {
        this.mType = mType;
    }

    public void setiSelect(boolean iSelect) {
        this.iSelect = iSelect;
    }

    public UserCouponListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponsListBean item, int position) {

        TextView tv = holder.getView(R.id.sy_click_id);
        // Set first so that the mType 2 branch can overwrite this same view with the expired text.
        holder.setText(R.id.coupon_list_time_id, "有效期：" + AppConfig.getLongTime(item.getOverdue(), "yyyy-MM-dd"));
        if (mType == 1) {
            holder.getView(R.id.left_root_id).setBackgroundResource(R.drawable.coupon_item_noavailable_bg);
            tv.setText("已使用");
            tv.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.amap_navi_color_forbidden_red_line));
        } else if (mType == 2) {
            holder.getView(R.id.left_root_id).setBackgroundResource(R.drawable.coupon_item_noavailable_bg);
            tv.setText("已过期");
            tv.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.amap_navi_color_forbidden_red_line));
            holder.setText(R.id.coupon_list_time_id, "有效期：" + "过期了");
        } else if (mType == -1) {
            // In this branch a received value of 0 shows the claim text in the main app colour.
            // Any other value shows the already-received text in red.
            if (item.getReceived() == 0) {
                tv.setText("立即领取");
                tv.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.main_app_color));

            } else {
                tv.setText("已领取");
                tv.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.amap_navi_color_forbidden_red_line));
            }
        } else if (mType == 4) {
            tv.setText("立即使用");
        } else {
            if (iSelect) {
                holder.setVisible(R.id.sy_click_id, true);
            } else {
                holder.setVisible(R.id.sy_click_id, false);
            }
        }

        holder.setText(R.id.price, "￥" + item.getWorth() + "");
        holder.setText(R.id.mprice, "满" + item.getBasis() + "元可用");
        holder.setText(R.id.coupon_list_title_id, item.getTitle());
        holder.setText(R.id.coupon_list_gz_id, item.getRemark());

        // The click listener is attached in every branch, including when the view is hidden.
        holder.setOnClickListener(R.id.sy_click_id, new OnItemChildClickListener());

    }


    @Override
    protected int getItemViewLayoutId(int position, CouponsListBean item) {
        return R.layout.user_coupon_list_item_layout;
    }

}
