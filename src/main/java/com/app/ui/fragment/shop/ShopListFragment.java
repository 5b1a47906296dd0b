/*
 * Shows the user's cart as a refreshable list and keeps the selection total in step with what the
 * user ticks. The list is loaded by a GET request and fills the base fragment's adapter. Row
 * buttons change a quantity locally and then send the new value with a PUT, or remove the row with
 * a DELETE. Each change to a selection or quantity recomputes the total of the selected rows. The
 * total goes into the host Activity's Intent as "allprice", and EventBus events of type 1017 and
 * 1018 tell other listeners to read the total or the all-selected state.
 */
package com.app.ui.fragment.shop;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.shop.ShopCartListBean;
import com.app.bean.shop.ShopCartListChangeNum;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.adapter.shop.ShopListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品购物车
 */

public class ShopListFragment extends RecyclerViewBaseRefreshFragment<ShopCartListBean> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    @Override
    protected void initView() {
        mSuperBaseAdapter = new ShopListAdapter(getActivity(), this);
        super.initView();
        findView(R.id.nodata).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mSuperBaseAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                // A delete returns at once, so the quantity update and the total below run only
                // for the plus and minus buttons.
                if (view.getId() == R.id.btDelete) {
                    delete(position);
                    return;
                }
                // The minus button stops at 1: a row at quantity 1 keeps its value, but it is
                // still redrawn and its quantity is still sent below.
                int quantity = mSuperBaseAdapter.getAllData(position).getQuantity();
                if (view.getId() == R.id.shop_cart_item_del_id) {
                    if (quantity > 1) {
                        --quantity;
                        mSuperBaseAdapter.getAllData(position).setQuantity(quantity);
                    }
                    mSuperBaseAdapter.notifyItemChanged(position);

                }

                if (view.getId() == R.id.shop_cart_item_add_id) {
                    mSuperBaseAdapter.getAllData(position).setQuantity(++quantity);
                    mSuperBaseAdapter.notifyItemChanged(position);
                }

                // Each plus or minus press sends the row's current quantity and ID to the server
                // and then recomputes the total. The server's answer is not needed for the local
                // change.
                ShopCartListChangeNum shopCartListChangeNum = new ShopCartListChangeNum();
                shopCartListChangeNum.setQuantity(mSuperBaseAdapter.getAllData(position).getQuantity());
                shopCartListChangeNum.setID(mSuperBaseAdapter.getAllData(position).getID());

                changeShopNumber(shopCartListChangeNum);
                getSelectAllPrice();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_carts_list_main_layout;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    /**
     * The first load goes through here as well, through initData, so the first load and a tap on
     * the empty layout both start a refresh.
     */
    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {

        // The response is parsed into a list of cart rows and passed to this fragment's onSuccess
        // as the listener target. The tag lets requests be grouped under this fragment.
        OkGo.get("https://api.mall.example/mall/carts ")
                .tag(this)
                .execute(new HttpResponeListener<List<ShopCartListBean>>(new TypeToken<List<ShopCartListBean>>() {
                }, this));
    }

    /**
     * 修改数量
     */
    private void changeShopNumber(ShopCartListChangeNum number) {
        OkGo.put("https://api.mall.example/mall/carts/" + number.getID())
                .tag("change")
                .upJson(Convert.toJson(number))
                .execute(new StringResponeListener() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The cast expects the button's tag to hold the row position as an Integer. That position
        // indexes the adapter's backing list directly.
        int position = (int) compoundButton.getTag();
        mSuperBaseAdapter.getAllData().get(position).setSelect(isChecked);

        getSelectAllPrice();
        // Posts the all-selected state as the event payload, so a select-all control can follow
        // single ticks.
        EventBus.getDefault().post(new AppConstant().setType(1018).setObj(getSelectAllSelect()));
    }

    /**
     * 全选
     */
    public void checkAll(boolean checked) {
        for (int i = 0; i < mSuperBaseAdapter.getAllData().size(); i++) {
            mSuperBaseAdapter.getAllData().get(i).setSelect(checked);
        }
        // Flips every row's flag first, then redraws the rows and posts one new total rather than
        // one per row.
        mSuperBaseAdapter.notifyItemRangeChanged(1, mSuperBaseAdapter.getItemCount());
        getSelectAllPrice();
    }

    /**
     * 求和
     */
    public void getSelectAllPrice() {
        // Sums quantity times price over the selected rows only. For example, two selected rows, 2
        // at 3.5 and 1 at 10, give 2*3.5 + 1*10 = 17.0. An empty or unselected cart gives 0.
        float total = 0;
        for (int i = 0; i < mSuperBaseAdapter.getAllData().size(); i++) {
            if ((mSuperBaseAdapter.getAllData().get(i)).isSelect())
                total += mSuperBaseAdapter.getAllData().get(i).getQuantity() * (mSuperBaseAdapter.getAllData().get(i)).getCommodity_price();
        }
        // The total travels as a float extra on the host Activity's Intent. The 1017 event carries
        // no payload, so receivers must read "allprice" from there.
        getActivity().getIntent().putExtra("allprice", total);
        EventBus.getDefault().post(new AppConstant().setType(1017));
    }

    /**
     * 所有选中值
     */
    public List<ShopCartListBean> getSelectAllData() {
        List<ShopCartListBean> list = new ArrayList<>();
        for (int i = 0; i < mSuperBaseAdapter.getAllData().size(); i++) {
            if ((mSuperBaseAdapter.getAllData().get(i)).isSelect())
                list.add(mSuperBaseAdapter.getAllData().get(i));
        }
        return list;
    }

    /**
     * 判断是否全选
     */
    public boolean getSelectAllSelect() {
        // An empty cart counts as fully selected, because the loop never sets the flag to false.
        boolean isAll = true;
        for (int i = 0; i < mSuperBaseAdapter.getAllData().size(); i++) {
            if (!(mSuperBaseAdapter.getAllData().get(i)).isSelect()) {
                isAll = false;
            }
        }
        return isAll;
    }


    /**
     * 删除单个
     */
    private void delete(int position) {
        // The request is built from the row's ID at the moment of the tap. The progress dialog is
        // shown after the call is queued and closed in onSuccess.
        OkGo.delete("https://api.mall.example/mall/carts/" + mSuperBaseAdapter.getAllData(position).getID())
                .tag("del")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        if ((response.code() == 200)) {
                            // Removes the entry at position - 1 from the backing list, but
                            // notifies the removal at position. When the adapter becomes empty,
                            // the empty view replaces the list holder.
                            mSuperBaseAdapter.getAllData().remove(position - 1);
                            mSuperBaseAdapter.notifyItemRemoved(position);
                            if (mSuperBaseAdapter.getItemCount() == 0) {
                                findView(R.id.view_holder).setVisibility(View.GONE);
                                findView(R.id.nodata).setVisibility(View.VISIBLE);
                            }
                        } else {
                            error(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
        shouCustomProgressDialog();
    }

    /**
     * 打开商品详情
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The detail screen receives the commodity ID under "id", not the cart row ID used by the
        // PUT and DELETE requests.
        intent.putExtra("id", mSuperBaseAdapter.getAllData(position).getCommodity_id());
        startMyActivity(intent, ShopDetailActivity.class);

        super.onItemClick(view, position);
    }

    @Override
    public void onSuccess(List<ShopCartListBean> datas, Call call, Response response) {
        super.onSuccess(datas, call, response);

        // After the base handling, an empty result swaps the list holder for the no-data view.
        // onClick below swaps them back.
        if (mSuperBaseAdapter.getItemCount() == 0) {
            findView(R.id.view_holder).setVisibility(View.GONE);
            findView(R.id.nodata).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the no-data view has this fragment as its click listener, so a tap here means the
        // user asked to reload an empty cart.
        findView(R.id.nodata).setVisibility(View.GONE);
        findView(R.id.view_holder).setVisibility(View.VISIBLE);
        onRefresh();
    }
}
