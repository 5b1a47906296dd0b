/*
 * Shows a list of day strings and highlights one selected index in the main app color, and the
 * others in color c_12. Callers change the selection with setPosition, which redraws every row,
 * and read it back with getPostion.
 */
package com.app.ui.adapter.shoes.order;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.app.ThisAppApplication;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class ShoesOrderSelectDayAdapter extends SuperBaseAdapter<String> {
    /**
     * Starts at 0, so the first day is highlighted before any selection.
     */
    private int mPosition = 0;

    public ShoesOrderSelectDayAdapter(Context pContext) {
        super(pContext);
    }

    public void setPosition(int pPosition) {
        mPosition = pPosition;
        notifyDataSetChanged();
    }

    public int getPostion() {
        return mPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, String d, int pos) {

        if (pos==mPosition) {
            holder.setTextColor(R.id.day_txt_id,ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.main_app_color));
        }else{
            holder.setTextColor(R.id.day_txt_id,ContextCompat.getColor(ThisAppApplication.getInstance(), com.amap.api.navi.R.color.c_12));
        }

        // Only the part after the first colon is shown, so "x:Mon" shows "Mon". An item without a
        // colon throws ArrayIndexOutOfBoundsException.
        holder.setText(R.id.day_txt_id,d.split(":")[1]);

    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.shoes_order_select_time_day_layout;
    }

}
