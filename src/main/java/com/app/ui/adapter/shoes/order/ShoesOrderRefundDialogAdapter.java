/*
 * Lists plain strings in a refund dialog, one per row, each set as the row's title text.
 */
package com.app.ui.adapter.shoes.order;

import android.content.Context;

import androidx.media.R;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class ShoesOrderRefundDialogAdapter extends SuperBaseAdapter<String> {
    public ShoesOrderRefundDialogAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, String d, int pos) {

        // The title id comes from the imported androidx.media.R, while the layout is named through
        // the app's own R class.
        holder.setText(androidx.media.R.id.title,d);

    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return com.runjia.dingdang.R.layout.shoes_order_refund_dialog_item_layout;
    }

}
