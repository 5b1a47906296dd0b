/*
 * Binds shop group entries into a single-column category list in which one row index at a time can
 * show the selected look. A caller stores the chosen index through the setter and then has the
 * list rebind. convert compares each bound position against that index and sets the marker image,
 * the title colour and the background in either case, so a recycled row never keeps stale styling.
 */
package com.app.ui.adapter.msort;

import android.content.Context;
import android.view.View;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopGroupListBean;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * Left-hand category column; each bind highlights the selected row and resets the others.
 */
public class MainSortLeftAdapter extends SuperBaseAdapter<ShopGroupListBean> {

    /**
     * Index of the highlighted row. The starting value of -1 matches no position, so before any
     * selection every row binds in the unselected style.
     */
    private int mSelectPositon = -1;

    private int mBeforePosition =-1;


    /**
     * Only stores the index. Rows take on the new look when they are next bound.
     */
    public void setmSelectPositon(int mSelectPositon) {
        this.mSelectPositon = mSelectPositon;
    }

    public void setBeforePosition(int mBeforePosition) {
        this.mBeforePosition = mBeforePosition;
    }

    public MainSortLeftAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, ShopGroupListBean item) {
        return R.layout.main_two_left_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopGroupListBean shopGroupListBean, int position) {

        // Resets every other row, the old one and any recycled view that showed the highlight.
        if (position != mSelectPositon) {
            holder.getView(R.id.left_item_img_id).setVisibility(View.INVISIBLE);
            holder.setTextColor(R.id.left_item_title_id, ThisAppApplication.getInstance().getResources().getColor(R.color.main_two_left_noselect_color));
            holder.setBackgroundColor(R.id.left_item_root_id, ThisAppApplication.getInstance().getResources().getColor(R.color.transparent));
        }

        // Runs only for the stored index and gives that row a white background, the select colour
        // and a visible marker.
        if (mSelectPositon == position) {
            holder.getView(R.id.left_item_img_id).setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.left_item_title_id, ThisAppApplication.getInstance().getResources().getColor(R.color.main_two_left_select_color));
            holder.setBackgroundColor(R.id.left_item_root_id, ThisAppApplication.getInstance().getResources().getColor(R.color.white));
        }

        holder.setText(R.id.left_item_title_id,shopGroupListBean.getName());
    }
}
