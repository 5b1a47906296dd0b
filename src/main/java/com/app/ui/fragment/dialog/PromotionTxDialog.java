/*
 * A withdrawal dialog. The user types an amount, a remark line shows the balance, the fee rate and
 * the net amount as the user types, and confirming sends the amount to callFinish. setRate must be
 * called before the host activity is created, because initPopupContent and afterTextChanged read
 * mPrompotionUserInfoBean without a null check; only onClick checks it. The back key, outside
 * touches and cancel are blocked, so only the two buttons close the dialog.
 */
package com.app.ui.fragment.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.bean.promtion.PrompotionUserInfoBean;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.runjia.dingdang.R;

/**
 * 提现
 */
public class PromotionTxDialog extends DialogFragment implements View.OnClickListener, TextWatcher {
    private callFinish mCallFinish;
    private View centerPopupContainer;
    private EditText mEdit;
    /**
     * Holds both the wallet balance and the fee rate, so the remark and the balance check read the
     * same values.
     */
    private PrompotionUserInfoBean mPrompotionUserInfoBean;
    private TextView mRemark;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        centerPopupContainer = inflater.inflate(R.layout.promotion_tx_dialog_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Consuming BACK keeps the amount dialog open until a button is used.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return centerPopupContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPopupContent();
    }

    protected void initPopupContent() {
        mRemark = centerPopupContainer.findViewById(R.id.remark);
        mEdit = centerPopupContainer.findViewById(R.id.edit);
        // The watcher is attached before setText(""), so that call reaches afterTextChanged, which
        // returns at once on empty text.
        mEdit.addTextChangedListener(this);
        centerPopupContainer.findViewById(R.id.app_privacy_ll_id).setOnClickListener(this);
        centerPopupContainer.findViewById(R.id.app_privacy_ty_id).setOnClickListener(this);
        centerPopupContainer.findViewById(R.id.web_root_id).getLayoutParams().height = (AppConfig.getScreenHeight() / 5) * 3;
        mEdit.setText("");
        // The balance fills both the balance and the maximum slots. The rate is multiplied by 100
        // and followed by "%", the fourth %s receives "手", and the net amount slot stays empty
        // until a number is typed.
        mRemark.setText(String.format("账户余额：%s 本次最高提现：%s\n" +
                "扣除%s%s续费，实际到账：%s元", mPrompotionUserInfoBean.getWallet().getHistory() + "",
                mPrompotionUserInfoBean.getWallet().getHistory() + "", mPrompotionUserInfoBean.getRate() * 100.0 +
                        "%", "手", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_privacy_ll_id: {
                // Closes the dialog without calling back.
                dismiss();
            }

            break;
            case R.id.app_privacy_ty_id: {
                // Empty or unreadable input shows a toast and leaves the dialog open.
                String line = mEdit.getText().toString();
                if (StringUtil.isEmptyString(line)) {
                    DebugUntil.createInstance().toastStr("请输入金额！");
                    return;
                }
                float money;
                try {
                    money = Float.valueOf(line);
                } catch (NumberFormatException e) {
                    // A lone decimal point is no amount yet.
                    DebugUntil.createInstance().toastStr("请输入金额！");
                    return;
                }
                if (mPrompotionUserInfoBean != null) {
                    // The amount is compared with the same history value shown as the balance. An
                    // amount equal to the balance passes, and anything above it is refused with a
                    // toast.
                    if (money > mPrompotionUserInfoBean.getWallet().getHistory()) {
                        DebugUntil.createInstance().toastStr("余额不足！");
                        return;
                    }
                }
                if (mCallFinish != null) {
                    // The amount is handed over as it was parsed. The fee is not subtracted here;
                    // it is only shown in the remark.
                    mCallFinish.call(money);
                }
                // The dialog closes only after every check above has passed.
                dismiss();
            }
            break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field returns early, so the last net amount stays on screen.
        String money = s.toString();
        if (StringUtil.isEmptyString(money)) {
            return;
        }
        float amount;
        try {
            amount = Float.valueOf(money);
        } catch (NumberFormatException e) {
            // A partial number such as "." keeps the last remark too.
            return;
        }
        // The fee is the rate times the amount, so with a rate of 0.05 an amount of 100 gives a
        // fee of about 5 and a net of about 95.
        double fee = mPrompotionUserInfoBean.getRate() * amount;
        // The remark is rebuilt with the same fields as the initial one, and only the last slot
        // changes to the net amount.
        mRemark.setText(String.format("账户余额：%s 本次最高提现：%s\n" +
                "扣除%s%s续费，实际到账：%s元", mPrompotionUserInfoBean.getWallet().getHistory() + "",
                mPrompotionUserInfoBean.getWallet().getHistory() + "", mPrompotionUserInfoBean.getRate() * 100.0 +
                        "%", "手", ""+(amount - fee)));
    }

    /**
     * Stores the whole bean, not only the rate. It must be called before the dialog is shown.
     */
    public void setRate(PrompotionUserInfoBean prompotionUserInfoBean) {
        mPrompotionUserInfoBean = prompotionUserInfoBean;
    }

    public void setcallFinish(callFinish finish) {
        mCallFinish = finish;
    }

    public interface callFinish {
        /**
         * Receives the parsed amount. It has already been checked to be non-empty, numeric and,
         * when the bean is set, no more than the balance.
         */
        public void call(float money);
    }
}
