/*
 * Shows the user's service orders, optionally filtered by a status string, and lets each row's
 * action button move the order to its next step. A child click records mClickPosition and picks an
 * action from the row's status: comment, sign, pay or refund. The sign and refund requests finish
 * asynchronously, then rewrite the status of the row at mClickPosition and redraw it. An EventBus
 * event of type 10077 does the same with status 5. The EventBus registration made in initView is
 * released in onDestroy.
 */
package com.app.ui.fragment.shoes.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.order.ServiceOrderListBean;
import com.app.bean.order.ServicesOrderRefund;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.comment.ShopSendCommentActivity;
import com.app.ui.activity.shoes.order.ShoesOrderDetailActivity;
import com.app.ui.adapter.shoes.order.ShoesOrderListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.dialog.ShoesOrderRefundDialog;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShoesOrdreListFragment extends RecyclerViewBaseRefreshFragment<ServiceOrderListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    /**
     * Order from the row that was just signed, read later by the comment button of the post-sign
     * dialog.
     */
    private ServiceOrderListBean mPlData;
    /**
     * Adapter position of the last child click; the async callbacks below update whatever row it
     * holds when their reply arrives.
     */
    private int mClickPosition;
    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        requestData();
    }

    @Override
    protected void requestData() {
        String url;
        // getCurrentPage's result is appended right after the query; with a status filter the URL
        // already contains "?s=" and the call passes 1, otherwise it passes 0.
        if (!StringUtil.isEmptyString(mRequestType))
            url= "https://api.app.example/orders/service?s="+mRequestType+getCurrentPage(1);
        else
            url="https://api.app.example/orders/service"+getCurrentPage(0);
        OkGo.<List<ServiceOrderListBean>>get(url).tag(this).execute(new HttpResponeListener<List<ServiceOrderListBean>>(new TypeToken<List<ServiceOrderListBean>>(){},this));
    }


    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; between the two, onEventMainThread receives
        // posted AppConstant events.
        EventBus.getDefault().register(this);
        // The adapter must exist before super.initView(), and mRecyclerView is touched only after
        // that call.
        mSuperBaseAdapter=new ShoesOrderListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent=new Intent();
        intent.putExtra("id",mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(intent, ShoesOrderDetailActivity.class);
        super.onItemClick(itemView, position);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        mClickPosition=position;
        // Status decides the action: 4 opens the comment screen, 3 asks for sign-off, 0 opens the
        // pay dialog with pay type 2, and every other value, including -2 and 5 set below, opens
        // the refund dialog.
        int status=mSuperBaseAdapter.getAllData(position).getStatus();
        if (status==4){
            Intent intent=new Intent();
            intent.putExtra("type",2);
            intent.putExtra("id",mSuperBaseAdapter.getAllData(position).getId());
            startMyActivity(intent, ShopSendCommentActivity.class);
        } else if (status==3){
            signDialog(mSuperBaseAdapter.getAllData(position).getId());
        }else if (status==0){
            ((BaseActivity)getActivity()).showSelectPayDialog(mSuperBaseAdapter.getAllData(position).getId(),2);
        }else {
            showRefundDialog(mSuperBaseAdapter.getAllData(position).getId());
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
                // mPlData is set right after this dialog is shown, so by the time the button is
                // tapped it holds the row that was signed.
                if (mPlData!=null){
                    Intent intent=new Intent();
                    intent.putExtra("type",2);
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
                // Only a 200 reply counts as signed; the row is then set to status 4, so its next
                // child click opens the comment screen instead of signing again.
                if (response.code()==200) {
                    DebugUntil.createInstance().toastStr("签收成功!");
                    signSuccess(id);
                    mPlData= mSuperBaseAdapter.getAllData(mClickPosition);
                    mSuperBaseAdapter.getAllData(mClickPosition).setStatus(4);
                    mSuperBaseAdapter.notifyItemChanged(mClickPosition);
                }
            }
        });
    }
    private void showRefundDialog(long id){
        ShoesOrderRefundDialog dialog=new ShoesOrderRefundDialog();
        dialog.setRefundCall(new ShoesOrderRefundDialog.refundCall() {
            @Override
            public void call(String reason) {
                // The reason entered in the dialog is posted together with the order id.
                refundGo(reason,id);
            }
        });
        dialog.show(getChildFragmentManager(),"refund");
    }
    private void refundGo(String reason,long id){
        ServicesOrderRefund servicesOrderRefund=new ServicesOrderRefund();
        servicesOrderRefund.setReason(reason);
        servicesOrderRefund.setId(id);
        // The request body is the ServicesOrderRefund bean serialised to JSON by Convert.
        OkGo.<String>post("https://api.app.example/orders/refund").upJson(Convert.toJson(servicesOrderRefund)).tag("refund").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String responeData, Call call, Response response) {
                if (response.code()==200){
                    DebugUntil.createInstance().toastStr("退款申请已提交!");
                    // After a 200 reply the clicked row is set to -2 and redrawn in place.
                    mSuperBaseAdapter.getAllData(mClickPosition).setStatus(-2);
                    mSuperBaseAdapter.notifyItemChanged(mClickPosition);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
               // Failures go to the base class's error handler with the raw response.
               error(response);
            }
        });
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so the adapter can be
     * changed here directly.
     */
    public void onEventMainThread(AppConstant event) {
        switch (event.type) {
            case 10077:
                // Type 10077 sets the last clicked row to status 5 and redraws only that row.
                mSuperBaseAdapter.getAllData(mClickPosition).setStatus(5);
                mSuperBaseAdapter.notifyItemChanged(mClickPosition);
                break;
        }


    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
}
