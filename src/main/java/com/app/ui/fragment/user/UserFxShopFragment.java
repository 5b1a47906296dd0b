package com.app.ui.fragment.user;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.fx.UserFxShopListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.runjia.dingdang.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/****
 * 我的-》分销商品
 */
public class UserFxShopFragment extends RecyclerViewBaseRefreshFragment<String> {

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserFxShopListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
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
        OkGo.get("https://api.service-app.example/users/agent/commodities" + getCurrentPage(0)).tag(this)
                .execute(new HttpResponeListener<List<String>>(new TypeToken<List<String>>() {
                }, this) {
                    // 行里不绑定数据，每一条按原样保存它的 JSON 文本
                    @Override
                    public List<String> convertSuccess(Response response) throws Exception {
                        String bodyString = StringConvert.create().convertSuccess(response);
                        response.setBodyString(bodyString);
                        List<JsonElement> items = Convert.fromJson(bodyString, new TypeToken<List<JsonElement>>() {
                        }.getType());
                        if (items == null) {
                            return null;
                        }
                        List<String> list = new ArrayList<>();
                        for (JsonElement item : items) {
                            list.add(item.toString());
                        }
                        return list;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
