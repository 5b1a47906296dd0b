/*
 * Binds each UserVipListBean to one row of the VIP list layout, filling the avatar, title, remark,
 * validity and price. The adapter-wide mType, set through setType, decides whether the action
 * button is shown and which label it gets. The same row layout is used for every position.
 */
package com.app.ui.adapter.vip;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.user.UserVipListBean;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class DingDangVipListAdapter extends SuperBaseAdapter<UserVipListBean> {
    private int mType;

    public void setType(int type) {
        mType = type;
    }

    public DingDangVipListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserVipListBean item, int position) {
        holder.setOnClickListener(R.id.remark_id, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.click_id, new OnItemChildClickListener());

        // Types 1 and 4 set their own label and show the button. Type 3 shows it with the label
        // from the layout. Any other type leaves the button untouched.
        if (mType == 1) {
            holder.setText(R.id.click_id, "转增");
            holder.setVisible(R.id.click_id, true);
        } else if (mType == 3) {
            holder.setVisible(R.id.click_id, true);
        }  else if (mType == 4) {
            holder.setText(R.id.click_id, "使用");
            holder.setVisible(R.id.click_id, true);
        }

        ThisAppApplication.loadImage(item.getFace(), holder.getView(R.id.face));

        // 大于10000视为时间戳，否则为天数
        if(item.getOverdue()>10000){
            // An overdue of 30 would instead take the else branch and read "有效期：30天".
            holder.setText(R.id.time,"有效期："+ AppConfig.getLongTime(item.getOverdue(), "yyyy-MM-dd"));
        }else {
            holder.setText(R.id.time,"有效期："+item.getOverdue()+"天");
        }

        if (item.getPrice() <= 0) {
            holder.setVisible(R.id.price, false);
        } else {
            holder.setVisible(R.id.price, true);
        }

        // The price text is set even when the view was hidden above, so it is already filled if
        // the row is later shown.
        holder.setText(R.id.price,  "￥:" + AppConfig.formatStringZero("" + item.getPrice()));

        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.remark, item.getExplain());
    }

    @Override
    protected int getItemViewLayoutId(int position, UserVipListBean item) {
        return R.layout.dingdang_vip_list_item_layout;
    }


}
