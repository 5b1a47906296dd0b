/*
 * Shows one shoe-care order, fetched using the id passed in the launching intent. onActivityCreate
 * sizes the progress image and sets up three lists (commodities, logistics and barcodes) before
 * requestData sends the GET, so the adapters exist by the time onSuccess fills them. onSuccess
 * writes the contact, price, merchant and pickup window. It also groups commodities under inserted
 * header rows, picks the progress image from status and step, and shows the barcode section only
 * when barcodes exist. Tapping the merchant name opens the merchant screen using the business id
 * stored as that view's tag, and tapping a barcode row opens that barcode's screen using the row's
 * adapter data.
 */
package com.app.ui.activity.shoes.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.order.ServiceDetailBean;
import com.app.bean.order.ServiceOrderCommodities;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.factory.ShoesCodeDetailActivity;
import com.app.ui.activity.shoes.ShoesDetailActivity;
import com.app.ui.adapter.shoes.order.ShoesOrderShopCodeAdapter;
import com.app.ui.adapter.shoes.order.ShoesOrderShopInfoAdapter;
import com.app.ui.adapter.shoes.order.ShoesOrderWlInfoAdapter;
import com.app.utils.AppConfig;
import com.app.utils.DateUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShoesOrderDetailActivity extends BaseActivity<ServiceDetailBean> {
    /**
     * All three lists are set up the same way, with refresh and load-more turned off, because they
     * only display data from the single detail response.
     */
    private SuperRecyclerView mShopInfo, mWlInfo, mCodeInfo;
    private ShoesOrderShopInfoAdapter mShoesOrderShopInfoAdapter;
    private ShoesOrderWlInfoAdapter mShoesOrderWlInfoAdapter;
    private ShoesOrderShopCodeAdapter mShoesOrderShopCodeAdapter;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Sizes the progress image from the screen width, passing 241 against a base width of
        // 1080.
        AppConfig.setViewLayoutViewHeight(findViewById(R.id.order_current_type_id), 241, 1080, AppConfig.getScreenWidth());
        initShopInfo();
        initWlInfo();
        initCodeInfo();
        // The request is sent last so that every adapter used in onSuccess has already been
        // created.
        requestData();
    }

    private void initShopInfo() {
        mShopInfo = findView(R.id.detail_info_id);
        mShoesOrderShopInfoAdapter = new ShoesOrderShopInfoAdapter(this);
        mShopInfo.setLayoutManager(new LinearLayoutManager(this));
        mShopInfo.setRefreshEnabled(false);
        mShopInfo.setLoadMoreEnabled(false);
        mShopInfo.setAdapter(mShoesOrderShopInfoAdapter);
    }

    private void initWlInfo() {
        mWlInfo = findView(R.id.detail_wl_id);
        mShoesOrderWlInfoAdapter = new ShoesOrderWlInfoAdapter(this);
        mWlInfo.setLayoutManager(new LinearLayoutManager(this));
        mWlInfo.setRefreshEnabled(false);
        mWlInfo.setLoadMoreEnabled(false);
        mWlInfo.setAdapter(mShoesOrderWlInfoAdapter);
    }

    private void initCodeInfo() {
        mCodeInfo = findView(R.id.detail_code_id);
        mShoesOrderShopCodeAdapter = new ShoesOrderShopCodeAdapter(this);
        mCodeInfo.setLayoutManager(new LinearLayoutManager(this));
        mCodeInfo.setRefreshEnabled(false);
        mCodeInfo.setLoadMoreEnabled(false);
        mCodeInfo.setAdapter(mShoesOrderShopCodeAdapter);
        // Tapping a barcode row passes that row's adapter data as the "id" extra to the barcode
        // detail screen.
        mShoesOrderShopCodeAdapter.setOnItemClickListener((container, itemPos) -> {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("id", mShoesOrderShopCodeAdapter.getAllData(itemPos));
                    startMyActivity(mIntent, ShoesCodeDetailActivity.class);
        });
    }

    @Override
    protected void requestData() {
        // The order id comes from the "id" long extra and defaults to 0 when it is absent; the tag
        // ties the request to this activity, and the listener parses the body into
        // ServiceDetailBean before calling back into onSuccess here.
        OkGo.get("https://api.shoecare.example/orders/" + getIntent().getLongExtra("id", 0))
                .tag(this).execute(new HttpResponeListener(new TypeToken<ServiceDetailBean>() {
        }, this));
    }

    @Override
    public void onSuccess(ServiceDetailBean serviceDetailBean, Call call, Response response) {
        ((TextView) findView(R.id.bh)).setText("订单编号：" + serviceDetailBean.getId());
        ((TextView) findView(R.id.name)).setText(serviceDetailBean.getAddress().getContact());
        ((TextView) findView(R.id.tel)).setText(serviceDetailBean.getAddress().getMobile());
        ((TextView) findView(R.id.address)).setText(serviceDetailBean.getAddress().getAddress());
        ((TextView) findView(R.id.price)).setText("￥" + serviceDetailBean.getTotal_amount());
        ((TextView) findView(R.id.b_name)).setText("商家：" + serviceDetailBean.getBusiness().getName());
        ((TextView) findView(R.id.b_name)).setTag(serviceDetailBean.getBusiness().getId());
        // A delivery value of 0 means no time was scheduled, so the pickup is shown as immediate.
        if (serviceDetailBean.getDelivery() == 0) {
            ((TextView) findView(R.id.time)).setText("取件时间： 立即取货");
        } else {
            String date = AppConfig.getLongTime(serviceDetailBean.getDelivery(), "yyyy-MM-dd");
            // The delivery value is multiplied by 1000 to turn seconds into milliseconds for Date,
            // and the window ends at the next full hour, so a delivery at 14:30 is shown as
            // "14:30-15:00".
            int cTime = new Date(serviceDetailBean.getDelivery() * 1000).getHours();
            ((TextView) findView(R.id.time)).setText("取货时间：" + date + " " + DateUtils.getWeek(date) + " " + AppConfig.getLongTime(serviceDetailBean.getDelivery(), "HH:mm") + "-" + (cTime + 1) + ":00");
        }
        // Logistics rows go straight to their adapter, whereas commodities are grouped first.
        mShoesOrderWlInfoAdapter.addData(serviceDetailBean.getLogistics());
        // Insert a header item (type -100) before each group of items sharing a description
        List<ServiceOrderCommodities> serviceOrderCommoditiesList = serviceDetailBean.getCommodities();
        // The loop bound is read again on each pass because inserted headers make the list longer,
        // and an empty list gets no headers. For example, descriptions A, A, B become H(A), A, A,
        // H(B), B.
        for (int i = 0; i < serviceOrderCommoditiesList.size(); i++) {
            // Only the first item always gets a header; later items get one only when their
            // description differs from the previous item's.
            if (i == 0) {
                ServiceOrderCommodities serviceOrderCommodities = new ServiceOrderCommodities();
                serviceOrderCommodities.setType(-100);
                serviceOrderCommodities.setTitle(serviceOrderCommoditiesList.get(i).getDescription());
                serviceOrderCommoditiesList.add(0, serviceOrderCommodities);
                // After the insert at 0, the original first item sits at index 1; this increment
                // plus the loop's own increment moves i to 2, so the next check compares the
                // original second item with the original first.
                i++;
            } else {
                // Here i is at least 2, and index i-1 always holds a real item rather than a
                // header, so descriptions are compared between neighbouring commodities.
                if (!serviceOrderCommoditiesList.get(i).getDescription().equals(serviceOrderCommoditiesList.get(i - 1).getDescription())) {
                    ServiceOrderCommodities serviceOrderCommodities = new ServiceOrderCommodities();
                    serviceOrderCommodities.setType(-100);
                    serviceOrderCommodities.setTitle(serviceOrderCommoditiesList.get(i).getDescription());
                    serviceOrderCommoditiesList.add(i, serviceOrderCommodities);
                    // Skips past the new header and the item it now sits in front of.
                    i++;
                }
            }
        }
        // The grouped list goes to the commodity adapter with its headers included; each header
        // row has type -100 and uses the group's description as its title.
        mShoesOrderShopInfoAdapter.addData(serviceOrderCommoditiesList);

        // Progress image chosen by order status and step
        int mCurrentStatus = serviceDetailBean.getStatus();
        // Status 2 is split by step: step 3 gets icon3 and any other step gets icon2. All statuses
        // of 4 and above share icon5, and a negative status matches no branch, so the image is
        // left unchanged.
        if (mCurrentStatus == 1) {
            ((ImageView) findView(R.id.order_current_type_id)).setImageResource(R.mipmap.icon1);
        } else if (mCurrentStatus == 2 && serviceDetailBean.getStep() != 3) {
            ((ImageView) findView(R.id.order_current_type_id)).setImageResource(R.mipmap.icon2);
        } else if (mCurrentStatus == 2 && serviceDetailBean.getStep() == 3) {
            ((ImageView) findView(R.id.order_current_type_id)).setImageResource(R.mipmap.icon3);
        } else if (mCurrentStatus == 3) {
            ((ImageView) findView(R.id.order_current_type_id)).setImageResource(R.mipmap.icon4);
        } else if (mCurrentStatus >= 4) {
            ((ImageView) findView(R.id.order_current_type_id)).setImageResource(R.mipmap.icon5);
        } else if (mCurrentStatus == 0) {
            ((ImageView) findView(R.id.order_current_type_id)).setImageResource(R.mipmap.icon0);
        }

        // A nonzero coupon id or card id marks that line as used; when the id is 0, the layout's
        // own text stays.
        if (serviceDetailBean.getUse_coupon_id() != 0) {
            ((TextView) findView(R.id.yhj_id)).setText("已使用");
        }
        if (serviceDetailBean.getUse_card_id() != 0) {
            ((TextView) findView(R.id.hyk_id)).setText("已使用");
        }

        // The barcode section becomes visible only when there is at least one barcode.
        if (serviceDetailBean.getBarcodes().size() > 0) {
            findViewById(R.id.code_root_id).setVisibility(View.VISIBLE);
            mShoesOrderShopCodeAdapter.addData(serviceDetailBean.getBarcodes());
        }
        // The base handler runs only after every view has been filled.
        super.onSuccess(serviceDetailBean, call, response);
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.b_name) {
            // The tag is set only in onSuccess, so a tap before the response arrives does nothing.
            if (null == view.getTag()) return;
            // The merchant id stored by onSuccess is unboxed and passed to the merchant screen as
            // the "id" extra.
            int mPid = (Integer) view.getTag();
            Intent mIntent = new Intent();
            mIntent.putExtra("id", mPid);
            startMyActivity(mIntent, ShoesDetailActivity.class);
            return;
        }
        // Any other view falls through to the base handler.
        super.click(view);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shoes_order_list_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "订单详细";
    }
}
