/*
 * Lists time-slot strings and marks one selected index with the main app color and a selected
 * background. Every other row gets color c_12 and an unselected background. setPosition stores the
 * index and redraws all rows; getPosition returns it.
 */
package com.app.ui.adapter.shoes.order;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.app.ThisAppApplication;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class ShoesOrderSelectTimeAdapter extends SuperBaseAdapter<String> {
    /**
     * -1 matches no row, so nothing appears selected until setPosition is called.
     */
    private int mPosition = -1;

    public ShoesOrderSelectTimeAdapter(Context pContext) {
        super(pContext);
    }

    public void setPosition(int pPosition) {
        mPosition = pPosition;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, String d, int pos) {

        holder.setText(R.id.day_txt_id,d);

        // Both branches set color and background, so a recycled row never keeps the look of its
        // previous position.
        if (pos==mPosition) {
            holder.setTextColor(R.id.day_txt_id,ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.main_app_color));
            holder.setBackgroundResource(R.id.day_txt_id,R.drawable.shoes_order_select_time_time_select_bg);
        }else{
            holder.setBackgroundResource(R.id.day_txt_id,R.drawable.shoes_order_select_time_time_unselect_bg);
            holder.setTextColor(R.id.day_txt_id,ContextCompat.getColor(ThisAppApplication.getInstance(), com.amap.api.navi.R.color.c_12));
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.shoes_order_select_time_time_layout;
    }

}
