/*
 * One fragment class serves four card lists, chosen by mType. requestData picks the endpoint from
 * mType, and the card button in onItemChildClick acts on it. mType has to be set through setType
 * before initView, because the adapter copies it only once, there. The explanation icon opens
 * DingDangVipRemarkDialog for any type. The action button opens the gift screen or the payment
 * chooser, or returns the chosen card over EventBus.
 */
package com.app.ui.fragment.vip;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.user.UserVipListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.vip.VipIncreaseActivity;
import com.app.ui.adapter.vip.DingDangVipListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.dialog.DingDangVipRemarkDialog;
import com.app.utils.AppConstant;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * VIP卡列表，mType 决定列表来源和卡片按钮：
 * 1 我的VIP卡（可用，按钮“转增”），2 收益（已用完或过期的卡，无按钮），
 * 3 在售的卡（按钮购买），4 下单时可用的卡（按钮“使用”，选中后回到下单页）。
 */
public class DingDangVipListFragment extends RecyclerViewBaseRefreshFragment<UserVipListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {

    /**
     * 在 fragment 加入页面之前调用，适配器创建时取 mType。
     */
    public void setType(int type) {
        // A later call still changes requestData and click handling, but not the adapter, which
        // already read mType in initView.
        mType = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The adapter receives mType before super.initView().
        mSuperBaseAdapter = new DingDangVipListAdapter(getActivity());
        ((DingDangVipListAdapter) mSuperBaseAdapter).setType(mType);
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        // For type 4, a missing "id" extra gives business_id=0, and a missing "s_id" extra is
        // printed as the text null, because String.format writes null for %s.
        String url;
        if (mType == 1) {
            // 我的可用卡
            url = "https://api.app-service.example/users/cards/usable" + getCurrentPage(0);
        } else if (mType == 2) {
            // 已用完或已过期的卡
            url = "https://api.app-service.example/users/cards/used" + getCurrentPage(0);
        } else if (mType == 3) {
            // 在售的卡
            url = "https://api.app.example/cards" + getCurrentPage(0);
        } else if (mType == 4) {
            // 本店本次所选服务可用的卡：店铺 id 与服务 id（逗号分隔）由下单页传入
            url = String.format("https://api.repair.example/users/cards/usable?business_id=%d&services=%s",
                    getActivity().getIntent().getIntExtra("id", 0),
                    getActivity().getIntent().getStringExtra("s_id")) + getCurrentPage(1);
        } else {
            // For any type outside 1 to 4, no request is sent.
            return;
        }
        // All four types parse the reply as a List of UserVipListBean.
        OkGo.get(url).tag(this).execute(new HttpResponeListener<List<UserVipListBean>>(new TypeToken<List<UserVipListBean>>() {
        }, this));
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // The row's bean is read once and used for both buttons.
        UserVipListBean bean = mSuperBaseAdapter.getAllData(position);
        switch (view.getId()) {
            case R.id.remark_id:
                DingDangVipRemarkDialog dialog = new DingDangVipRemarkDialog();
                dialog.setCoteent(bean.getExplain());
                // The dialog is shown with the child fragment manager, so it belongs to this
                // fragment.
                dialog.show(getChildFragmentManager(), "remark");
                break;
            case R.id.click_id:
                // Type 2 has no branch here, so its button taps do nothing.
                if (mType == 1) {
                    // 转赠这张卡
                    Intent intent = new Intent();
                    intent.putExtra("id", bean.getId());
                    startMyActivity(intent, VipIncreaseActivity.class);
                } else if (mType == 3) {
                    // 购买：支付类型 0，参数为卡 id
                    getAppBaseActivity().showSelectPayDialog(0, 0, String.valueOf(bean.getId()));
                } else if (mType == 4) {
                    // 把选中的卡交给下单页（1014），关闭选择页
                    EventBus.getDefault().post(new AppConstant().setType(1014).setObj(bean));
                    getActivity().finish();
                }
                break;
        }
    }
}
