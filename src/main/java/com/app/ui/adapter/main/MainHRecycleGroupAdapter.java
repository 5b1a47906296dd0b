/*
 * Fills the cards of the horizontal tutorial strip that MainOneFragmentAdapter nests in its
 * article rows. Every card uses the same layout, and the main image view is sized before its
 * picture loads.
 */
package com.app.ui.adapter.main;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.business.ArticlesListBean;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class MainHRecycleGroupAdapter extends SuperBaseAdapter<ArticlesListBean> {

    public MainHRecycleGroupAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticlesListBean bean, int position) {
        // The width passed is four fifths of the screen minus two space_12 offsets, and the
        // division happens first so it truncates. A 1080 px screen gives 1080/5*4 = 864, less the
        // offsets. The values 168 and 300 are passed alongside it.
        AppConfig.setViewLayoutViewHeight(holder.getView(R.id.hrecycle_item_img_id), 168, 300, AppConfig.getScreenWidth() / 5 * 4 - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12) * 2);
        ThisAppApplication.loadImage(bean.getFace(), holder.getView(R.id.hrecycle_item_img_id));
        ThisAppApplication.loadImage(bean.getUser().getFace(), holder.getView(R.id.hrecycle_item_icon_id));
        holder.setText(androidx.media.R.id.title, bean.getTitle());
        // The recommend count follows the label, so a count of 5 reads 推荐5.
        holder.setText(R.id.recommend, "推荐" + bean.getRecommend());
    }

    @Override
    protected int getItemViewLayoutId(int position, ArticlesListBean bean) {
        return R.layout.main_list_hrecycle_item_layout;
    }
}
