/*
 * Shows a paged, refreshable list of courier orders, filtered by a tab type, a sort order and an
 * optional business id. requestData turns mType, mGive, mHold, mOrderBy, mBid and the last known
 * location into a GET URL and passes the response to HttpResponeListener along with this fragment.
 * Sort buttons, the business overlay list and the two top tabs change those fields and then call
 * the base class's onRefresh to reload. Taps on a row's child views are dispatched by mType to
 * accept, pick-up, confirm-delivery, transfer or detail actions, and each network action shows a
 * progress dialog and refreshes afterwards. setType and setmBusinessData must be called before
 * initView, because both values are read there; the fragment registers with EventBus in initView
 * and unregisters in onDestroy.
 */
package com.app.ui.fragment.factory.courier;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.model.LatLng;
import com.app.ThisAppApplication;
import com.app.bean.factory.BussnisShoeBean;
import com.app.bean.factory.CourierJdBean;
import com.app.bean.factory.CourierZdBean;
import com.app.bean.factory.MyCourierListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.factory.CourierReceivingGoodListActivity;
import com.app.ui.activity.factory.MyCourierMainActivity;
import com.app.ui.activity.shoes.order.ShoesOrderDetailActivity;
import com.app.ui.adapter.factory.MyCourierListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.dialog.FactoryChangeOrderDialog;
import com.app.ui.fragment.factory.MyFactoryMoreListAdapter;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.maple.msdialog.AlertEditDialog;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The type argument MyCourierListBean is the row type, so mSuperBaseAdapter.getAllData(position)
 * returns one order together with its address, commodities, remark and id.
 */
public class MyCourierListOneFragment extends RecyclerViewBaseRefreshFragment<MyCourierListBean> implements View.OnClickListener, SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    private int mOrderBy;//排序方式
    /**
     * Besides 0 to 2, this code also uses 3 (set by the top2 tab) and 4 (the branch in requestData
     * that builds the finish URL).
     */
    private int mType;//0-待接单  1-待拿货   2-配送中
    /**
     * Only read once, in initView, to fill the business overlay list, so it has to be assigned
     * before the view is built.
     */
    private List<BussnisShoeBean> mBusinessData;

    /**
     * Must be called before initView, which copies the type into the adapter and decides whether
     * the top tab bar is shown; the top tabs change it again later.
     */
    public void setType(int type) {
        mType = type;
    }

    private MyFactoryMoreListAdapter mMyFactoryMoreListAdapter;
    private SuperRecyclerView mMoreShop;
    /**
     * For types 0 and 1 requestData overwrites this, for types 2 and 3 the top tabs set it, and
     * for type 4 a value of -1 leaves the give parameter out of the URL.
     */
    protected int mGive;
    /**
     * Becomes 1 only when requestData runs with type 2 and is otherwise left as it was, so type 3
     * keeps the 1 it got while it was type 2.
     */
    private int mHold;
    /**
     * A value of 0 means no business filter; tapping an overlay entry sets it, and it stays set
     * until another entry is chosen.
     */
    private int mBid;

    @Override
    protected void initData() {
        // The first load goes through the same path as a tap on the empty layout, so both use one
        // loading sequence.
        emptyLayoutClick();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The adapter and its type are set before super.initView(), so that mSuperBaseAdapter
        // already holds this adapter when the base setup runs.
        mSuperBaseAdapter = new MyCourierListAdapter(getActivity());
        ((MyCourierListAdapter)mSuperBaseAdapter).setType(mType);
        super.initView();
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A second list that offers businesses as a filter inside the more_shop_root_id overlay,
        // with refresh and load-more turned off because it is filled once from mBusinessData.
        mMoreShop = findView(R.id.more_shop_id);
        mMyFactoryMoreListAdapter = new MyFactoryMoreListAdapter(getActivity());
        mMoreShop.setRefreshEnabled(false);
        mMoreShop.setLoadMoreEnabled(false);
        mMoreShop.setAdapter(mMyFactoryMoreListAdapter);
        mMoreShop.setLayoutManager(new LinearLayoutManager(getActivity()));
        findView(R.id.sort_4).setOnClickListener(this);
        findView(R.id.more_shop_root_id).setOnClickListener(this);
        // The tab bar appears only for type 2, where top1 keeps type 2 with give 0 and top2
        // switches to type 3 with give 1.
        if (mType == 2) {
            findView(R.id.top_root).setVisibility(View.VISIBLE);
            findView(R.id.top1).setOnClickListener(this);
            findView(R.id.top2).setOnClickListener(this);
        }
        findView(R.id.sort_1).setOnClickListener(this);
        findView(R.id.sort_2).setOnClickListener(this);
        findView(R.id.sort_3).setOnClickListener(this);
        mMyFactoryMoreListAdapter.addData(mBusinessData);
        mMyFactoryMoreListAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Picking a business closes the overlay, stores its id in mBid and reloads, so the
                // next URL carries business_id.
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                mBid = mMyFactoryMoreListAdapter.getAllData(position).getId();
                onRefresh();
            }
        });
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        requestData();
    }

    @Override
    protected void requestData() {
        // Without a location fix both stay 0, so the request sends location=0.0,0.0, because lat +
        // "" turns the double 0 into "0.0".
        double lat = 0, lng = 0;
        if (ThisAppApplication.mapLocation != null) {
            lat = ThisAppApplication.mapLocation.latitude;
            lng = ThisAppApplication.mapLocation.longitude;
        }
        // Type 0 sends hold 0 and give 0, type 1 sends hold 0 and give 1, and type 2 sends hold 1
        // with whatever give the top tab set; types 3 and 4 keep the earlier values, so type 3
        // reached from type 2 sends hold=1 and give=1.
        if (mType == 0) {
            mHold = 0;
            mGive = 0;
        } else if (mType == 1) {
            mHold = 0;
            mGive = 1;
        } else if (mType == 2) {
            mHold = 1;
        }
        String url;
        // For type 4 the finish URL ignores sorting, location and business; when mGive is -1 there
        // is no query string yet and getCurrentPage is called with 0 instead of 1.
        if(mType == 4){
            if(mGive ==-1) {
                url = String.format("https://api.courier-service.example/business/waiter/courier/finish");
                url+=getCurrentPage(0);
            }else {
                url = String.format("https://api.courier-service.example/business/waiter/courier/finish?give=" + mGive);
                url += getCurrentPage(1);
            }
        }else {
            if (mBid == 0) {
                // For type 1 with orderBy 2 at 30.5,120.1 the query becomes
                // give=1&hold=0&orderBy=2&location=30.5,120.1, and the paging suffix from
                // getCurrentPage(1) is appended after it.
                url = String.format("https://api.courier-service.example/business/waiter/courier?give=%d&hold=%d&orderBy=%d&location=%s,%s", mGive, mHold, mOrderBy, lat + "", lng + "");
                url += getCurrentPage(1);

            } else {
                url = String.format("https://api.courier-service.example/business/waiter/courier?business_id=%d&give=%d&hold=%d&orderBy=%d&location=%s,%s", mBid, mGive, mHold, mOrderBy, lat + "", lng + "");
                url += getCurrentPage(1);
            }
        }

        // The request is tagged with the fragment, so it can be cancelled through OkGo by that
        // tag.
        OkGo.get(url).tag(this)
                .execute(new HttpResponeListener<List<MyCourierListBean>>(new TypeToken<List<MyCourierListBean>>() {
                },this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_1:
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                // Each of the first three sort buttons closes the overlay, stores its order value
                // (0, 1 or 2) together with the highlight, and reloads.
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
            case R.id.sort_4:
                // sort_4 only toggles the overlay and sets mOrderBy to 3 without reloading, so a
                // reload with orderBy=3 happens only after a business is picked or another action
                // triggers one.
                if (findView(R.id.more_shop_root_id).getVisibility() == View.GONE) {
                    findView(R.id.more_shop_root_id).setVisibility(View.VISIBLE);
                } else {
                    findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                }
                changeClickType(3);
                break;
            // Tapping the overlay background closes it without changing any filter.
            case R.id.more_shop_root_id:
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                break;
            case R.id.top1:
                findView(R.id.top1).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.factory_top_txt_color));
                findView(R.id.top2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                ((MyCourierListAdapter) mSuperBaseAdapter).setType(2);
                mSuperBaseAdapter.notifyDataSetChanged();
                mGive = 0;
                mType = 2;
                onRefresh();
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                break;
            case R.id.top2:
                findView(R.id.top1).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                findView(R.id.top2).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.factory_top_txt_color));
                ((MyCourierListAdapter) mSuperBaseAdapter).setType(3);
                mSuperBaseAdapter.notifyDataSetChanged();
                mGive = 1;
                mType = 3;
                onRefresh();
                findView(R.id.more_shop_root_id).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the sort value first, then highlights the matching button; case 3 clears all three
     * highlights because sort_4 has none, and values outside 0 to 3 are only stored.
     */
    private void changeClickType(int orderByType) {
        mOrderBy = orderByType;
        switch (orderByType) {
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
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int position) {
        // The phone and address views behave the same for every type, so they are handled before
        // the per-type dispatch.
        if (childView.getId() == R.id.cal) {
            AppConfig.callPhone(getActivity(), mSuperBaseAdapter.getAllData(position).getAddress().getMobile());
            return;
        }
        if (childView.getId() == R.id.address_root_id) {
            ((MyCourierMainActivity) getActivity()).goLocation(new LatLng(mSuperBaseAdapter.getAllData(position).getAddress().getLat(), mSuperBaseAdapter.getAllData(position).getAddress().getLng()));
            return;
        }
        // Type 0 accepts with give 0 through click2, type 1 accepts the delivery with give 1
        // through click1, type 2 offers transfer and the receiving list, and type 3 confirms
        // delivery; click3 opens the detail screen in every type.
        if (mType == 0) {
            switch (childView.getId()) {
                case R.id.click2:
                    CourierJdBean courierJdBean = new CourierJdBean();
                    courierJdBean.setGive(0);
                    courierJdBean.setOrder_id(mSuperBaseAdapter.getAllData(position).getId());
                    jdGo(courierJdBean);
                    break;
                case R.id.click3:
                    goDetail(mSuperBaseAdapter.getAllData(position).getId());
                    break;
            }
        } else if (mType == 1) {
            switch (childView.getId()) {
                case R.id.click1:
                    CourierJdBean courierJdBean = new CourierJdBean();
                    courierJdBean.setGive(1);
                    courierJdBean.setOrder_id(mSuperBaseAdapter.getAllData(position).getId());
                    jdSHGo(courierJdBean);
                    break;
                case R.id.click3:
                    goDetail(mSuperBaseAdapter.getAllData(position).getId());
                    break;
            }
        } else if (mType == 2) {
            switch (childView.getId()) {
                case R.id.click1:
                    changeOrderDialog(mSuperBaseAdapter.getAllData(position).getId());
                    break;
                case R.id.click2:
                    Intent intent = new Intent();
                    intent.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
                    // The commodities list is cast to Serializable for the Intent, so the list the
                    // bean returns must be serializable or the cast fails.
                    intent.putExtra("commodities", (Serializable) mSuperBaseAdapter.getAllData(position).getCommodities());
                    intent.putExtra("remark",mSuperBaseAdapter.getAllData(position).getRemark());
                    startMyActivity(intent, CourierReceivingGoodListActivity.class);
                    break;
                case R.id.click3:
                    goDetail(mSuperBaseAdapter.getAllData(position).getId());
                    break;

            }
        } else if (mType == 3) {
            switch (childView.getId()) {
                case R.id.click1:
                    CourierJdBean courierJdBean = new CourierJdBean();
                    courierJdBean.setGive(1);
                    courierJdBean.setOrder_id(mSuperBaseAdapter.getAllData(position).getId());
                    ShjdGo(courierJdBean);
                    break;
                case R.id.click3:
                    goDetail(mSuperBaseAdapter.getAllData(position).getId());
                    break;
            }
        } else {
            if (childView.getId() == R.id.click3) {
                goDetail(mSuperBaseAdapter.getAllData(position).getId());
            }
        }
    }

    /**
     * The order id is sent as a long extra under "id", the same key the receiving list screen
     * gets.
     */
    private void goDetail(long id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        startMyActivity(intent, ShoesOrderDetailActivity.class);
    }

    //确定送货
    private void ShjdGo(CourierJdBean courierJdBean) {
        shouCustomProgressDialog();
        OkGo.put("https://api.courier-service.example/business/waiter/courier").upJson(Convert.toJson(courierJdBean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("确认送货！");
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

    //接单
    private void jdGo(CourierJdBean courierJdBean) {
        shouCustomProgressDialog();
        OkGo.post("https://api.courier-service.example/business/waiter/courier").upJson(Convert.toJson(courierJdBean))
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

    //接取送货
    private void jdSHGo(CourierJdBean courierJdBean) {
        shouCustomProgressDialog();
        OkGo.post("https://api.courier-service.example/business/waiter/courier").upJson(Convert.toJson(courierJdBean))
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

    //转单
    private void zdGo(CourierZdBean courierZdBean) {
        shouCustomProgressDialog();
        OkGo.put("https://api.courier-service.example/business/waiter/cancel").upJson(Convert.toJson(courierZdBean))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("转单成功！");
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

    /**
     * The order id is captured by the dialog callback, so the transfer request is built only after
     * the user enters a reason; the dialog is shown through the child fragment manager under the
     * tag "corder".
     */
    private void changeOrderDialog(long id) {
        FactoryChangeOrderDialog factoryChangeOrderDialog = new FactoryChangeOrderDialog();
        factoryChangeOrderDialog.setmChangOrderCall(new FactoryChangeOrderDialog.changOrderCall() {
            @Override
            public void call(String reason) {
                //转单
                CourierZdBean courierZdBean = new CourierZdBean();
                courierZdBean.setOrder_id(id);
                courierZdBean.setReason(reason);
                zdGo(courierZdBean);
            }
        });
        factoryChangeOrderDialog.show(getChildFragmentManager(), "corder");
    }

    private void showRemarkDialog(final int type) {
        new AlertEditDialog(getActivity())
                .setTitle("填写信息")
                .setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setRightButton("好的", new AlertEditDialog.EditTextCallListener() {
            @Override
            public void callBack(String txt) {
            }
        }).show();
    }

    /**
     * Has to be called before initView, the only place that reads the list.
     */
    public void setmBusinessData(List<BussnisShoeBean> businessData) {
        mBusinessData = businessData;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view id looked up through findView here, including the
        // overlay, the sort buttons and the top tabs.
        return R.layout.my_courier_list_main_one_layout;
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, so onRefresh
     * can touch views here; every other AppConstant type is ignored.
     */
    public void onEventMainThread(AppConstant appConstant) {
        // refresh request for the courier list
        if (appConstant.type == 1020) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering undoes the registration made in initView, so the bus stops holding this
        // fragment and stops calling onEventMainThread on it once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
