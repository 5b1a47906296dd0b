package com.app.ui.adapter.fx;

import android.content.Context;

import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 
* <p>标题: UserFxShopListAdapter.java </p>  
 */
public class UserFxShopListAdapter extends SuperBaseAdapter<String> {

    public UserFxShopListAdapter(Context context) {
        super(context);
    }
                        

    /**
     * Every String item inflates this layout. convert binds no item data, so the layout's own
     * content is shown as is.
     */
    @Override
    protected int getItemViewLayoutId(int viewType, String item) {
        return R.layout.user_fx_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {


    }

}
