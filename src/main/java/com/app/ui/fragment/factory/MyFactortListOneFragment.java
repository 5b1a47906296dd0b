/*
 * Shows a paged list of factory orders from the waiter/factory endpoints, with three sort tabs, a
 * shop tab that opens a drop-down list of shops, and, in mode 1, a top1/top2 pair. Tabs, a shop
 * pick and the PUT actions end in the base class's onRefresh. requestData builds the GET URL from
 * the shared fields mGive, mHold, mOrderBy, mBid and mType. Row buttons dial, open the map, open
 * the order detail, or send a PUT that updates the order and reloads. setType and setmBusinessData
 * must be called before initView reads their values.
 */
package com.app.ui.fragment.factory;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.model.LatLng;
import com.app.ThisAppApplication;
import com.app.bean.factory.BussnisShoeBean;
import com.app.bean.factory.CourierJdBean;
import com.app.bean.factory.MyCourierListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.factory.MyFactoryMainActivity;
import com.app.ui.activity.shoes.order.ShoesOrderDetailActivity;
import com.app.ui.adapter.factory.MyFactoryListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 工厂订单列表
 */
public class MyFactortListOneFragment extends RecyclerViewBaseRefreshFragment<MyCourierListBean> implements View.OnClickListener, SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    /**
     * Second list, inside the more_shop_root_id panel, showing shop names. Refresh and load-more
     * are off because it only holds the list passed to setmBusinessData.
     */
    private SuperRecyclerView mMoreShop;
    private MyFactoryMoreListAdapter mMyFactoryMoreListAdapter;

    /**
     * give value sent with each request. It is protected so the user subclass can set -1, 0 or 1.
     * top1/top2 set it to 0/1, but requestData resets it to 0 whenever mType is 0.
     */
    protected int mGive;
    /**
     * hold value for the query. It starts at 0, requestData sets it to 1 when mType is 1, and
     * nothing here sets it back.
     */
    protected int mHold;
    /**
     * Sort order sent as orderBy: 0, 1 or 2 from the sort tabs, and 3 once the shop tab has been
     * tapped.
     */
    private int mOrderBy;
    /**
     * Shop id picked in the drop-down. 0 means no business_id parameter is added to the URL.
     */
    private int mBid;
    /**
     * List mode read by initView, requestData and onItemChildClick. With 3, requestData uses the
     * finish endpoint.
     */
    private int mType;

    /**
     * Must be called before initView, which passes the mode to the adapter and decides whether to
     * show the top tabs.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    /**
     * Used for the first load and for taps on the empty layout. Both paths send the request before
     * calling isVisableView.
     */
    @Override
    protected void emptyLayoutClick() {
        requestData();
        isVisableView(3);
    }

    @Override
    protected void initView() {
        // The adapter is created and given mType before super.initView() runs.
        mSuperBaseAdapter = new MyFactoryListAdapter(getActivity());
        ((MyFactoryListAdapter) mSuperBaseAdapter).setType(mType);
        super.initView();
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mMoreShop = findView(R.id.more_shop_id);
        mMyFactoryMoreListAdapter = new MyFactoryMoreListAdapter(getActivity());
        mMoreShop.setRefreshEnabled(false);
        mMoreShop.setLoadMoreEnabled(false);
        mMoreShop.setAdapter(mMyFactoryMoreListAdapter);
        mMoreShop.setLayoutManager(new LinearLayoutManager(getActivity()));

        // sort_4 opens or closes the shop panel, and a tap on the panel background closes it.
        findView(R.id.sort_4).setOnClickListener(this);
        findView(R.id.more_shop_root_id).setOnClickListener(this);

        // Only mode 1 shows the top1/top2 pair, which switches mGive between 0 and 1.
        if (mType == 1) {
            findView(R.id.top_root).setVisibility(View.VISIBLE);
            findView(R.id.top1).setOnClickListener(this);
            findView(R.id.top2).setOnClickListener(this);
        }

        findView(R.id.sort_1).setOnClickListener(this);
        findView(R.id.sort_2).setOnClickListener(this);
        findView(R.id.sort_3).setOnClickListener(this);

        // Fills the shop list once from mBusinessData. A later call to setmBusinessData only
        // replaces the field and does not reach this adapter.
        mMyFactoryMoreListAdapter.addData(mBusinessData);
        mMyFactoryMoreListAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                // Picking a shop stores its id in mBid so the next request adds business_id.
                // mOrderBy keeps the 3 set when the panel was opened.
                mBid = mMyFactoryMoreListAdapter.getAllData(position).getId();
                onRefresh();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each sort tab closes the shop panel, stores its order in mOrderBy through
        // changeClickType, and reloads.
        switch (view.getId()) {
            case R.id.sort_1:
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                changeClickType(0);
                onRefresh();
                break;
            case R.id.sort_2:
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                changeClickType(1);
                onRefresh();
                break;
            case R.id.sort_3:
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                changeClickType(2);
                onRefresh();
                break;
            // The shop tab only toggles the panel and clears the three highlights. It sets
            // mOrderBy to 3 without reloading, so the value is first sent with a later request,
            // such as the one fired by picking a shop.
            case R.id.sort_4:
                if (findView(R.id.more_shop_root_id).getVisibility() == View.GONE) {
                    findView(R.id.more_shop_root_id).setVisibility(View.VISIBLE);
                } else {
                    findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                }
                changeClickType(3);
                break;
            // top1 highlights itself, switches the adapter to type 1 and sets give=0.
            // notifyDataSetChanged redraws the rows already shown with the new type before the
            // reload arrives.
            case R.id.top1:
                findView(R.id.top1).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.factory_top_txt_color));
                findView(R.id.top2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((MyFactoryListAdapter) mSuperBaseAdapter).setType(1);
                mSuperBaseAdapter.notifyDataSetChanged();
                mGive = 0;
                onRefresh();
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                break;
            // Mirror of top1, with adapter type 2 and give=1.
            case R.id.top2:
                findView(R.id.top1).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                findView(R.id.top2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.factory_top_txt_color));
                ((MyFactoryListAdapter) mSuperBaseAdapter).setType(2);
                mSuperBaseAdapter.notifyDataSetChanged();
                mGive = 1;
                onRefresh();
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                break;
            // A tap outside the shop list closes the panel without changing the query.
            case R.id.more_shop_root_id:
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void requestData() {
        // Without a known location the coordinates stay 0 and are sent as 0.0,0.0.
        double lat = 0;
        double lng = 0;
        if (ThisAppApplication.mapLocation != null) {
            lat = ThisAppApplication.mapLocation.latitude;
            lng = ThisAppApplication.mapLocation.longitude;
        }

        // Mode 0 always asks with give=0 and mode 1 with hold=1, whatever the tabs set before.
        if (mType == 0) {
            mGive = 0;
        } else if (mType == 1) {
            mHold = 1;
        }
        //完成的订单
        String url;
        // Mode 3 reads finished orders. With mGive -1 the give parameter is dropped and 0 is
        // passed to getCurrentPage. Any other value adds give and passes 1, the argument the other
        // URLs use.
        if (mType == 3) {
            if (mGive == -1) {
                url = String.format("https://api.shop.example/business/waiter/factory/finish");
                url += getCurrentPage(0);
            } else {
                url = String.format("https://api.shop.example/business/waiter/factory/finish" + "?give=" + mGive);
                url += getCurrentPage(1);
            }
        } else {
            // Example: with mBid 0, mGive 0, mHold 1, mOrderBy 2 and no location, the URL is
            // ...factory?give=0&hold=1&orderBy=2&location=0.0,0.0 followed by the page suffix. A
            // non-zero mBid puts business_id first.
            if (mBid == 0) {
                url = String.format("https://api.shop.example/business/waiter/factory" + "?give=%d&hold=%d&orderBy=%d&location=%s,%s", mGive, mHold, mOrderBy, lat + "", lng + "");
                url += getCurrentPage(1);
            } else {
                url = String.format("https://api.shop.example/business/waiter/factory" + "?business_id=%d&give=%d&hold=%d&orderBy=%d&location=%s,%s", mBid, mGive, mHold, mOrderBy, lat + "", lng + "");
                url += getCurrentPage(1);
            }
        }

        // HttpResponeListener parses the body with the TypeToken as a list of MyCourierListBean
        // and reports to this fragment. The fragment tag lets OkGo find the request by tag.
        OkGo.<List<MyCourierListBean>>get(url)
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<List<MyCourierListBean>>() {
                }, this));
    }

    private void changeClickType(int type) {
        // Stores the order in mOrderBy and highlights the matching tab. Case 3 is the shop tab, so
        // all three sort tabs go back to plain.
        mOrderBy = type;
        switch (type) {
            case 0:
                ((TextView) findView(R.id.sort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView) findView(R.id.sort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.sort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                break;
            case 1:
                ((TextView) findView(R.id.sort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView) findView(R.id.sort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.sort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                break;
            case 2:
                ((TextView) findView(R.id.sort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView) findView(R.id.sort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.sort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                break;
            case 3:
                ((TextView) findView(R.id.sort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.sort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.sort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                break;
        }
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // The phone and address views act the same in every mode: cal dials the row's address
        // mobile, and the address view asks the host activity to show the row's coordinates. For
        // that, the host must be a MyFactoryMainActivity.
        if (view.getId() == R.id.cal) {
            AppConfig.callPhone(getActivity(), mSuperBaseAdapter.getAllData(position).getAddress().getMobile());
        } else if (view.getId() == R.id.address_root_id) {
            ((MyFactoryMainActivity) getActivity()).goLocation(new LatLng(mSuperBaseAdapter.getAllData(position).getAddress().getLat(), mSuperBaseAdapter.getAllData(position).getAddress().getLng()));
        } else {
            // Mode 0: click1 sends give 0 for the order, and any other child view opens the
            // detail.
            if (mType == 0) {
                if (view.getId() == R.id.click1) {
                    showRemarkDialog(0, mSuperBaseAdapter.getAllData(position).getId());
                } else {
                    goDetail(mSuperBaseAdapter.getAllData(position).getId());
                }
            } else if (mType == 1) {
                // Mode 1: click1 sends give 1 and click3 opens the detail.
                if (view.getId() == R.id.click1) {
                    showRemarkDialog(1, mSuperBaseAdapter.getAllData(position).getId());
                } else if (view.getId() == R.id.click3) {
                    goDetail(mSuperBaseAdapter.getAllData(position).getId());
                }
            } else if (mType == 2) {
                // Mode 2 and all other modes only open the detail, from click3.
                if (view.getId() == R.id.click3) {
                    goDetail(mSuperBaseAdapter.getAllData(position).getId());
                }
            } else {
                if (view.getId() == R.id.click3) {
                    goDetail(mSuperBaseAdapter.getAllData(position).getId());
                }
            }
        }
    }

    private void goDetail(long id) {
        // Passes the order id as the long extra "id" to ShoesOrderDetailActivity.
        Intent intent = new Intent();
        intent.putExtra("id", id);
        startMyActivity(intent, ShoesOrderDetailActivity.class);
    }

    private void jdGo(CourierJdBean bean) {
        // PUTs the bean as JSON to the factory endpoint while a progress dialog shows. Both
        // callbacks close the dialog. The toast appears only for status 200, and the list reloads
        // after every success callback.
        shouCustomProgressDialog();
        OkGo.<String>put("https://api.shop.example/business/waiter/factory")
                .upJson(Convert.toJson(bean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("接单成功！");
                        }
                        onRefresh();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dissmisCustomProgressDialog();
                        error(response);
                    }
                });
    }

    private void qxWcGo(CourierJdBean bean) {
        // Same request as jdGo with a different toast. Only the give value in the bean tells the
        // two actions apart.
        shouCustomProgressDialog();
        OkGo.<String>put("https://api.shop.example/business/waiter/factory")
                .upJson(Convert.toJson(bean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("清洗完成了！");
                        }
                        onRefresh();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dissmisCustomProgressDialog();
                        error(response);
                    }
                });
    }

    private void showRemarkDialog(int type, long sid) {
        // Maps the action type to the body: 0 sends give=0 through jdGo, and any other value sends
        // give=1 through qxWcGo, both with the order id.
        if (type == 0) {
            CourierJdBean bean = new CourierJdBean();
            bean.setGive(0);
            bean.setOrder_id(sid);
            jdGo(bean);
        } else {
            CourierJdBean bean = new CourierJdBean();
            bean.setGive(1);
            bean.setOrder_id(sid);
            qxWcGo(bean);
        }
    }

    /**
     * Shop list for the drop-down. initView reads it only once, so it must be set before the view
     * is built.
     */
    private List<BussnisShoeBean> mBusinessData;

    public void setmBusinessData(List<BussnisShoeBean> data) {
        mBusinessData = data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_factory_list_main_one_layout;
    }
}
