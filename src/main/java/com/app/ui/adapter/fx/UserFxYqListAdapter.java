/*
 * Lays out the invite rows; binding uses none of the item's string content and only sets each
 * cell's width.
 */
package com.app.ui.adapter.fx;

import android.content.Context;
import android.view.View;

import com.app.ThisAppApplication;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 
* <p>标题: UserFxYqListAdapter.java </p>  
 */
public class UserFxYqListAdapter extends SuperBaseAdapter<String> {

    public UserFxYqListAdapter(Context context) {
        super(context);
    }
                        

    @Override
    protected int getItemViewLayoutId(int viewType, String item) {
        return R.layout.user_fx_yq_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
          View root = helper.getView(R.id.root);
          // Five cells share the screen width after two space_12 margins; with a 1080 px screen
          // and 36 px margins that is (1080 - 72) / 5 = 201 px.
          int width =(AppConfig.getScreenWidth() -ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12) * 2)/5;
          root.getLayoutParams().width = width;

    }

}
