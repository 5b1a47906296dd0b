/*
 * Adapter for the drop-down shop list, binding each BussnisShoeBean into one single-row layout.
 */
package com.app.ui.fragment.factory;

import android.content.Context;

import com.app.bean.factory.BussnisShoeBean;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class MyFactoryMoreListAdapter extends SuperBaseAdapter<BussnisShoeBean> {
    public MyFactoryMoreListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, BussnisShoeBean bean, int position) {
        // Only the name is shown. The fragment reads the bean's id from the adapter when a row is
        // clicked.
        holder.setText(R.id.name, bean.getName());
    }

    @Override
    protected int getItemViewLayoutId(int position, BussnisShoeBean item) {
        return R.layout.my_factory_more_shop_list_layout;
    }
}
