/*
 * Stand-in for com.maple.msdialog.AlertDialog of msdialog (not served here). Written from its
 * callers: a title, a message and up to two buttons (left = negative, right = positive), built as
 * an android.app.AlertDialog. A button closes the dialog and then calls its listener (which may be
 * null) with the button view.
 */
package com.maple.msdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

public class AlertDialog {

    private final Context mContext;
    private String mTitle;
    private String mMessage;
    private boolean mCancelable = true;
    private ButtonSpec mLeft;
    private ButtonSpec mRight;

    /**
     * A button's text, look and listener. color 0 and size -1 keep the dialog's defaults; size is
     * in sp.
     */
    static class ButtonSpec {
        final String text;
        final int color;
        final int size;
        final boolean bold;
        final View.OnClickListener listener;

        ButtonSpec(String text, int color, int size, boolean bold, View.OnClickListener listener) {
            this.text = text;
            this.color = color;
            this.size = size;
            this.bold = bold;
            this.listener = listener;
        }

        void apply(final android.app.AlertDialog dialog, int which) {
            Button button = dialog.getButton(which);
            if (color != 0) {
                button.setTextColor(color);
            }
            if (size > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
            if (bold) {
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }

    public AlertDialog(Context context) {
        mContext = context;
    }

    public AlertDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public AlertDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    /**
     * false: the back key and a touch outside do not close the dialog.
     */
    public AlertDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public AlertDialog setLeftButton(String text, int color, int size, boolean bold, View.OnClickListener listener) {
        mLeft = new ButtonSpec(text, color, size, bold, listener);
        return this;
    }

    public AlertDialog setRightButton(String text, View.OnClickListener listener) {
        mRight = new ButtonSpec(text, 0, -1, false, listener);
        return this;
    }

    public AlertDialog setRightButton(String text, int color, int size, boolean bold, View.OnClickListener listener) {
        mRight = new ButtonSpec(text, color, size, bold, listener);
        return this;
    }

    public void show() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setCancelable(mCancelable);
        if (mLeft != null) {
            builder.setNegativeButton(mLeft.text, null);
        }
        if (mRight != null) {
            builder.setPositiveButton(mRight.text, null);
        }
        android.app.AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(mCancelable);
        dialog.show();
        if (mLeft != null) {
            mLeft.apply(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        if (mRight != null) {
            mRight.apply(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
