/*
 * Shows, as a bottom-anchored, full-width dialog, the services that the hosting repair-shop
 * activity currently has selected, each with a count. The dialog lets the user raise or lower each
 * count. onCreateView inflates the layout and styles the window, then onActivityCreated runs init,
 * which fills the list from the activity's selection. Each count change is published on the
 * EventBus. A row is removed once its count reaches zero. The cancel button does not close the
 * dialog itself; it hands the dialog to the registered callback.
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
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.app.bean.business.BusinessServiceListBean;
import com.app.ui.activity.repair.RepairShopSeviceMainActivity;
import com.app.ui.adapter.repair.RepairShopServicesCartListAdapter;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

public class RepairServicesCartDialog extends DialogBaseFragment implements View.OnClickListener,SuperBaseAdapter.OnRecyclerViewItemChildClickListener{

    private View                             mView;
    private SuperRecyclerView mSuperRecyclerView;
    private RepairShopServicesCartListAdapter mRepairShopServicesCartListAdapter;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init must run after onCreateView has assigned mView, which this lifecycle point
        // guarantees.
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.repair_shop_services_cart_list_dialog_layout,container,false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        final Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);
        return mView;
    }


    @Override
    public void onClick(View v) {
        // With no callback registered, this click does nothing and the dialog stays open.
        if(v.getId() == R.id.cencal) {
            if (mServicesCall != null) {
                mServicesCall.call(this);
            }
        }
    }

    /**
     * Casts the host to RepairShopSeviceMainActivity, so showing this dialog from any other
     * activity throws ClassCastException.
     */
    private void init(){
        mView.findViewById(R.id.cencal).setOnClickListener(this);
        mSuperRecyclerView = mView.findViewById(R.id.cart_list_id);

        // Zero-length animations plus disabled change animations make count updates and row
        // removals redraw at once instead of cross-fading.
        mSuperRecyclerView.getItemAnimator().setAddDuration(0);
        mSuperRecyclerView.getItemAnimator().setChangeDuration(0);
        mSuperRecyclerView.getItemAnimator().setMoveDuration(0);
        mSuperRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mSuperRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mSuperRecyclerView.setRefreshEnabled(false);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRepairShopServicesCartListAdapter = new RepairShopServicesCartListAdapter(getActivity());
        mSuperRecyclerView.setAdapter(mRepairShopServicesCartListAdapter);
        mRepairShopServicesCartListAdapter.setOnItemChildClickListener(this);

        // Clearing first keeps rows from being duplicated if init runs again, for example when the
        // activity is recreated.
        mRepairShopServicesCartListAdapter.clearAll();
        mRepairShopServicesCartListAdapter.addData(((RepairShopSeviceMainActivity)getActivity()).getAllSelect());

    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        BusinessServiceListBean bean = mRepairShopServicesCartListAdapter.getAllData(position);
        int count = bean.getClickNum();
        // Decrementing clamps at zero: a count of 3 becomes 2 and the row is refreshed, while a
        // count of 1 (or anything lower) becomes 0 and the row is removed.
        if(view.getId() == R.id.del)  {
            if(count<=1){
                bean.setClickNum(0);
            }else{
                bean.setClickNum(count - 1);
            }
        }
        // An add click raises the count by one, so 2 becomes 3.
        if(view.getId() == com.king.zxing.R.id.add)  {
            bean.setClickNum(count + 1);
        }

        // The event is posted before any removal, so subscribers receive the bean with its final
        // count, including 0.
        EventBus.getDefault().post(new AppConstant().setType(1021).setObj(bean));
        if(bean.getClickNum() == 0){
            mRepairShopServicesCartListAdapter.getAllData().remove(position-1);
            mRepairShopServicesCartListAdapter.notifyItemRemoved(position);
        }else{
            mRepairShopServicesCartListAdapter.notifyItemChanged(position);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if(dialog != null){
            dialog.getWindow().setLayout(AppConfig.getScreenWidth(),WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * Receives the dialog on cancel clicks; it stays null until setPlatCall is called.
     */
    private  repairServicesCall mServicesCall;
    public void setPlatCall(repairServicesCall mServicesCall) {
        this.mServicesCall = mServicesCall;
    }

    public interface repairServicesCall{
        void call(RepairServicesCartDialog dialog);
    }
}
