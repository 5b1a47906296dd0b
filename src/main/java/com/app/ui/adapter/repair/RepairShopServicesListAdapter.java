/*
 * Lists a business's services with a picture, title, price and a count badge. The badge is hidden
 * when the count is zero and shown otherwise.
 */
package com.app.ui.adapter.repair;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.business.BusinessServiceListBean;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 商户服务列表
 */
public class RepairShopServicesListAdapter extends SuperBaseAdapter<BusinessServiceListBean> {

    public RepairShopServicesListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, BusinessServiceListBean item) {
        return R.layout.repair_shop_services_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, BusinessServiceListBean businessServiceListBean, int position) {
        ThisAppApplication.loadImage(businessServiceListBean.getFace(), holder.getView(R.id.face));

        holder.setText(androidx.media.R.id.title, businessServiceListBean.getTitle());

        holder.setText(R.id.price, "￥" + businessServiceListBean.getPrice());

        // Both branches set the visibility because holders are recycled. A row that hid the badge
        // for a count of 0 must show it again when it is rebound to a count of 3.
        if (businessServiceListBean.getClickNum() == 0) {
            holder.setVisible(R.id.num_id, false);
        } else {
            holder.setVisible(R.id.num_id, true);
        }

        // The text is set even while the badge is hidden, so it already holds the right number
        // when it becomes visible.
        holder.setText(R.id.num_id, "" + businessServiceListBean.getClickNum());
    }
}
