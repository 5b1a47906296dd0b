/*
 * Stand-in for com.maple.msdialog.AlertEditDialog of msdialog (not served here). Written from its
 * caller: a title, one text input and two buttons (left = negative, right = positive), built as an
 * android.app.AlertDialog. The left button closes and calls its View.OnClickListener; the right
 * button closes and hands the typed text to its EditTextCallListener.
 */
package com.maple.msdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

public class AlertEditDialog {

    /**
     * Receives the input when the right button is pressed.
     */
    public interface EditTextCallListener {
        void callBack(String txt);
    }

    private final Context mContext;
    private String mTitle;
    private String mLeftText;
    private View.OnClickListener mLeftListener;
    private String mRightText;
    private EditTextCallListener mRightListener;

    public AlertEditDialog(Context context) {
        mContext = context;
    }

    public AlertEditDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public AlertEditDialog setLeftButton(String text, View.OnClickListener listener) {
        mLeftText = text;
        mLeftListener = listener;
        return this;
    }

    public AlertEditDialog setRightButton(String text, EditTextCallListener listener) {
        mRightText = text;
        mRightListener = listener;
        return this;
    }

    public void show() {
        final EditText editText = new EditText(mContext);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                mContext.getResources().getDisplayMetrics());
        FrameLayout box = new FrameLayout(mContext);
        box.setPadding(pad, pad / 2, pad, 0);
        box.addView(editText);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(box);
        if (mLeftText != null) {
            builder.setNegativeButton(mLeftText, null);
        }
        if (mRightText != null) {
            builder.setPositiveButton(mRightText, null);
        }
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        if (mLeftText != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mLeftListener != null) {
                        mLeftListener.onClick(v);
                    }
                }
            });
        }
        if (mRightText != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mRightListener != null) {
                        mRightListener.callBack(editText.getText().toString());
                    }
                }
            });
        }
    }
}
