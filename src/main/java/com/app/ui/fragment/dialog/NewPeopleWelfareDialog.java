/*
 * A full-screen, non-cancelable welcome dialog that lists coupons in a fixed recycler view and has
 * one claim button. Callers use the three-argument show, which stores the list before the fragment
 * is added, so initPopupContent can give it to the adapter when the activity is created. The claim
 * button fires confirmImpl and then dismisses. Both show and dismiss skip the saved-state check,
 * so they do not throw after the host has saved its state.
 */
package com.app.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.business.CouponsListBean;
import com.app.ui.adapter.user.UserAddConpouListAdapter;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.lang.reflect.Field;
import java.util.List;

public class NewPeopleWelfareDialog extends DialogBaseFragment implements View.OnClickListener {
    private View centerPopupContainer;
    private SuperRecyclerView mSuperRecyclerView;
    private confirmImpl mConfirm;
    private List<CouponsListBean> mData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        centerPopupContainer = inflater.inflate(R.layout.new_people_welfare_dialg_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled, neither the back key nor an outside touch closes the dialog, so
        // only the lq button does.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        return centerPopupContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPopupContent();
    }


    protected void initPopupContent() {
        centerPopupContainer.findViewById(R.id.lq).setOnClickListener(this);
        // The root's height is 3/5 of the screen height, with integer division first: 1920 gives
        // 1152.
        centerPopupContainer.findViewById(R.id.root).getLayoutParams().height = (AppConfig.getScreenHeight() / 5) * 3;
        mSuperRecyclerView = centerPopupContainer.findViewById(R.id.item_root);
        // Pull-to-refresh and load-more are turned off because the list is given whole at show
        // time.
        mSuperRecyclerView.setRefreshEnabled(false);
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUserAddConpouListAdapter = new UserAddConpouListAdapter(getActivity());
        mSuperRecyclerView.setAdapter(mUserAddConpouListAdapter);
        // mData is whatever the three-argument show stored before the fragment was added.
        mUserAddConpouListAdapter.addData(mData);
    }

    UserAddConpouListAdapter mUserAddConpouListAdapter;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lq) {
            if (mConfirm != null) {
                // The callback fires before dismiss, while the dialog is still attached.
                mConfirm.call();
            }
            dismiss();
        }
    }

    public void setConfim(confirmImpl confim) {
        mConfirm = confim;
    }

    public void show(FragmentManager manager, String tag, List<CouponsListBean> data) {
        mData = data;
        try {
            // Resets DialogFragment's private mDismissed and mShownByMe to false, as the library's
            // own show() does, before the manual add below. This depends on those field names
            // existing in the androidx build; if the lookup fails, the trace is printed and the
            // show continues.
            final Class cls = Class.forName("androidx.fragment.app.DialogFragment");
            Field mDismissedField = cls.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);
            Field mShownByMeField = cls.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commit allowing state loss so showing after onSaveInstanceState does not throw
        FragmentTransaction ft = manager.beginTransaction();
        // Added with no container, so the fragment is shown only as a dialog.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Every dismiss, including the one after claiming, allows state loss, so it does not throw
        // after onSaveInstanceState.
        dismissAllowingStateLoss();
    }

    public interface confirmImpl {
        public void call();
    }
}
