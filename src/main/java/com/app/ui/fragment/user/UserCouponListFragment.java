/*
 * Shows one coupon list chosen by mType, which setType must supply before the view is created,
 * because initView passes it to the adapter only once. Type -1 lists a business's coupons, and
 * tapping one claims it. Types 0, 1, 2 and 4 list the user's own coupons. When the host intent
 * carries type -1, the list is in pick mode: a tapped coupon whose minimum fits the order price is
 * posted on EventBus and the screen closes. Refresh and load-more are off, so data loads only
 * through emptyLayoutClick.
 */
package com.app.ui.fragment.user;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.business.CouponsListBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.adapter.user.UserCouponListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.maple.msdialog.AlertDialog;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserCouponListFragment extends RecyclerViewBaseRefreshFragment<CouponsListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {

    /**
     * Picks both the endpoint in requestData and the click behaviour in onItemChildClick.
     */
    private int mType;

    public void setType(int type) {
        mType = type;
    }


    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        // Sends the request first, then shows view state 3, then runs the base handling.
        requestData();
        isVisableView(3);
        super.emptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserCouponListAdapter(getActivity());
        ((UserCouponListAdapter) mSuperBaseAdapter).setType(mType);
        // Pick mode comes from the host intent's type extra and does not depend on mType.
        if (getActivity().getIntent().getIntExtra("type", 0) == -1) {
            ((UserCouponListAdapter) mSuperBaseAdapter).setiSelect(true);
        }
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        // With both gestures off, the list changes only through emptyLayoutClick or a claim.
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
    }


    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        if (mType == -1) {
            // Only an unclaimed coupon, with received 0, triggers a claim request, so tapping an
            // already claimed row does nothing.
            if (mSuperBaseAdapter.getAllData(position).getReceived() == 0) {
                getCoupon(position, mSuperBaseAdapter.getAllData(position).getId());
            }
        } else {
            if (getActivity().getIntent().getIntExtra("type", 0) == -1) {
                float oprice = getActivity().getIntent().getFloatExtra("price", 0);
                // A coupon applies only when its basis is no higher than the price extra: with a
                // price of 80, basis 100 shows the toast and basis 50 is picked.
                if (mSuperBaseAdapter.getAllData(position).getBasis() > oprice) {
                    DebugUntil.createInstance().toastStr("必须满" + mSuperBaseAdapter.getAllData(position).getBasis() + "金额才可以使用此优惠券");
                } else {
                    // Type 1015 carries the chosen coupon to the EventBus subscriber that handles
                    // it, and the picker then closes.
                    EventBus.getDefault().post(new AppConstant().
                            setType(1015).
                            setObj(mSuperBaseAdapter.getAllData(position)));

                    getActivity().finish();
                }
            }
        }

    }

    private void getCoupon(final int position, int id) {
        // The URL combines the business id from the intent with the tapped coupon's id.
        OkGo.get(String.format("https://api.appserver.example/business/%d/coupons/%d/get", getActivity().getIntent().getIntExtra("id", 0), id)).tag(this).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String string, Call call, Response response) {
                // Only a 200 reply marks the row as claimed and redraws that single item.
                if (response.code() == 200) {
                    mSuperBaseAdapter.getAllData(position).setReceived(1);
                    mSuperBaseAdapter.notifyItemChanged(position);
                }
            }
        });
    }


    private void showDialog(String showContext) {
        new AlertDialog(getActivity()).setCancelable(false).setTitle("使用说明")
                .setMessage("提示内容提示内容提示内容提示内容提示内容提示内容")
                .setRightButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }


    @Override
    protected void requestData() {
        // Any other mType, such as 3, leaves the URL empty, and no request is sent.
        String url = "";
        if (mType == -1) {
            url = "https://api.appserver.example/business" + String.format("/%d/coupons", getActivity().getIntent().getIntExtra("id", 0));
        } else if (mType == 0) {
            url = "https://api.appserver.example/users/coupons/usable";
        } else if (mType == 1) {
            url = "https://api.appserver.example/users/coupons/used";
        } else if (mType == 2) {
            url = "https://api.appserver.example/users/coupons/overdue";
        } else if (mType == 4) {
            // Type 4 is the usable list limited to the business id taken from the intent.
            url = "https://api.appserver.example/users/coupons/usable?business_id=" + getActivity().getIntent().getIntExtra("id", 0);
        }

        if (StringUtil.isEmptyString(url)) {
            return;
        }
        OkGo.get(url).tag(this).execute(new HttpResponeListener<List<CouponsListBean>>(new TypeToken<List<CouponsListBean>>() {
        }, this));
    }


}
