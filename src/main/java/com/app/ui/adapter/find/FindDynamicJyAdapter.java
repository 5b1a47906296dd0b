/*
 * Shows each UserAddFxInfo as a row holding the user's avatar and nick, with the same layout for
 * every item.
 */
package com.app.ui.adapter.find;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.user.UserAddFxInfo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class FindDynamicJyAdapter extends SuperBaseAdapter<UserAddFxInfo> {

    public FindDynamicJyAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int viewType, UserAddFxInfo item) {
        return R.layout.find_dynamic_jy_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAddFxInfo item, int position) {
        // The face is loaded into the avatar view through the app's shared image loader.
        ThisAppApplication.loadImage(item.getFace(), helper.getView(R.id.dynamic_detail_head_img_id));
        helper.setText(R.id.dynamic_detail_head_nick_id, item.getNick());

    }


}
