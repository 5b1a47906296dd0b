/*
 * Binds business entries into a list of shop cards. Each card has a tag cloud, a banner, the name,
 * opening hours, address, a welcome line, a view count and a tappable call area. Every field comes
 * from the bean on each bind, so recycled rows carry nothing over.
 */
package com.app.ui.adapter.repair;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.business.BusinessListBean;
import com.app.ui.view.tagview.TagBaseAdapter;
import com.app.ui.view.tagview.TagCloudLayout;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class RepairListAdapter extends SuperBaseAdapter<BusinessListBean> {

    private Context mContext;

    public RepairListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, BusinessListBean item) {
        return R.layout.repair_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, BusinessListBean businessListBean, int position) {
        TagCloudLayout tagView = holder.getView(R.id.tag_item_id);
        // A new TagBaseAdapter is built from this bean's tags on every bind, so a recycled row's
        // tag cloud gets this item's tags.
        tagView.setAdapter(new TagBaseAdapter(mContext, businessListBean.getTags()));
        ThisAppApplication.loadImage(businessListBean.getBanner(), holder.getView(R.id.face));

        holder.setText(androidx.media.R.id.title, businessListBean.getName());

        holder.setText(androidx.media.R.id.time, "营业时间：" + businessListBean.getBusiness());

        holder.setText(R.id.adress, businessListBean.getLocation_address());

        // The welcome line reuses the business name with a greeting suffix appended.
        holder.setText(R.id.unick, businessListBean.getName() + "欢迎您");

        holder.setText(R.id.ll, businessListBean.getView() + "浏览量");

        // The call area gets a fresh OnItemChildClickListener on each bind, so taps there go
        // through that listener rather than being handled inside the adapter.
        holder.setOnClickListener(R.id.call_root_id, new OnItemChildClickListener());
    }
}
