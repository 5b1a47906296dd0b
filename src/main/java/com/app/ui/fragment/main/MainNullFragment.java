/*
 * Blank placeholder page: it only inflates main_fragment_null_layout and loads no views or data.
 */
package com.app.ui.fragment.main;

import com.app.ui.fragment.BaseFragment;
import com.runjia.dingdang.R;

public class MainNullFragment extends BaseFragment<String> {

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_null_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
