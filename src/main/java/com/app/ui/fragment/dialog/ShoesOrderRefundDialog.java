/*
 * Shows a bottom-anchored, full-width dialog that lists four fixed refund reasons. It returns the
 * reason the user taps through the refundCall callback and then closes. onCreateView inflates the
 * layout and styles the window. onActivityCreated then runs init, which builds the list and wires
 * the item click.
 */
package com.app.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.adapter.shoes.order.ShoesOrderRefundDialogAdapter;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShoesOrderRefundDialog extends DialogBaseFragment {

    private              View                       mView;
    private              SuperRecyclerView          mSuperRecyclerView;
    private              ShoesOrderRefundDialogAdapter mShoesOrderRefundDialogAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so mView is already inflated when init looks up the recycler
        // view.
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.shoes_order_refund_dialog_layout,container,false);
        // The title feature has to be requested before the dialog's content is shown, which is why
        // it is set here while the view is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        final Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);
        return mView;
    }


    private void init(){
        mSuperRecyclerView = mView.findViewById(R.id.refund_recy_id);
        mShoesOrderRefundDialogAdapter = new ShoesOrderRefundDialogAdapter(getActivity());
        // Refresh and load-more are turned off because the list is a fixed set of local entries
        // with nothing to fetch.
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mSuperRecyclerView.setRefreshEnabled(false);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperRecyclerView.setAdapter(mShoesOrderRefundDialogAdapter);
        // The reasons are built in code each time init runs rather than loaded from elsewhere; the
        // adapter shows them in this order.
        List<String> data = new ArrayList<>();
        data.add("预定错了");
        data.add("临时有变化");
        data.add("预定多了");
        data.add("其他");
        mShoesOrderRefundDialogAdapter.addData(data);

        mShoesOrderRefundDialogAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The dialog closes only when a callback is set; without one, tapping a reason
                // does nothing and the dialog stays open.
                if(mRefundCall!=null){
                    mRefundCall.call(mShoesOrderRefundDialogAdapter.getAllData(position));
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is started, so its width is set here to the full
        // screen width with content-wrapping height.
        final Dialog dialog = getDialog();
        if(dialog != null){
            dialog.getWindow().setLayout(AppConfig.getScreenWidth(),WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Receives the text of the tapped reason; it stays null until setRefundCall is called.
     */
    private refundCall mRefundCall;
    public void setRefundCall(refundCall mRefundCall) {
        this.mRefundCall = mRefundCall;
    }
    public interface refundCall{
        void call(String content);
    }
}
