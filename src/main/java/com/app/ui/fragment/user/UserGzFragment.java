/*
 * Shows, page by page, the users followed by the user whose id arrives as the intent extra "id",
 * and lets each row's follow button add or remove a follow. A button tap records the row in
 * mGzPosition and asks the base activity to call the server. The result comes back through
 * setCallGz, which flips that row's hasFollow flag and redraws only that row. A row tap either
 * hands the nickname back in picker mode or opens that user's profile.
 */
package com.app.ui.fragment.user;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.user.UserAddFxInfo;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.activity.user.UserFsActivity;
import com.app.ui.adapter.user.UserGzAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/****
 * 我的-》关注
 */
public class UserGzFragment extends RecyclerViewBaseRefreshFragment<UserAddFxInfo> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {

    //点了关注按钮的那一行
    private int mGzPosition;

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserGzAdapter(getActivity());
        // 只有自己的关注/粉丝列表显示关注按钮
        if (getActivity().getIntent().getIntExtra("id", 0) != SharedPreferencesUtil.getInstance().getUserId()) {
            ((UserGzAdapter) mSuperBaseAdapter).setType(1);
        }
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without this registration, taps on the follow button would not reach onItemChildClick.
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
        // 意图里 id 对应用户的关注
        OkGo.get("https://api.appserver.example/users/" + getActivity().getIntent().getIntExtra("id", 0) + "/follows" + getCurrentPage(0)).tag(this)
                .execute(new HttpResponeListener<List<UserAddFxInfo>>(new TypeToken<List<UserAddFxInfo>>() {
                }, this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        if (view.getId() == R.id.user_fs_item_add_id) {
            // Only one pending row is kept: if a second row is tapped before the first result
            // arrives, setCallGz updates the second row.
            mGzPosition = position;
            UserAddFxInfo info = mSuperBaseAdapter.getAllData(position);
            // 已关注的取消关注，未关注的加关注；结果经 BaseActivity.callGz 回到 setCallGz
            getAppBaseActivity().addOrDeleteGz("https://api.appserver.example/users/" + info.getId(), info.isHasFollow());
        }
    }

    /**
     * 关注或取消关注成功
     *
     * @param isDelete true 取消了关注，false 加了关注
     */
    public void setCallGz(boolean isDelete) {
        // hasFollow becomes !isDelete. For example, isDelete true (follow removed) stores false.
        mSuperBaseAdapter.getAllData(mGzPosition).setHasFollow(!isDelete);
        mSuperBaseAdapter.notifyItemChanged(mGzPosition);
    }

    @Override
    public void onItemClick(View view, int position) {
        // 发动态时点 @ 打开的粉丝列表（UserFsActivity，type 1）：选中的昵称交回发布页
        if (getActivity() instanceof UserFsActivity && getActivity().getIntent().getIntExtra("type", 0) == 1) {
            EventBus.getDefault().post(new AppConstant().setType(10076).setObj(mSuperBaseAdapter.getAllData(position).getNick()));
            getActivity().finish();
            // Returning here skips super.onItemClick, so the base handling does not run in picker
            // mode.
            return;
        }
        Intent intent = new Intent();
        // Opens the profile of the tapped user, then still passes the tap on to the base class.
        intent.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(intent, UserCenterActivity.class);
        super.onItemClick(view, position);
    }
}
