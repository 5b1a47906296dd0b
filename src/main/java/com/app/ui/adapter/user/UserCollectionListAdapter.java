/*
 * Fills a grid cell per collected shop item with a face image, a title, a collection count and a
 * price. Before loading the image, the image view is sized from the screen width.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopListBean;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserCollectionListAdapter extends SuperBaseAdapter<ShopListBean> {

    public UserCollectionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopListBean item, int position) {
        // The width is half of the screen width minus two space_14 margins, using integer
        // division. A 1080 px screen with 42 px margins gives (1080-84)/2 = 498.
        int width = (AppConfig.getScreenWidth() - 2 * (ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_14))) / 2;
        // The view is sized with arguments 1, 1 and the computed width before loadImage runs, so
        // the image loads into an already sized view.
        AppConfig.setViewLayoutViewHeight(holder.getView(R.id.collection_list_item_face_id), 1, 1, width);
        ThisAppApplication.loadImage(item.getFace(), holder.getView(R.id.collection_list_item_face_id));
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.col_list_num_id,"已收藏"+item.getCollections());
        holder.setText(R.id.col_list_price_id,"￥"+item.getPrice());

    }

    @Override
    protected int getItemViewLayoutId(int position, ShopListBean item) {
        return R.layout.user_collection_list_item_layout;
    }
}
