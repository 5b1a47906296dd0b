/*
 * Shows one shop's services in five tabs, with the shop header and a running cart total, and leads
 * on to order confirmation. onActivityCreate registers with EventBus, builds the tabs and requests
 * the header, which onSuccess stores in mData through initTopData. A selection event of type 1008
 * recomputes the total from the service fragments. The remark button, or the cart dialog, fetches
 * a notice whose confirm button calls goOrder, and goOrder packs the selections and shop data into
 * an intent. Every loop over mFragment stops one short of the end because the coupon fragment sits
 * last and is not a service fragment.
 */
package com.app.ui.activity.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;

import com.app.ThisAppApplication;
import com.app.bean.ad.AbortDetailBean;
import com.app.bean.business.BusinessServiceListBean;
import com.app.bean.business.BusinissDetailBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.shoes.ShoesDetailActivity;
import com.app.ui.activity.shoes.order.ShoesOrderConfirmActivity;
import com.app.ui.fragment.dialog.RepairServicesCartDialog;
import com.app.ui.fragment.dialog.RepairSeviceRemarkDialog;
import com.app.ui.fragment.repair.services.RepairShopServicesFragment;
import com.app.ui.fragment.user.UserCouponListFragment;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RepairShopSeviceMainActivity extends BaseActivity<BusinissDetailBean> {

    private ArrayList<Fragment> mFragment;
    /**
     * Titles, icons and mFragment entries pair up by index, so all three must change together.
     */
    private String[] mTitles = {"洗鞋", "修鞋", "养护", "洗衣", "优惠券"};

    private int[] mIconUnselectIds = {
            R.mipmap.xi, R.mipmap.xiu,
            R.mipmap.fanghu, R.mipmap.xiyi_icon, R.mipmap.youhui};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout mCommonTabLayout;
    /**
     * Stays null until the header request succeeds; the top_root click and goOrder both check for
     * null before using it.
     */
    private BusinissDetailBean mData;
    private RepairServicesCartDialog mRepairServicesCartDialog;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mCommonTabLayout = findView(R.id.tl_1);
        // Paired with the unregister call in onDestroy, so events reach only a live activity.
        EventBus.getDefault().register(this);
        initFragment();
        requestData();
    }

    private void initTopData(BusinissDetailBean data) {
        mData = data;
        AppCompatRatingBar ratingBar = findView(R.id.s_rbr);
        // The star value is halved for the rating bar; for example, 7 shows as 3.5 stars.
        ratingBar.setRating(mData.getStar() / 2.0F);
        ((TextView) findView(R.id.title)).setText(mData.getName());
        ThisAppApplication.loadImage(mData.getBanner(), findView(R.id.face));
    }

    @Override
    protected void requestData() {
        // The "id" extra picks the shop, and a missing extra requests shop 0. The listener is
        // given this activity as its callback, so the parsed bean arrives in onSuccess.
        OkGo.get("https://api.shoe-repair.example/business/" + getIntent().getIntExtra("id", 0))
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<BusinissDetailBean>() {
                }, this));
    }

    @Override
    public void onSuccess(BusinissDetailBean data, Call call, Response response) {
        super.onSuccess(data, call, response);
        initTopData(data);
    }

    private void initFragment() {
        // Each tab uses the same icon for its selected and unselected states.
        for (int i = 0; i < mTitles.length; i++)
            mTabEntities.add(new TabEntity(mTitles[i], mIconUnselectIds[i], mIconUnselectIds[i]));
        mFragment = new ArrayList<>();

        // setType values do not follow tab order. The wash fragment has type 1 and is added first;
        // the repair fragment has type 0 and is added second.
        RepairShopServicesFragment xiuFragment = new RepairShopServicesFragment();
        xiuFragment.setType(0);
        xiuFragment.setmRequestType("repair");

        RepairShopServicesFragment xiFragment = new RepairShopServicesFragment();
        xiFragment.setType(1);
        xiFragment.setmRequestType("wash");

        RepairShopServicesFragment yhFragment = new RepairShopServicesFragment();
        yhFragment.setType(2);
        yhFragment.setmRequestType("maintain");
        RepairShopServicesFragment xyFragment = new RepairShopServicesFragment();
        xyFragment.setType(3);
        xyFragment.setmRequestType("laundry");

        UserCouponListFragment mCouponlistFragment = new UserCouponListFragment();
        // The coupon fragment is added last, and each loop over mFragment stops at size() - 1 so
        // that the cast to RepairShopServicesFragment never reaches it.
        mCouponlistFragment.setType(-1);

        mFragment.add(xiFragment);//洗
        mFragment.add(xiuFragment);//修
        mFragment.add(yhFragment);//养
        mFragment.add(xyFragment);//洗衣
        mFragment.add(mCouponlistFragment);//我的优惠券
        mCommonTabLayout.setTabData(mTabEntities, this, R.id.shop_service_page_id, mFragment);

        int type = getIntent().getIntExtra("type", 0);
        // The "type" extra is a tab index from 0 to 4; a missing extra opens the first tab.
        mCommonTabLayout.setCurrentTab(type);//到某个页面
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.top_root:
                if (mData == null) return;
                Intent intent = new Intent();
                intent.putExtra("id", mData.getId());
                startMyActivity(intent, ShoesDetailActivity.class);
                break;
            case R.id.click_qj_id:
                getRemark();
                break;
            case R.id.services_cart_click_id:
                showCartDialog();
                break;
        }
        // The base handler runs for every click, including the ids handled above.
        super.click(v);
    }

    private void alertDialogRemark(String title, String message) {
        RepairSeviceRemarkDialog mRepairSeviceRemarkDialog = new RepairSeviceRemarkDialog(this);
        // Confirming the notice is what calls goOrder; cancel only closes the dialog.
        mRepairSeviceRemarkDialog
                .setTitle(title).setMessage(message)
                .setLeftButton("取消", v -> {
                })
                .setRightButton("确定", v -> goOrder()).show();
    }

    private void getRemark() {
        // Tagged with a fixed string rather than the activity. The body is parsed by hand into a
        // title and content for the dialog.
        OkGo.get("https://api.shoe-repair.example/helps/service_buy")
                .tag("remark")
                .execute(new StringResponeListener() {

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        AbortDetailBean mBean = Convert.fromJson(body, AbortDetailBean.class);
                        alertDialogRemark(mBean.getTitle(), mBean.getContent());
                    }
                });
    }

    //购物车里面的数据 存一起
    private void goOrder() {
        // The order carries the shop's contact and area from the header, so it waits for the header.
        if (mData == null) return;
        // Keys are positions in mFragment, not the fragments' setType values. Key 0 holds the wash
        // selections (type 1) and key 1 the repair ones (type 0). Each of the four positions gets
        // an entry, even when its list is empty.
        Map<Integer, List<BusinessServiceListBean>> _data = new HashMap<>();
        boolean isCart = false;
        for (int i = 0; i < mFragment.size() - 1; i++) {
            RepairShopServicesFragment mCurrent = (RepairShopServicesFragment) mFragment.get(i);
            List<BusinessServiceListBean> datas = mCurrent.getSelectAll();
            if (datas.size() > 0) isCart = true;
            _data.put(i, datas);
        }
        // If all four lists are empty, a prompt is shown and the order screen is not opened.
        if (!isCart) {
            DebugUntil.createInstance().toastStr("请选择服务！");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("id", getIntent().getIntExtra("id", 0));
        // The map is sent as a Serializable extra, and its concrete type is HashMap.
        intent.putExtra("_data", (Serializable) _data);

        //店家联系数据
        intent.putExtra("s_name", mData.getName());
        intent.putExtra("s_address", mData.getLocation().getAddress());
        intent.putExtra("s_tel", mData.getTel());

        // The service-area polygon and its remark travel along with the contact details.
        intent.putExtra("loc", (Serializable) mData.getPolygon());
        intent.putExtra("remark", mData.getPolygon_remark());

        startMyActivity(intent, ShoesOrderConfirmActivity.class);
    }

    public void onEventMainThread(AppConstant event) {
        switch (event.type) {
            // The totals are recounted from scratch on each event. For each selected item, the
            // count adds getClickNum and the price adds the unit price times that count. For
            // example, a 10 item picked twice and a 5 item picked once give 3 items and 25. The
            // sum is formatted through formatStringZero before it is shown.
            case 1008:
                int _count = 0;
                float price = 0;
                for (int i = 0; i < mFragment.size() - 1; i++) {
                    RepairShopServicesFragment mCurrent = (RepairShopServicesFragment) mFragment.get(i);
                    List<BusinessServiceListBean> datas = mCurrent.getSelectAll();
                    for (int k = 0; k < datas.size(); k++) {
                        int count = datas.get(k).getClickNum();
                        _count += count;
                        price += datas.get(k).getPrice() * count;
                    }
                }
                //更新显示数量
                ((TextView) findView(R.id.select_price_id)).setText(String.format("总共%s件：￥%s", _count, AppConfig.formatStringZero(price + "")));
                break;
        }
    }

    /**
     * 获取全部的数据
     */
    public List<BusinessServiceListBean> getAllSelect() {
        // Joins the selections of the four service tabs in tab order, leaving out the coupon tab.
        List<BusinessServiceListBean> params = new ArrayList<>();
        for (int i = 0; i < mFragment.size() - 1; i++)
            params.addAll(((RepairShopServicesFragment) mFragment.get(i)).getSelectAll());
        return params;
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.repair_shop_services_layout;
    }

    @Override
    protected String getTitleText() {
        return "服务";
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown runs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showCartDialog() {
        // The dialog is created once and reused. Its callback closes the dialog and fetches the
        // notice, whose confirm button leads to goOrder.
        if (mRepairServicesCartDialog == null) {
            mRepairServicesCartDialog = new RepairServicesCartDialog();
            mRepairServicesCartDialog.setPlatCall(dialog -> {
                dialog.dismiss();
                getRemark();
            });
        }
        mRepairServicesCartDialog.show(getSupportFragmentManager(), "cart");
    }
}
