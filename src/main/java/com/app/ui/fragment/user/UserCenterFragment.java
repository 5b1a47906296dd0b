/*
 * Shows a user's profile header above a paged list of that user's journals; the user id is read
 * from the host activity's "id" intent extra. Header data comes from outside: the host calls
 * setData, which stops the refresh spinner and then either shows the content and rebuilds the
 * header or switches to view state 1. Building the header also resets paging and requests the
 * journals. Pull-to-refresh is handed back to UserCenterActivity. Header buttons open the fans and
 * follow lists and the avatar viewer, and on the signed-in user's own profile they also open
 * settings.
 */
package com.app.ui.fragment.user;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.find.DynamicListBean;
import com.app.bean.find.UserCenterInfoBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.activity.user.SettingMainActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.activity.user.UserFollowListActivity;
import com.app.ui.adapter.user.UserCenterAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.ViewFindUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserCenterFragment extends RecyclerViewBaseRefreshFragment<DynamicListBean> implements View.OnClickListener {


    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void initView() {
        // The adapter is created before super.initView() so the base setup sees it; the layout
        // manager is set afterwards on the recycler view.
        mSuperBaseAdapter = new UserCenterAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void addHeader(UserCenterInfoBean mBean) {
        // setData may arrive after the fragment has been detached; with no activity, no header is
        // built.
        if (getActivity() == null) {
            return;
        }
        // Each setData rebuilds the header, so the old one is removed first to keep exactly one.
        mSuperBaseAdapter.removeAllHeaderView();

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.user_main_tophead_layout, null);
        ViewFindUtils.find(headView, R.id.user_fs_click_id).setOnClickListener(this);
        ViewFindUtils.find(headView, R.id.user_gz_click_id).setOnClickListener(this);
        ViewFindUtils.find(headView, R.id.user_dt_click_id).setOnClickListener(this);
        mSuperBaseAdapter.addHeaderView(headView);
        ImageView face = ViewFindUtils.find(headView, R.id.user_face_id);
        face.setOnClickListener(this);
        ThisAppApplication.loadImage(mBean.getFace(), face);

        TextView id = ViewFindUtils.find(headView, R.id.user_id_id);
        TextView nick = ViewFindUtils.find(headView, R.id.user_nick_id);
        TextView fsnum = ViewFindUtils.find(headView, R.id.user_fs_num_id);
        TextView gznum = ViewFindUtils.find(headView, R.id.user_gz_num_id);
        TextView dtnum = ViewFindUtils.find(headView, R.id.user_dt_num_id);
        TextView remark = ViewFindUtils.find(headView, R.id.user_remark_id);

        id.setText("ID:" + mBean.getId());
        nick.setText(mBean.getNick());
        fsnum.setText("" + mBean.getFansCount());
        gznum.setText("" + mBean.getIdolCount());
        dtnum.setText("" + mBean.getJournalCount());
        // Every header build reloads the journals from page one.
        emptyLayoutClick();
        // The edit button appears only when the profile id equals the stored user id, which means
        // the user is viewing their own profile. A missing extra gives 0.
        if(getActivity().getIntent().getIntExtra("id",0)==SharedPreferencesUtil.getInstance().getUserId()){
            headView.findViewById(R.id.user_changezl_id).setVisibility(View.VISIBLE);
            headView.findViewById(R.id.user_changezl_id).setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void emptyLayoutClick() {
        // pageIndex and isRefresh belong to the base fragment; they are reset before the request
        // so this load counts as a first-page refresh.
        pageIndex = 1;
        isRefresh = true;
        requestData();
    }

    /**
     * Pull-to-refresh goes to the host activity, which must be a UserCenterActivity or the cast
     * fails; this fragment sends no request itself here.
     */
    @Override
    public void onRefresh() {
        ((UserCenterActivity) getActivity()).requestData();
    }

    public void setData(UserCenterInfoBean userCenterInfoBean) {
        // The refresh indicator is stopped whether or not data came back; null header data shows
        // view state 1 instead of the content.
        mRecyclerView.completeRefresh();
        if (userCenterInfoBean != null) {
            isVisableView(0);
            addHeader(userCenterInfoBean);
            return;
        }
        isVisableView(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_dt_click_id:
                Intent intent = new Intent();
                intent.putExtra("id", getActivity().getIntent().getIntExtra("id", 0));
                intent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                break;
            case R.id.user_face_id:
                // The avatar opens the viewer only when its view carries a tag. That tag is cast
                // to String, used as the banner of a single AppAdvertBean and opened at index 0
                // through the host BaseActivity.
                if(view.getTag()==null){
                    return;
                }
                List<AppAdvertBean> mAdvert = new ArrayList<>();
                AppAdvertBean mAdvertBean = new AppAdvertBean();
                mAdvertBean.setBanner((String) view.getTag());
                mAdvert.add(mAdvertBean);
                ((BaseActivity) getActivity()).goPickImage(mAdvert, 0);
                break;
            case R.id.user_changezl_id:
                    startMyActivity(SettingMainActivity.class);
                break;
            case R.id.user_fs_click_id:
                Intent fansIntent = new Intent();
                fansIntent.putExtra("id", getActivity().getIntent().getIntExtra("id", 0));
                fansIntent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                startMyActivity(fansIntent, UserFollowListActivity.class);
                break;
            case R.id.user_gz_click_id:
                Intent followIntent = new Intent();
                // The follow list differs from the fans list only by this type 1 extra; both pass
                // on the profile id and name.
                followIntent.putExtra("type", 1);
                followIntent.putExtra("id", getActivity().getIntent().getIntExtra("id", 0));
                followIntent.putExtra("name", getActivity().getIntent().getStringExtra("name"));
                startMyActivity(followIntent, UserFollowListActivity.class);
                break;
        }
    }

    /****
     * 设置关注
     */
    public void callGz(boolean gz) {
        // Works on the header's user_changezl_id button, so a header must already have been added.
        Button bt = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.user_changezl_id);
        if (gz) {
            bt.setText("关注");
        } else {
            bt.setText("已关注");
        }
        // The tag stores the opposite of gz, e.g. callGz(true) shows "关注" and stores false.
        bt.setTag(!gz);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // Opens the journal detail with the tapped item's ID before the base click handling runs.
        intent.putExtra("id", mSuperBaseAdapter.getAllData(position).getID());
        startMyActivity(intent, FindDynamicDetailActivity.class);
        super.onItemClick(view, position);
    }

    @Override
    protected void requestData() {
        // Fetches journals for the intent's user id, or 0 when the extra is missing; the reply
        // reaches this fragment's onSuccess and onError through HttpResponeListener.
        OkGo.get(String.format("https://api.appserver.example/users/%d/journals", getActivity().getIntent().getIntExtra("id", 0))).tag(this)
                .execute(new HttpResponeListener<List<DynamicListBean>>(new TypeToken<List<DynamicListBean>>() {
                }, this));
    }

    @Override
    public void onSuccess(List<DynamicListBean> list, Call call, Response response) {
        super.onSuccess(list, call, response);
        // After the base handler has taken the list, content view state 0 is forced.
        isVisableView(0);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {

    }
}
