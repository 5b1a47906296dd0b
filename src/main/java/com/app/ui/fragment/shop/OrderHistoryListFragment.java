/*
 * Shows a page of shop orders, filtered by mRequestType unless it is "-1", and dispatches row
 * actions by the text of the action button. Signing goes through a confirm dialog and a GET to the
 * order's sign URL. On a 200 reply the row is removed, the host OrderShopHistoryActivity is
 * notified, and a follow-up dialog can open the comment screen for the removed order. mType comes
 * from the host through setType and is forwarded to the detail screen.
 */
package com.app.ui.fragment.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.shop.order.OrderListBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.comment.ShopSendCommentActivity;
import com.app.ui.activity.shop.OrderShopHistoryActivity;
import com.app.ui.activity.shop.ShopOrderDetailActivity;
import com.app.ui.adapter.shop.OrderHistoryListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderHistoryListFragment extends RecyclerViewBaseRefreshFragment<OrderListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener{
    /**
     * Passed unchanged as "type" to ShopOrderDetailActivity on row tap; it stays 0 until setType
     * is called.
     */
    private int mType;
    /**
     * The order removed by the last successful sign, kept so the comment button can still reach
     * it.
     */
    private OrderListBean mPlData;
    /**
     * Set only in the sign branch of onItemChildClick and read by signRequest's callback.
     */
    private int mClickPosition;
    public void setType(int type){
        mType=type;
    }
    @Override
    protected void initView() {
        mSuperBaseAdapter=new OrderHistoryListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    public void emptyLayoutClick() {
        // Reloads through the base class's onRefresh before switching the view state.
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        String url="https://api.app.example/orders"+getCurrentPage(0);
        // mRequestType must be non-null here; "-1" means no status filter, otherwise "&s=" is
        // appended after the paging part.
        if (!mRequestType.equals("-1")){
            url+="&s="+mRequestType;
        }
        OkGo.<List<OrderListBean>>get(url).tag(this)
                .execute(new HttpResponeListener<List<OrderListBean>>(new TypeToken<List<OrderListBean>>(){},this));
    }

    @Override
    public void onItemClick(View itemView, int position) {

        Intent intent=new Intent();
        intent.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        intent.putExtra("type",mType);
        startMyActivity(intent, ShopOrderDetailActivity.class);

    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // Only the action button is handled, and its label rather than the order status selects
        // the branch; pay also requires status 0 and uses pay type 3.
        if (view.getId()==R.id.user_shop_history_zf_id){
            TextView textView=(TextView)view;
            if (textView.getText().toString().equals("立即签收")){
                mClickPosition=position;
                signDialog(mSuperBaseAdapter.getAllData(position).getId());
            }else if (textView.getText().toString().equals("去评论")){
                Intent intent=new Intent();
                intent.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
                intent.putExtra("type",1);
                startMyActivity(intent, ShopSendCommentActivity.class);
            } else if (textView.getText().toString().equals("立即支付")) {
                if (mSuperBaseAdapter.getAllData(position).getStatus()==0){
                    ((BaseActivity)getActivity()).showSelectPayDialog(mSuperBaseAdapter.getAllData(position).getId(),3);
                }

            }
        }
    }

    /**
     * Confirm before signing; the positive button only dismisses, and the negative one calls
     * signRequest with the id as a string.
     */
    private void signDialog( long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否进行签收！");
        builder.setPositiveButton("暂不签收", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("签收", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                signRequest(id+"");
            }
        });
        builder.create().show();
    }

    private void signSuccess(String id) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("签收成功，是否需要评论！");
            builder.setPositiveButton("暂不评论", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton("评论", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // mPlData is assigned right after this dialog is shown, so it holds the
                    // removed order by the time the button is tapped.
                    if (mPlData!=null){
                        Intent intent=new Intent();
                        intent.putExtra("type",1);
                        intent.putExtra("id",mPlData.getId());
                        startMyActivity(intent, ShopSendCommentActivity.class);
                    }
                }
            });
            builder.create().show();

    }
    private void signRequest(String id){

        OkGo.<String>get(String.format("https://api.app.example/orders/%s/sign",id)).tag("up").execute(new StringResponeListener(){
            @Override
            public void onSuccess(String pData, Call call, Response response) {
                if (response.code()==200) {
                    DebugUntil.createInstance().toastStr("签收成功!");
                    signSuccess(id);
                    // The order is read before it is removed, so the comment dialog can still use
                    // it.
                    mPlData= mSuperBaseAdapter.getAllData(mClickPosition);
                    // The list index removed is one less than the adapter position: a click at
                    // position 3 removes list element 2 and notifies position 3.
                    mSuperBaseAdapter.getAllData().remove(mClickPosition-1);
                    mSuperBaseAdapter.notifyItemRemoved(mClickPosition);
                    ((OrderShopHistoryActivity)getActivity()).singSuccessCall();
                    // The host activity must be an OrderShopHistoryActivity, which is told of the
                    // sign above; once the last order is gone, the view state switches to 1.
                    if (mSuperBaseAdapter.getAllData().size()==0){
                        isVisableView(1);
                    }
                }
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
