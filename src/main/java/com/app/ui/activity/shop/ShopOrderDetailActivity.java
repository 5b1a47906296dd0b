/*
 * Shows one order's details: it loads the order by a long intent id, then fills the consignee,
 * items, time, payment method, tracking number and totals, and lets the user cancel or pay.
 * onSuccess stores the payment type on the payment-method view's tag, which the pay tap reads
 * back. Paying before the response arrives therefore falls back to type 0. Cancelling sends a
 * DELETE for the same order id and closes the screen on HTTP 200.
 */
package com.app.ui.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.shop.order.OrderDetailBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.shop.OrderSelectShopAdapter;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import okhttp3.Call;
import okhttp3.Response;

public class ShopOrderDetailActivity extends BaseActivity<OrderDetailBean> {

    private RecyclerView mRecyclerView;
    private OrderSelectShopAdapter mOrderSelectShopAdapter;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mRecyclerView = findView(R.id.order_detail_zg_img_id);
        // The adapter is set up before the request so onSuccess has a list to append the items to.
        initSelectShop();
        requestData();
    }

    @Override
    protected void requestData() {

        // The order id is a long extra, 0 when absent. Tagging with the activity allows cancelling
        // the request by that tag.
        OkGo.<OrderDetailBean>get("https://api.shoestore.example/orders/" + getIntent().getLongExtra("id", 0))
                .tag(this)
                .execute(new HttpResponeListener<OrderDetailBean>(new TypeToken<OrderDetailBean>() {
                }, this));
        super.requestData();
    }

    private void initSelectShop() {
        mOrderSelectShopAdapter = new OrderSelectShopAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mOrderSelectShopAdapter);
    }

    @Override
    public void onSuccess(OrderDetailBean orderDetailBean, Call call, Response response) {
        // A null bean skips every view update, but super.onSuccess still runs below.
        if (orderDetailBean != null) {
            TextView mTitle = findView(R.id.order_detail_sh_title_id);
            TextView mPhone = findView(R.id.order_detail_sh_tel_id);
            TextView mAddress = findView(R.id.order_detail_sh_area_id);
            TextView mOderNumber = findView(R.id.order_number_id);
            TextView mTime = findView(R.id.order_xdtime_id);
            TextView mPayType = findView(R.id.order_zftype_id);
            TextView mKdNumber = findView(R.id.order_kdth_id);
            TextView mZSNum = findView(R.id.order_detail_zg_num_id);
            TextView mZPirce = findView(R.id.order_detail_zg_jg_id);
            TextView mSj = findView(R.id.order_detail_zg_sjjg_id);

            // The consignee name, mobile and address all come from the order's address object.
            mTitle.setText("收货人：" + orderDetailBean.getAddress().getContact());
            mPhone.setText("电话：" + orderDetailBean.getAddress().getMobile());
            mAddress.setText("收货地址：" + orderDetailBean.getAddress().getAddress());
            // The order's commodities feed the horizontal list and the piece count below.
            mOrderSelectShopAdapter.addData(orderDetailBean.getCommodities());

            // Only status 0 makes the bottom action bar visible; any other status leaves it as the
            // layout defines it.
            if (orderDetailBean.getStatus() == 0) {
                findViewById(R.id.order_detail_buttom_root_id).setVisibility(View.VISIBLE);
            }
            // The order number shown is the intent's id, not a field read from the bean.
            mOderNumber.setText("订单编号：" + getIntent().getLongExtra("id", 0));
            mTime.setText("下单时间：" + AppConfig.getLongTime(orderDetailBean.getIntime(), "yyyy-MM-dd HH:mm"));
            // Payment type 0 shows 微信, and any other value shows 支付宝.
            mPayType.setText("支付方式：" + (orderDetailBean.getPayment_type() == 0 ? "微信" : "支付宝"));
            // The tracking number row is revealed only when express is non-empty; otherwise it
            // keeps its layout visibility.
            if (!StringUtil.isEmptyString(orderDetailBean.getExpress())) {
                mKdNumber.setVisibility(View.VISIBLE);
                mKdNumber.setText("快递单号：" + orderDetailBean.getExpress());
            }


            // Sums each commodity's quantity, e.g. quantities 2 and 3 give "共5件".
            int num = 0;
            for (int i = 0; i < orderDetailBean.getCommodities().size(); i++) {
                num += orderDetailBean.getCommodities().get(i).getQuantity();
            }
            mZSNum.setText("共" + num + "件");
            mZPirce.setText("￥" + orderDetailBean.getTotal_amount());
            mSj.setText("￥" + orderDetailBean.getPayable());
            // Kept on the tag so the pay tap can reuse it without the bean.
            mPayType.setTag(orderDetailBean.getPayment_type());
        }
        super.onSuccess(orderDetailBean, call, response);

    }

    /**
     * 取消订单
     */
    private void cencalOrder() {

        // HTTP 200 closes the screen. Any other code, or a failed call, goes to error(response).
        OkGo.<String>delete("https://api.shoestore.example/orders/" + getIntent().getLongExtra("id", 0))
                .tag("del")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        if (response.code() == 200) {
                            finish();
                        } else {
                            error(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.order_detail_cencal_click_id:
                cencalOrder();
                break;
            case R.id.order_detail_click_id:
                TextView mPayType = findView(R.id.order_zftype_id);
                // Falls back to type 0 when the tap comes before onSuccess has stored a type.
                int payType = mPayType.getTag() != null ? (int) mPayType.getTag() : 0;
                getPayInfo(getIntent().getLongExtra("id", 0), payType, 3);
                break;
        }
        // super.click runs after the switch for every tap.
        super.click(v);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shop_order_pay_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "订单详细";
    }
}
