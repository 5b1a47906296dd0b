/*
 * Shows a list of ShopListBean items from the commodities endpoint, with a header built from the
 * user's profile. Loading starts in initData and again on each empty-layout retry:
 * emptyLayoutClick sends the product request and, separately, the profile request, so the two
 * replies can arrive in either order. The product reply passes through onSuccess, which on a
 * refresh inserts a placeholder row before the base class takes the list; the profile reply builds
 * and installs the header. Taps on item children open ShopDetailActivity with the item's id, and
 * the header's detail view opens UserJfListActivity.
 */
package com.app.ui.fragment.integral;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopListBean;
import com.app.bean.user.member.UserMemberInfo;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.user.UserJfListActivity;
import com.app.ui.adapter.integral.IntegralShoppingMainListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class IntegralShoppingMainListFragment extends RecyclerViewBaseRefreshFragment<ShopListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener,View.OnClickListener {

    @Override
    protected void initData() {
        // The first load reuses the retry path, so both requests and the initial view state are
        // set up in one place.
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        requestData();
        getUserInfo();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void requestData() {
        // The group id 16 is fixed in the URL. The body is parsed into List<ShopListBean> through
        // the TypeToken, with this fragment passed as the callback whose onSuccess override below
        // takes the list.
        OkGo.get("https://api.shop.example/mall/commodities?groupID=16")
                .tag("slist")

                .execute(new HttpResponeListener<List<ShopListBean>>(new TypeToken<List<ShopListBean>>() {
                }, this));
    }

    @Override
    protected void initView() {
        // Assigned before super.initView() so the base setup runs with the adapter already in
        // place; the child-click listener is then attached to that same instance.
        mSuperBaseAdapter = new IntegralShoppingMainListAdapter(getActivity());

        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
    }

    private void addHeadView(UserMemberInfo info) {
        // Inflated with a null parent, so the header gets no layout params from a container here.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.integral_shopping_mall_head_layout, null);
        ImageView img = headView.findViewById(R.id.img1);
        ImageView img2 = headView.findViewById(R.id.img2);
        AppConfig.setViewLayoutViewHeight(img, 471, 750, AppConfig.getScreenWidth());
        AppConfig.setViewLayoutViewHeight(img2, 157, 681, AppConfig.getScreenWidth());
        // A retry loads the profile again, so the header added earlier is replaced.
        mSuperBaseAdapter.removeAllHeaderView();
        mSuperBaseAdapter.addHeaderView(headView);
        ThisAppApplication.loadImageUser(info.getFace(), headView.findViewById(R.id.user_face_id));
        ((TextView) headView.findViewById(R.id.user_nick_id)).setText(info.getNick());
        ((TextView) headView.findViewById(R.id.v_dj)).setText("V" + info.getGrade().getLevel());
        ((TextView) headView.findViewById(R.id.v_dj1)).setText(info.getGrade().getName());
        ((TextView) headView.findViewById(R.id.kyjf)).setText(info.getIntegral() + "");
        // Taps land in this fragment's onClick; the listener is attached again on each new header.
        headView.findViewById(R.id.jf_detail_id).setOnClickListener(this);
    }

    private void getUserInfo() {
        OkGo.get("https://api.shop.example/users")
                .tag(this)

                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Parsed straight from the raw body, and the header is rebuilt on each
                        // successful reply.
                        UserMemberInfo info = Convert.fromJson(s, UserMemberInfo.class);
                        addHeadView(info);
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The profile request is tagged with this fragment; its reply would reach it with no
        // activity left (a rotation while it loads).
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onSuccess(List<ShopListBean> data, Call call, Response response) {
        // On refresh, insert a placeholder item of type -100 at position 5
        if (isRefresh&&data.size()>5){
            ShopListBean bean=new ShopListBean();
            bean.setType(-100);
            // Example: a refresh with 8 items becomes 9, with the placeholder at index 5 and the
            // old items 5 to 7 moved to 6 to 8. A list of exactly 5 gets no placeholder, and pages
            // loaded without isRefresh are left unchanged. The list must accept add.
            data.add(5,bean);
        }
        // Runs after the insert, so the base class receives the list with the placeholder
        // included.
        super.onSuccess(data, call, response);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter superBaseAdapter, View view, int position) {
        Intent intent = new Intent();
        // The position can also be the placeholder row, which has only its type set.
        intent.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        if (mSuperBaseAdapter.getAllData(position).getGift() == 1) {
            // The type and isjf extras are added only for gift items (no cart, redeemed with
            // points); other items send just the id.
            intent.putExtra("type", -1);
            intent.putExtra("isjf", 1);
        }
        startMyActivity(intent, ShopDetailActivity.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jf_detail_id) {
            startMyActivity(UserJfListActivity.class);
        }
    }
}
