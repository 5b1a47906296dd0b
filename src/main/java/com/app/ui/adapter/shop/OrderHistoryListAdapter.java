/*
 * Shows order history as an outer list of orders, each row holding a nested RecyclerView of that
 * order's items driven by an OrderHistoryListItemAdapter. convert refills the nested list, sets
 * the status label and action button from the order status, and writes the order number and total.
 * This adapter registers itself as item-click and child-click listener of every inner adapter, so
 * a row click inside an order opens the order detail and an image click opens the product detail.
 */
package com.app.ui.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.shop.order.OrderListBean;
import com.app.bean.shop.order.OrderListItemBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.shop.OrderShopHistoryActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.shop.ShopOrderDetailActivity;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.HashMap;

public class OrderHistoryListAdapter extends SuperBaseAdapter<OrderListBean> implements SuperBaseAdapter.OnItemClickListener, SuperBaseAdapter.OnRecyclerViewItemChildClickListener {


    /**
     * Used to build the inner adapters and layout managers, and cast to an activity when a click
     * starts a new screen.
     */
    private Context mContext;
    /**
     * Inner adapters keyed by outer row position. Entries are never removed here; a position keeps
     * its first adapter, which is refilled with the items of the order bound there.
     */
    private HashMap<Integer, OrderHistoryListItemAdapter> itemAdapterHashMap = new HashMap<>();

    public OrderHistoryListAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListBean item, int position) {
        RecyclerView mFragmentRecy = holder.getView(R.id.user_shop_history_recy_id);
        // A new LinearLayoutManager is set on every bind, including rebinds of a recycled row.
        mFragmentRecy.setLayoutManager(new LinearLayoutManager(mContext));
        if (!itemAdapterHashMap.containsKey(position)) {
            OrderHistoryListItemAdapter itemAdapter = new OrderHistoryListItemAdapter(mContext);
            // The outer position is stored before any data is added, so each inner row tags its
            // root with the order it belongs to; onItemClick reads that tag.
            itemAdapter.setmCurrentPosition(position);
            itemAdapter.setOnItemClickListener(this);
            itemAdapter.setOnItemChildClickListener(this);
            mFragmentRecy.setAdapter(itemAdapter);
            itemAdapter.addData(item.getItems());
            itemAdapterHashMap.put(position, itemAdapter);
        } else {
            // After a refresh or a removal another order may sit at this position.
            itemAdapterHashMap.get(position).clearAll();
            itemAdapterHashMap.get(position).addData(item.getItems());
            mFragmentRecy.setAdapter(itemAdapterHashMap.get(position));
        }
        TextView zfView = holder.getView(R.id.user_shop_history_zf_id);
        // A recycled row may come from a status that hid the button.
        zfView.setVisibility(View.VISIBLE);
        // Status codes 0, 1, 3, 4 and 5 each get their own label. 2 and any other value fall to
        // the last branch, which shows the closed label and hides the action button.
        int type = item.getStatus();
        if (type == 0) {
            holder.setText(R.id.user_shop_history_type_id, "待支付");
            holder.setText(R.id.user_shop_history_zf_id, "立即支付");
            holder.setVisible(R.id.user_shop_history_pj_id, false);
        } else if (type == 1) {
            holder.setText(R.id.user_shop_history_type_id, "已支付");
            holder.setText(R.id.user_shop_history_zf_id, "待发货");
            holder.setVisible(R.id.user_shop_history_pj_id, false);
        } else if (type == 3) {
            holder.setText(R.id.user_shop_history_type_id, "待签收");
            holder.setText(R.id.user_shop_history_zf_id, "立即签收");
            holder.setVisible(R.id.user_shop_history_pj_id, false);
        } else if (type == 4) {
            holder.setText(R.id.user_shop_history_type_id, "已签收");
            holder.setText(R.id.user_shop_history_zf_id, "去评论");
            holder.setVisible(R.id.user_shop_history_pj_id, false);
        } else if (type == 5) {
            holder.setText(R.id.user_shop_history_type_id, "已完成");
            holder.setVisible(R.id.user_shop_history_zf_id, false);
            holder.setVisible(R.id.user_shop_history_pj_id, false);
        } else {
            holder.setText(R.id.user_shop_history_type_id, "已关闭");
            holder.setVisible(R.id.user_shop_history_zf_id, false);
            holder.setVisible(R.id.user_shop_history_pj_id, false);
        }
        // The button's tag carries the outer position, so a click handler can tell which order it
        // belongs to.
        zfView.setTag(position);
        holder.setText(R.id.user_shop_history_ddh_id, "订单编号：" + item.getId());
        holder.setText(R.id.user_shop_history_price_id, "总共：" + item.getTotal() + "件 ￥" + AppConfig.formatDouble(item.getPayable()) + "元");

        // An anonymous subclass of the base child-click listener with no overrides, so the button
        // is handled like any other child click of this adapter.
        holder.setOnClickListener(R.id.user_shop_history_zf_id, new OnItemChildClickListener() {
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Inner adapters report their row clicks here, and only clicks on the inner row root are
        // handled. Its tag, set from mCurrentPosition, indexes the outer order list.
        if (view.getId() == R.id.shop_history_root_id) {
            int current = (int) view.getTag();
            Intent intent = new Intent();
            // The id comes from the outer data, so the tag must still match the order's current
            // position.
            intent.putExtra("id", getAllData().get(current).getId());
            ((BaseActivity) mContext).startMyActivity(intent, ShopOrderDetailActivity.class);
        }
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // adapter is the inner adapter that raised the click and position indexes its items, so
        // the cast holds for OrderHistoryListItemAdapter data. The cast of mContext requires an
        // OrderShopHistoryActivity.
        OrderListItemBean mOrderListItemBean = (OrderListItemBean) adapter.getAllData().get(position);
        Intent intent = new Intent();
        intent.putExtra("id", mOrderListItemBean.getKey());
        ((OrderShopHistoryActivity) mContext).startMyActivity(intent, ShopDetailActivity.class);
    }

    @Override
    protected int getItemViewLayoutId(int position, OrderListBean item) {
        return R.layout.order_shop_history_item_layout;
    }
}
