/*
 * Lists the user's saved addresses and works as a picker. Tapping a row posts the chosen
 * AddressListBean on EventBus as type 1013 and closes the host activity, while the row's child
 * button opens AddressEditActivity for that entry. An event of type 1009 reloads the list through
 * onRefresh. EventBus is registered in initView and unregistered in onDestroy.
 */
package com.app.ui.fragment.shop;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.address.AddressListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.shop.AddressEditActivity;
import com.app.ui.adapter.shop.AdressListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddressListFragment extends RecyclerViewBaseRefreshFragment<AddressListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        requestData();
    }

    @Override
    protected void requestData() {
        OkGo.<List<AddressListBean>>get("https://api.app.example/users/address")
                .tag(this)
                .execute(new HttpResponeListener<List<AddressListBean>>(new TypeToken<List<AddressListBean>>(){},this));
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new AdressListAdapter(getActivity());
        // The adapter and its child-click listener are set up before super.initView(), and
        // mRecyclerView is used only after it.
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public void onEventMainThread(AppConstant event) {
        switch (event.type) {
            case 1009:
                onRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The selection goes out as an event of type 1013 with the bean attached, and only then is
        // the host activity finished.
        EventBus.getDefault().post(new AppConstant().setType(1013).setObj(mSuperBaseAdapter.getAllData(position)));
        getActivity().finish();
        super.onItemClick(itemView, position);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        Intent intent=new Intent();
        // Type 1 and the bean under "_data" give the edit screen the existing address to work on.
        intent.putExtra("type",1);
        intent.putExtra("_data",mSuperBaseAdapter.getAllData(position));
        startMyActivity(intent, AddressEditActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
