/*
 * Loads a paged list of courier orders from the clerk endpoints and lets the user filter it by
 * give state, sort order and business, then act on single orders. The mode in mType, set before
 * initView, chooses the adapter mode, the top labels, whether the top tabs respond to clicks and,
 * in requestData, which URL is built. Filters live in fields (mGive, mHold, mOrderBy, mBid) that
 * click handlers change before calling onRefresh, and requestData reads them to form the query.
 * Child clicks on a row call the order's phone, ask the host activity to show its location, accept
 * the order with a PUT and reload, or open its detail screen.
 */
package com.app.ui.fragment.factory.transfer;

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
import com.app.ui.activity.factory.MyTransferMainActivity;
import com.app.ui.activity.shoes.order.ShoesOrderDetailActivity;
import com.app.ui.adapter.factory.MyTransferListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.factory.MyFactoryMoreListAdapter;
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

public class MyTransferListOneFragment extends RecyclerViewBaseRefreshFragment<MyCourierListBean> implements View.OnClickListener, SuperBaseAdapter.OnRecyclerViewItemChildClickListener {


    /**
     * Recomputed from mType on each request for types 0 and 1; for any other type it keeps its
     * last value.
     */
    protected int mHold;
    /**
     * Set to 0 or 1 by the top tabs and sent both as the give query value and in the accept body;
     * starts at 0.
     */
    protected int mGive;
    /**
     * Must be set through setType before initView, because initView reads it to configure the
     * adapter, the header labels and the top tab listeners.
     */
    private int mType;
    private SuperRecyclerView mMoreShop;
    private MyFactoryMoreListAdapter mMyFactoryMoreListAdapter;
    /**
     * Sort index sent as orderBy; written only by changeClickType.
     */
    private int mOrderBy;
    /**
     * Business filter: 0 sends no business_id. It is set by picking a row in the business picker,
     * and no path in this class sets it back to 0.
     */
    private int mBid;

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    protected void initData() {
        // The first load takes the same path as a tap on the empty layout: request, then show view
        // state 3.
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
        isVisableView(3);
    }

    @Override
    protected void initView() {
        // The adapter is created and given mType before super.initView() runs, and mRecyclerView
        // is used right after that call.
        mSuperBaseAdapter = new MyTransferListAdapter(getActivity());
        ((MyTransferListAdapter) mSuperBaseAdapter).setType(mType);
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMoreShop = findView(R.id.more_shop_id);
        mMyFactoryMoreListAdapter = new MyFactoryMoreListAdapter(getActivity());
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        // The business picker is a plain list with pull-to-refresh and load-more both off.
        mMoreShop.setRefreshEnabled(false);
        mMoreShop.setLoadMoreEnabled(false);
        mMoreShop.setAdapter(mMyFactoryMoreListAdapter);
        mMoreShop.setLayoutManager(new LinearLayoutManager(getActivity()));
        findView(R.id.sort_4).setOnClickListener(this);
        findView(R.id.more_shop_root_id).setOnClickListener(this);
        findView(R.id.sort_1).setOnClickListener(this);
        findView(R.id.sort_2).setOnClickListener(this);
        findView(R.id.sort_3).setOnClickListener(this);
        // mBusinessData is read here, so setmBusinessData has to be called before initView for the
        // picker to receive any rows.
        mMyFactoryMoreListAdapter.addData(mBusinessData);
        mMyFactoryMoreListAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                mBid = mMyFactoryMoreListAdapter.getAllData(position).getId();
                onRefresh();
            }
        });


        // Type 1 gets one pair of top labels and every other type gets the other pair.
        if (mType == 1) {
            ((TextView) findView(R.id.top1)).setText("已确定取货");
            ((TextView) findView(R.id.top2)).setText("已确定送货");
        } else {
            ((TextView) findView(R.id.top1)).setText("待确定取货");
            ((TextView) findView(R.id.top2)).setText("待确定送货");
        }

        // For type 2 the top tabs get no listener, so in this class mGive keeps its starting value
        // of 0 in that mode.
        if (mType != 2) {
            findView(R.id.top1).setOnClickListener(this);
            findView(R.id.top2).setOnClickListener(this);
        }
    }

    @Override
    protected void requestData() {
        // Without a known map location the request still goes out, with 0 for both coordinates.
        double lat = 0;
        double lng = 0;
        if (ThisAppApplication.mapLocation != null) {
            lat = ThisAppApplication.mapLocation.latitude;
            lng = ThisAppApplication.mapLocation.longitude;
        }
        // Only types 0 and 1 write mHold, copying mType into it.
        if (mType == 0) {
            mHold = 0;
        } else if (mType == 1) {
            mHold = 1;
        }
        String url;
        // Type 2 uses the finish endpoint and sends no hold, orderBy, location or business_id; an
        // mGive of -1 drops the give parameter as well. getCurrentPage is passed 0 when the URL
        // has no query string yet and 1 when it already has one.
        if (mType ==2) {
            if (mGive ==-1) {
                url = String.format("https://api.shoes.example/business/waiter/clerk/finish");
                url = url + getCurrentPage(0);
            }else {
                url = String.format("https://api.shoes.example/business/waiter/clerk/finish" + "?give=" + mGive);
                url = url + getCurrentPage(1);
            }

        } else {

            if (mBid == 0) {
                // Example: mGive 1, mHold 0, mOrderBy 2, lat 30.5 and lng 120.25 give
                // ?give=1&hold=0&orderBy=2&location=30.5,120.25 before the page part. The
                // coordinates are joined to an empty string, so they appear as Java prints
                // doubles, e.g. 0.0 when the location is unknown.
                url = String.format("https://api.shoes.example/business/waiter/clerk" + "?give=%d&hold=%d&orderBy=%d&location=%s,%s", mGive, mHold, mOrderBy, lat + "", lng + "");
                url = url + getCurrentPage(1);
            } else {
                // With a business chosen, the same query is sent with business_id placed first.
                url = String.format("https://api.shoes.example/business/waiter/clerk" + "?business_id=%d&give=%d&hold=%d&orderBy=%d&location=%s,%s", mBid, mGive, mHold, mOrderBy, lat + "", lng + "");
                url = url + getCurrentPage(1);
            }
        }
        // The request is tagged with this fragment; the body is parsed as a list of
        // MyCourierListBean and handed to this fragment as the listener.
        OkGo.<String>get(url)
                .tag(this)
                .execute(new HttpResponeListener<>(new TypeToken<List<MyCourierListBean>>() {
                }, this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the picker's root view closes the picker.
            case R.id.more_shop_root_id: {
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
            }
            break;
            // sort_4 toggles the business picker and clears the sort tab highlight but does not
            // reload; the list reloads once a business is picked.
            case R.id.sort_4: {
                if (findView(R.id.more_shop_root_id).getVisibility() == View.GONE) {
                    findView(R.id.more_shop_root_id).setVisibility(View.VISIBLE);
                } else {
                    findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                }
                changeClickType(3);
            }
            break;
            // Each of the three sort tabs closes the picker, records its sort index and reloads at
            // once.
            case R.id.sort_1: {
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                changeClickType(0);
                onRefresh();
            }
            break;
            case R.id.sort_2: {
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                changeClickType(1);
                onRefresh();
            }
            break;
            case R.id.sort_3: {
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                changeClickType(2);
                onRefresh();
            }
            break;

            // The top tabs set mGive, 0 for top1 and 1 for top2, and reload; the adapter type is
            // set again to the unchanged mType and the list is redrawn.
            case R.id.top1:{
                findView(R.id.top1).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.factory_top_txt_color));
                findView(R.id.top2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((MyTransferListAdapter) mSuperBaseAdapter).setType(mType);
                mSuperBaseAdapter.notifyDataSetChanged();
                mGive =0;
                onRefresh();
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
            }
            break;
            case R.id.top2:{
                findView(R.id.top1).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                findView(R.id.top2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.factory_top_txt_color));
                ((MyTransferListAdapter) mSuperBaseAdapter).setType(mType);
                mSuperBaseAdapter.notifyDataSetChanged();
                mGive =1;
                onRefresh();
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
            }
            break;
        }
    }

    private void changeClickType(int index) {
        // index is also the orderBy value sent on the next request. After sort_4, the value 3 is sent
        // until another sort tab is picked.
        mOrderBy = index;
        switch (index) {
            case 0: {
                ((TextView) findView(R.id.sort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView) findView(R.id.sort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.sort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            }
            break;
            case 1: {
                ((TextView) findView(R.id.sort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView) findView(R.id.sort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.sort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

            }
            break;
            case 2: {
                ((TextView) findView(R.id.sort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((TextView) findView(R.id.sort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.sort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            }
            break;

            // Case 3 resets all three sort tabs to the unselected style, so none stays
            // highlighted.
            case 3: {
                ((TextView) findView(R.id.sort_1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_1)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.sort_3)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_3)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((TextView) findView(R.id.sort_2)).setTextColor(ContextCompat.getColor(getActivity(), R.color.main_app_color));
                ((TextView) findView(R.id.sort_2)).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            }
            break;
        }
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int childPosition) {
        // Each branch reads the tapped row with getAllData(childPosition). The location branch
        // casts the host activity to MyTransferMainActivity, so this fragment must be hosted by
        // that activity or the cast throws.
        if (childView.getId() == R.id.cal) {
            AppConfig.callPhone(getActivity(), mSuperBaseAdapter.getAllData(childPosition).getAddress().getMobile());
        } else if (childView.getId() == R.id.address_root_id) {
            ((MyTransferMainActivity)getActivity()).goLocation(new LatLng(mSuperBaseAdapter.getAllData(childPosition).getAddress().getLat(),mSuperBaseAdapter.getAllData(childPosition).getAddress().getLng()));
        } else if (childView.getId() == R.id.click1) {
            // The accept body carries the current mGive with the order id, so its give value
            // matches the top tab selected when the row was tapped.
            CourierJdBean courierJdBean = new CourierJdBean();
            courierJdBean.setGive(mGive);
            courierJdBean.setOrder_id(mSuperBaseAdapter.getAllData(childPosition).getId());
            jdGo(courierJdBean);
        } else if (childView.getId() == R.id.click2) {
            // The detail screen receives the order id under the key id.
            Intent intent =new Intent();
            intent.putExtra("id", mSuperBaseAdapter.getAllData(childPosition).getId());
            startMyActivity(intent, ShoesOrderDetailActivity.class);
        }
    }

    private void jdGo(CourierJdBean courierJdBean) {
        // The progress dialog is dismissed in both the success and the error callback, so it
        // closes on either outcome.
        shouCustomProgressDialog();
        OkGo.<String>put("https://api.shoes.example/business/waiter/clerk")
                .upJson(Convert.toJson(courierJdBean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        // The toast appears only for HTTP 200, but the list reloads on every
                        // success callback.
                        if (response.code() == 200) {
                        DebugUntil.createInstance().toastStr("接单成功！");
                        }

                        onRefresh();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dissmisCustomProgressDialog();
                        // On error the list is not reloaded; the response is passed to error().
                        error(response);
                    }
                });
    }

    /**
     * Business rows for the picker. setmBusinessData stores the list it is given, and initView
     * adds that list to the picker adapter.
     */
    private List<BussnisShoeBean> mBusinessData;

    public void setmBusinessData(List<BussnisShoeBean> mBusinessData) {
        this.mBusinessData = mBusinessData;
    }

    private void showRemarkDialog(long id) {
    }


}
