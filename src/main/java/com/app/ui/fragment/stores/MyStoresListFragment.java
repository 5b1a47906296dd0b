/*
 * Shows a business's orders in a refreshable list, under a header holding the stored user's avatar
 * and nickname, a scan button and a row of status tags that filter the list. Each reload through
 * emptyLayoutClick fetches the status list and the orders together. The status reply builds the
 * header once. Choosing a tag stores its id in mStuts_id and reloads, and requestData then adds
 * that filter to the URL. Row buttons either dial the phone number on the order's address or open
 * the order detail screen by id.
 */
package com.app.ui.fragment.stores;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ThisAppApplication;
import com.app.bean.factory.MyCourierListBean;
import com.app.bean.shop.UserMyStoresListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.camera.CaptureActivity;
import com.app.ui.activity.shoes.order.ShoesOrderDetailActivity;
import com.app.ui.adapter.stores.MyStoresListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.MultiLineChooseLayout;
import com.app.utils.AppConfig;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyStoresListFragment extends RecyclerViewBaseRefreshFragment<MyCourierListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener,View.OnClickListener {

    /***
     * 分类列表
     */
    private List<UserMyStoresListBean> mStatusList;
    /**
     * Set only when the header is first built, so it stays null until the status reply has
     * arrived.
     */
    private MultiLineChooseLayout mTagCloudLayout;


    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        getStutes();
        requestData();
        isVisableView(3);
    }

    /**
     * Status filter for the order list; "-1" means no filter, and requestData then leaves out the
     * s parameter. Only the header's tag listener changes it.
     */
    private String mStuts_id = "-1";

    @Override
    protected void requestData() {
        GetRequest getRequest = null;
        // The filtered URL already opens a query with "?s=", and getCurrentPage is given 1 there
        // and 0 in the unfiltered branch.
        if (!mStuts_id.equals("-1")) {
            getRequest = OkGo.get("https://api.appserver.example/users/business/orders?s=" + mStuts_id + getCurrentPage(1));
        } else {
            getRequest = OkGo.get("https://api.appserver.example/users/business/orders" + getCurrentPage(0));
        }
        getRequest.tag(this).execute(new HttpResponeListener<List<MyCourierListBean>>(new TypeToken<List<MyCourierListBean>>() {
        }, this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The adapter is created before super.initView() runs, so any base setup that uses
        // mSuperBaseAdapter applies to this adapter; mRecyclerView is only touched after that
        // call.
        mSuperBaseAdapter = new MyStoresListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((MyStoresListAdapter) mSuperBaseAdapter).setOnItemChildClickListener(this);
    }


    private void addHeadView(List<UserMyStoresListBean> list) {
        // getStutes runs on every reload, so this check keeps the header from being added twice;
        // later status replies only replace mStatusList and leave the existing tags unchanged.
        if (mSuperBaseAdapter.getHeaderViewCount() == 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_stores_list_head_layout, null);
            view.findViewById(R.id.scan_click_id).setOnClickListener(this);
            ThisAppApplication.loadImage(SharedPreferencesUtil.getInstance().getUserFace(), view.findViewById(R.id.face));
            ((TextView) view.findViewById(R.id.nick)).setText(SharedPreferencesUtil.getInstance().getUserNick());
            mTagCloudLayout = view.findViewById(R.id.tag_item_id);
            mTagCloudLayout.setListObject(list);
            mSuperBaseAdapter.addHeaderView(view);
            mTagCloudLayout.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
                @Override
                public void onItemClick(int position, String txt) {
                    // A negative selected index means the tapped tag is now unselected, so the
                    // filter is cleared. Otherwise position picks the matching entry in
                    // mStatusList, e.g. tapping the third tag filters by
                    // mStatusList.get(2).getId().
                    if (mTagCloudLayout.getSelectedIndex() >= 0) {
                        mStuts_id = mStatusList.get(position).getId();
                    } else {
                        mStuts_id="-1";
                    }
                    // Reloads both statuses and orders with the new filter; the header stays
                    // because addHeadView skips when one already exists.
                    emptyLayoutClick();
                }
            });
        }
    }

    private void getStutes() {
        OkGo.get("https://api.appserver.example/users/business/orders/status").tag(this).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String string, Call call, Response response) {
                mStatusList = Convert.fromJson(string, new TypeToken<List<UserMyStoresListBean>>() {
                }.getType());
                addHeadView(mStatusList);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A 505 reply to the status request closes the hosting activity; other failures
                // get only the listener's default handling.
                if(response != null && response.code()==505){
                   getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The status and order requests are tagged with this fragment; their replies would reach
        // it with no activity left.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
            Intent intent;
            switch (view.getId()) {
                case R.id.cal:
                    // Looks up the order by the clicked row's position and dials the mobile number
                    // on its address.
                    AppConfig.callPhone(getActivity(), mSuperBaseAdapter.getAllData(position).getAddress().getMobile());
                    break;
                case R.id.click:
                    intent = new Intent();
                    // The detail screen receives the order id under the "id" extra.
                    intent.putExtra("id",mSuperBaseAdapter.getAllData(position).getId());
                    startMyActivity(intent, ShoesOrderDetailActivity.class);
                    break;
            }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan_click_id:
                Intent intent=new Intent();
                // The scanner is opened with -1 in its "type" extra.
                intent.putExtra("type",-1);
                startMyActivity(intent, CaptureActivity.class);
                break;
        }
    }
}
