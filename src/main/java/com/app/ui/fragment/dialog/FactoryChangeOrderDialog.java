/*
 * A bottom sheet with three choices and a cancel button. The tapped view's own text is sent to
 * changOrderCall, so the label shown is the value the caller gets. init attaches the listeners
 * once onCreateView has inflated the layout. Every click, including cencal, ends with dismiss.
 */
package com.app.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.utils.AppConfig;
import com.runjia.dingdang.R;

public class FactoryChangeOrderDialog extends DialogBaseFragment implements View.OnClickListener {

    private View mView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mView = inflater.inflate(R.layout.my_change_order_dialog_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);
        return mView;
    }

    private void init() {
        // All four views share this one listener, and onClick tells them apart by id.
        mView.findViewById(R.id.click1).setOnClickListener(this);
        mView.findViewById(R.id.click2).setOnClickListener(this);
        mView.findViewById(R.id.click3).setOnClickListener(this);
        mView.findViewById(R.id.cencal).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three choices take the same path. The choice is known only by the text of the
            // tapped view.
            case R.id.click1: {
                call(v);
            }

            break;
            case R.id.click2: {
                call(v);
            }
            break;
            case R.id.click3: {
                call(v);
            }
            break;
        }
        // This runs after any case, so the sheet closes after a choice and after cencal alike.
        dismiss();
    }

    private void call(View v) {
        if (mChangOrderCall != null) {
            // click1 to click3 must be TextViews in the layout, or this cast throws. Without a
            // callback, the choice is dropped and the sheet still closes.
            mChangOrderCall.call(((TextView) v).getText().toString());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The window spans the full screen width and wraps its content in height, sitting at
            // the bottom because of the gravity set earlier.
            window.setLayout((AppConfig.getScreenWidth()), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private changOrderCall mChangOrderCall;

    public void setmChangOrderCall(changOrderCall call) {
        mChangOrderCall = call;
    }

    public interface changOrderCall {
        /**
         * Receives the label text of the chosen view.
         */
        public void call(String content);
    }
}
