/*
 * Binds each shop into one card of the nested list inside the home feed's shop row. A card shows a
 * tag cloud, the banner picture, name, opening hours, address, a greeting and a view count. Taps
 * on the call area are routed as item child clicks, and MainOneFragmentAdapter answers them by
 * dialling the shop's number when one is set.
 */
package com.app.ui.adapter.main;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.business.BusinessListBean;
import com.app.ui.view.tagview.TagBaseAdapter;
import com.app.ui.view.tagview.TagCloudLayout;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class MainShopListAdapter extends SuperBaseAdapter<BusinessListBean> {

    private Context mContext;


    public MainShopListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BusinessListBean bean, int position) {

        TagCloudLayout tagParentView = holder.getView(R.id.tag_item_id);
        // A new TagBaseAdapter is made from the shop's tags on every bind.
        tagParentView.setAdapter(new TagBaseAdapter(mContext, bean.getTags()));
        ThisAppApplication.loadImage(bean.getBanner(), holder.getView(R.id.face));
        holder.setText(androidx.media.R.id.title, bean.getName());
        holder.setText(androidx.media.R.id.time, "营业时间:" + bean.getBusiness());
        holder.setText(R.id.address, bean.getLocation_address());
        // The labels come after the values, so a shop named A shows A欢迎您 and 120 views show as
        // 120浏览.
        holder.setText(R.id.fat, bean.getName() + "欢迎您");
        holder.setText(R.id.view, bean.getView() + "浏览");
        holder.setOnClickListener(R.id.call_root_id, new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, BusinessListBean bean) {
        return R.layout.main_list_shop_recomment_item_layout;
    }
}
