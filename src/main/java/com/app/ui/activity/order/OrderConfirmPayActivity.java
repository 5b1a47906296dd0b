/*
 * Builds the order confirmation screen for either a cart checkout (extra "type" 0) or a direct
 * purchase (type 1). When the extra "isjf" is 1, it runs as an exchange paid in points. On
 * creation it starts two GET requests, one for the default address and one for the points balance,
 * and fills the item strip and totals from the intent. Address choices arrive through
 * onEventMainThread, which stores the address id back into the activity's own intent. The points
 * checkbox stores the number of points to spend as a tag on a text view. Submitting reads both
 * values and posts the order; onSuccess then either finishes (exchange) or hands the new order id
 * to getPayInfo.
 */
package com.app.ui.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.address.AddressListBean;
import com.app.bean.shop.ShopBuyRequest;
import com.app.bean.shop.ShopCartListBean;
import com.app.bean.shop.ShopListItemBean;
import com.app.bean.shop.ShopPayCartsRequest;
import com.app.bean.shop.detail.ShopDetailBean;
import com.app.bean.shop.order.OrderBuyInfoBean;
import com.app.bean.user.UserIntegralInfoBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.shop.AddressListMainActivity;
import com.app.ui.activity.shop.ShopOrderDetailActivity;
import com.app.ui.adapter.shop.OrderSelectShopAdapter;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderConfirmPayActivity extends BaseActivity<OrderBuyInfoBean> implements CompoundButton.OnCheckedChangeListener {
    private CheckBox mWeixin, mZfb, mSelectJf;
    /**
     * 0 means a cart checkout and 1 a direct purchase; any other value shows no items and leaves
     * the totals unset.
     */
    private int mType;
    private RecyclerView mRecyclerView;
    private OrderSelectShopAdapter mOrderSelectShopAdapter;
    private TextView mAllNum, mAllPirce, mAllPirce1, mAllSjPirce;
    private TextView mShName, mShTel, mShArea;
    /**
     * Payment type sent with the order: 0 for the WeChat box, 1 for the other box. It starts at 0
     * and keeps its last value when a box is unchecked.
     */
    private int mPlayType;
    /**
     * Null until the integral request replies; until then, checking the points box takes the same
     * path as unchecking it.
     */
    private UserIntegralInfoBean mUserIntegralInfoBean;
    /**
     * Total before points are applied. It is the base for the points calculation and is restored
     * when points are turned off.
     */
    private double mPayPrice;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mWeixin = findView(R.id.order_detail_wechat_check_id);
        mZfb = findView(R.id.order_detail_zfb_check_id);
        mRecyclerView = findView(R.id.order_detail_zg_img_id);
        mAllNum = findView(R.id.order_detail_zg_num_id);
        mAllPirce = findView(R.id.order_detail_zg_jg_id);
        mAllPirce1 = findView(R.id.order_detail_all_price_id);
        mAllSjPirce = findView(R.id.order_detail_zg_sjjg_id);
        mShName = findView(R.id.order_detail_sh_title_id);
        mShTel = findView(R.id.order_detail_sh_tel_id);
        mShArea = findView(R.id.order_detail_sh_area_id);
        mSelectJf = findView(R.id.shop_order_detail_jf_check_id);
        mWeixin.setOnCheckedChangeListener(this);
        mZfb.setOnCheckedChangeListener(this);
        mSelectJf.setOnCheckedChangeListener(this);
        getAddress();
        getIntegral();
        // initSelectShop must run before initCartsToThis, which adds items to its adapter. mType
        // must also be read before that call, since it picks the branch.
        initSelectShop();
        mType = getIntent().getIntExtra("type", 0);
        initCartsToThis();
        // Receives the address chosen in AddressListMainActivity; unregistered in finish() or, when
        // the screen is destroyed without it, in onDestroy().
        EventBus.getDefault().register(this);
        // In exchange mode the payment method section is hidden and the labels switch to points
        // wording.
        if (getIntent().getIntExtra("isjf", 0) == 1) {
            findViewById(R.id.pay_root_id).setVisibility(View.GONE);
            TextView textView = findView(R.id.sj_zf_txt_id);
            Button button = findView(R.id.order_detail_click_id);
            textView.setText("应付积分");
            button.setText("立即兑换");
        }
    }

    private void initSelectShop() {
        mOrderSelectShopAdapter = new OrderSelectShopAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mOrderSelectShopAdapter);
    }

    private void initCartsToThis() {
        if (mType == 0) {
            // Totals are summed in a float: two items at 10 plus one at 5.5 give "共3件" and 25.5.
            int all = 0;
            float allPrice = 0.0f;
            List<ShopCartListBean> mData = (List<ShopCartListBean>) getIntent().getSerializableExtra("_data");
            List<ShopListItemBean> data = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                ShopListItemBean bean = new ShopListItemBean();
                bean.setPrice(mData.get(i).getCommodity_price());
                bean.setFace(mData.get(i).getCommodity_face());
                bean.setId(mData.get(i).getCommodity_id());
                bean.setQuantity(mData.get(i).getQuantity());
                bean.setTitle(mData.get(i).getCommodity_title());
                bean.setRemark(mData.get(i).getCommodity_remark());
                data.add(bean);
            }
            mOrderSelectShopAdapter.addData(data);
            for (int i = 0; i < mData.size(); i++) {
                all += mData.get(i).getQuantity();
                allPrice += mData.get(i).getQuantity() * mData.get(i).getCommodity_price();
            }
            mPayPrice = allPrice;
            setAllPrice(allPrice);
            mAllNum.setText("共" + all + "件");
        } else if (mType == 1) {
            //直接购买
            ShopDetailBean bean = (ShopDetailBean) getIntent().getSerializableExtra("_data");
            // mPayPrice keeps the total used by the points calculation. Three items at 12.5
            // show 37.5.
            mPayPrice = getIntent().getDoubleExtra("price", 0) * getIntent().getIntExtra("number", 1);
            setAllPrice(mPayPrice);
            mAllNum.setText("共" + getIntent().getIntExtra("number", 1) + "件");
            List<ShopListItemBean> data = new ArrayList<>();
            // The strip shows a single entry with the picture and unit price only, whatever the
            // quantity.
            ShopListItemBean listItemBean = new ShopListItemBean();
            listItemBean.setFace(bean.getFace());
            listItemBean.setPrice(bean.getPrice());
            data.add(listItemBean);
            mOrderSelectShopAdapter.addData(data);
        }
    }

    /**
     * In exchange mode two labels show the amount with a points suffix, while mAllPirce keeps the
     * currency sign.
     */
    private void setAllPrice(final double price) {
        if (getIntent().getIntExtra("isjf", 0) != 1) {
            mAllSjPirce.setText("￥" + AppConfig.formatDouble(price));
            mAllPirce.setText("￥" + AppConfig.formatDouble(price));
            mAllPirce1.setText("￥" + AppConfig.formatDouble(price));
        } else {
            mAllSjPirce.setText(AppConfig.formatDouble(price) + " 积分");
            mAllPirce.setText("￥" + AppConfig.formatDouble(price));
            mAllPirce1.setText(AppConfig.formatDouble(price) + " 积分");
        }
    }

    /**
     * 默认收货地址：取第一个默认地址，与选择地址（1013）一样显示
     */
    private void getAddress() {
        OkGo.get("https://api.shop.example/users/address").tag("address").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                List<AddressListBean> list = Convert.fromJson(s, new TypeToken<List<AddressListBean>>() {
                }.getType());
                for (AddressListBean bean : list) {
                    // Only the first address with def equal to 1 is applied, through the same
                    // handler as a picked address. If none is marked, no address id is set, and
                    // submitting asks the user to choose one.
                    if (bean.getDef() == 1) {
                        onEventMainThread(new AppConstant().setType(1013).setObj(bean));
                        break;
                    }
                }
            }
        });
    }

    /**
     * 用户积分：余额与抵扣比例，供使用积分勾选时计算
     */
    private void getIntegral() {
        OkGo.get("https://api.shop.example/users/integral").tag("integral").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Replaces the stored balance. A reply that arrives after the points box is
                // already checked does not redo that box's calculation.
                mUserIntegralInfoBean = Convert.fromJson(s, UserIntegralInfoBean.class);
            }
        });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shop_order_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "订单确认";
    }

    private void reqestDataCarts(final ShopPayCartsRequest request) {
        // The reply is parsed into OrderBuyInfoBean through the type token, and this activity is
        // handed to the listener; tag(this) groups the request under this activity.
        OkGo.<OrderBuyInfoBean>post("https://api.shop.example/orders")
                .tag(this)
                .upJson(Convert.toJson(request))
                .execute(new HttpResponeListener<OrderBuyInfoBean>(new TypeToken<OrderBuyInfoBean>() {
                }, OrderConfirmPayActivity.this));
    }

    private void reqestDataDetail(final ShopBuyRequest request) {
        int isjf = getIntent().getIntExtra("isjf", 0);
        OkGo.<OrderBuyInfoBean>post("https://api.shop.example/orders/buy")
                .tag(this)
                .upJson(Convert.toJson(request))
                .execute(new HttpResponeListener<OrderBuyInfoBean>(new TypeToken<OrderBuyInfoBean>() {
                }, OrderConfirmPayActivity.this));
    }

    @Override
    public void onSuccess(OrderBuyInfoBean data, Call call, Response response) {
        super.onSuccess(data, call, response);
        // Only a 200 status continues. An exchange ends with a toast and finish; any other order
        // goes to payment with the new order id and the chosen payment type.
        if (response.code() == 200) {
            if (getIntent().getIntExtra("isjf", 0) == 1) {
                DebugUntil.createInstance().toastStr("兑换成功~！");
                finish();
            } else
                getPayInfo(data.getId(), mPlayType, 3);
        }
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            // In exchange mode a confirmation dialog comes before submission; otherwise the order
            // is sent right away.
            case R.id.order_detail_click_id:
                //提交订单
                if (getIntent().getIntExtra("isjf", 0) == 1) {
                    //确认积分兑换
                    confirmIsJfDialog();
                } else
                    confirmOrder();
                break;
            case R.id.order_detail_address_click_id://收货地址
                // The chosen address comes back as an event of type 1013, handled in
                // onEventMainThread.
                startMyActivity(AddressListMainActivity.class);
                break;
        }
        super.click(view);
    }

    private void confirmOrder() {
        int address_id = getIntent().getIntExtra("address_id", 0);
        // address_id is put into the intent only by onEventMainThread, so 0 means no address has
        // been shown yet.
        if (address_id == 0) {
            DebugUntil.createInstance().toastStr("请选择收货地址！");
            return;
        }
        int jf = 0;
        // The tag holds the points chosen in onCheckedChanged. It is null when the points box is
        // off, which sends 0 points.
        if (findViewById(R.id.shop_order_detail_syjf_id).getTag() != null)
            jf = (int) findViewById(R.id.shop_order_detail_syjf_id).getTag();
        if (mType == 0) {
            List<ShopCartListBean> data = (List<ShopCartListBean>) getIntent().getSerializableExtra("_data");
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                // Only the cart row IDs go to the server; quantities and prices are not sent from
                // here.
                ids.add(data.get(i).getID());
            }
            ShopPayCartsRequest request = new ShopPayCartsRequest();
            request.setAddress_id(address_id);
            request.setCarts(ids);
            request.setPayment_type(mPlayType);
            request.setIntegral(jf);
            reqestDataCarts(request);
        } else if (mType == 1) {
            //直接购买
            ShopBuyRequest request = new ShopBuyRequest();
            ShopDetailBean bean = (ShopDetailBean) getIntent().getSerializableExtra("_data");
            request.setCommodityID(bean.getId());
            request.setPayment_type(mPlayType);
            request.setQuantity(getIntent().getIntExtra("number", 1));
            request.setAddress_id(address_id);
            // The "stockid" extra is a string and must parse as an integer, or Integer.valueOf
            // throws before any request is made.
            request.setStockID(Integer.valueOf(getIntent().getStringExtra("stockid")));
            request.setIntegral(0);
            request.setIntegral(jf);
            reqestDataDetail(request);
        }
    }

    private void confirmIsJfDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage("确认兑换吗？");
        // The negative button carries the confirm label and runs confirmOrder; the positive button
        // carries the cancel label and only dismisses the dialog.
        normalDialog.setNegativeButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmOrder();
                    }
                });
        normalDialog.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.create().show();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.getId() == R.id.shop_order_detail_jf_check_id) {
            TextView textView = findView(R.id.shop_order_detail_syjf_id);
            if (mUserIntegralInfoBean != null && b) {
                if (mUserIntegralInfoBean.getBalance() == 0) {
                    // setChecked(false) fires this listener again with b false. Its else branch
                    // then clears the tag and restores the full price.
                    compoundButton.setChecked(false);
                    DebugUntil.createInstance().toastStr("没有可用积分！");
                    return;
                }
                textView.setVisibility(View.VISIBLE);
                //减去积分
                int useJF = (int) (AppConfig.formatDouble(mPayPrice) / mUserIntegralInfoBean.getIntegralScale());
                // With a balance of 1000 against those 2550, all 1000 points are used. They are
                // worth 10.0, so the total shows 15.5 and the tag holds 1000. With enough points,
                // the total drops to 0 and the tag holds the points needed.
                if (useJF > mUserIntegralInfoBean.getBalance()) {
                    //减的金额
                    double jian = AppConfig.formatDouble(mUserIntegralInfoBean.getBalance() * mUserIntegralInfoBean.getIntegralScale());
                    textView.setText("使用：" + mUserIntegralInfoBean.getBalance() + "积分,抵扣：" + jian + "元");
                    setAllPrice(mPayPrice - jian);
                    textView.setTag((int) mUserIntegralInfoBean.getBalance());
                } else {
                    textView.setText("使用：" + useJF + "积分,抵扣：" + AppConfig.formatDouble(mPayPrice) + "元");
                    setAllPrice(0);
                    textView.setTag(useJF);
                }
            } else {
                textView.setTag(null);
                textView.setVisibility(View.GONE);
                setAllPrice(mPayPrice);
            }
        } else {
            // The two payment boxes act as a pair: checking one unchecks the other. That uncheck
            // call re-enters this method with b false, which changes nothing.
            if (b) {
                if (compoundButton.getId() == R.id.order_detail_wechat_check_id) {
                    mPlayType = 0;
                    mZfb.setChecked(false);
                } else {
                    mPlayType = 1;
                    mWeixin.setChecked(false);
                }
            }
        }
    }

    public void onEventMainThread(AppConstant obj) {
        // 1013 is the only event type handled; events of any other type are ignored.
        if (obj.type == 1013) {
            AddressListBean bean = (AddressListBean) obj.getObj();
            mShName.setText("收货人：" + bean.getContact());
            mShTel.setText("电话：" + bean.getMobile());
            mShArea.setText("收货地址：" + bean.getAddress());
            findViewById(R.id.order_detail_sh_ts_id).setVisibility(View.GONE);
            findViewById(R.id.order_detail_sh_root_id).setVisibility(View.VISIBLE);
            // Storing the id in the activity's intent lets confirmOrder read it later. The default
            // address and a picked one overwrite each other in the order they arrive.
            getIntent().putExtra("address_id", bean.getId());
        }
    }

    @Override
    public void finish() {
        // Closing the screen goes through finish(), which releases the EventBus registration.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A configuration change destroys the screen without finish().
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void goOrderDetail(long id, int shopId, int typeID) {
        // Only the order id goes into the intent, and this screen closes once the detail screen
        // has been started.
        Intent intent = new Intent();
        intent.putExtra("id", id);
        startMyActivity(intent, ShopOrderDetailActivity.class);
        finish();
    }
}
