/*
 * Binds each ServiceOrderListBean to an order row. The integer status picks a status label, an
 * icon for the face view, and whether the action button (refund_click_id) is shown and with what
 * text. A pickup-time line is then built from the delivery timestamp. The payable price is shown
 * beside the total amount, which is drawn struck through. Clicks on the action button go to the
 * base adapter's child-click listener, so the host screen decides what each button label triggers.
 */
package com.app.ui.adapter.shoes.order;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.app.bean.order.ServiceOrderListBean;
import com.app.utils.AppConfig;
import com.app.utils.DateUtils;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.Date;

public class ShoesOrderListAdapter extends SuperBaseAdapter<ServiceOrderListBean> {
    public ShoesOrderListAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceOrderListBean d, int pos) {
        // The listener is attached on every bind, before the status branches, so the button
        // responds in each state where it is visible.
        holder.setOnClickListener(R.id.refund_click_id,new OnItemChildClickListener());
        // Statuses outside -2 to 5 match no branch. The label, icon and button then keep what this
        // recycled row showed for its previous order.
        int status = d.getStatus();
        // Closed (-1) and completed (5) share the same icon and both hide the button.
        if (status==-1) {
            holder.setText(R.id.type,"已关闭");
            holder.setVisible(R.id.refund_click_id,false);
            holder.setBackgroundResource(R.id.face,R.mipmap.shoes_order_detail_5_select);
        }else if (status==0) {
            holder.setText(R.id.type,"待支付");
            holder.setBackgroundResource(R.id.face,R.mipmap.shoes_order_detail_1d_select);
            holder.setText(R.id.refund_click_id,"去支付");
            holder.setVisible(R.id.refund_click_id,true);
        }else if (status==1) {
            holder.setText(R.id.type,"待取货");
            holder.setBackgroundResource(R.id.face,R.mipmap.shoes_order_detail_1y_select);
            holder.setText(R.id.refund_click_id,"请求退款");
            holder.setVisible(R.id.refund_click_id,true);
        }else if (status==2) {
            holder.setText(R.id.type,"处理中");
            holder.setBackgroundResource(R.id.face,R.mipmap.shoes_order_detail_2_select);
            holder.setVisible(R.id.refund_click_id,false);
        }else if (status==3) {
            holder.setText(R.id.type,"送货中");
            holder.setBackgroundResource(R.id.face,R.mipmap.shoes_order_detail_3_select);
            holder.setText(R.id.refund_click_id,"立即签收");
            holder.setVisible(R.id.refund_click_id,true);
        }else if (status==4) {
            holder.setText(R.id.type,"已签收");
            holder.setText(R.id.refund_click_id,"立即评论");
            holder.setVisible(R.id.refund_click_id,true);
            holder.setBackgroundResource(R.id.face,R.mipmap.shoes_order_detail_4_select);
        }else if (status==5){
            holder.setText(R.id.type,"已完成");
            holder.setBackgroundResource(R.id.face,R.mipmap.shoes_order_detail_5_select);
            holder.setVisible(R.id.refund_click_id,false);
        }else if (status==-2) {
            holder.setText(R.id.type,"退款中");
            holder.setBackgroundResource(R.id.face,R.mipmap.shoes_order_detail_6_select);
            holder.setVisible(R.id.refund_click_id,false);
        }
        // The order number line is set for every status.
        holder.setText(R.id.bh,"订单编号："+d.getId());

        // delivery is in seconds; 0 means pick up immediately
        long delivery = d.getDelivery();
        // With delivery 0, the line shows today's date from AppConfig.getNowTime plus an
        // immediate-pickup note instead of a slot.
        if(delivery==0){
            holder.setText(androidx.media.R.id.time,"取货时间："+AppConfig.getNowTime("yyyy-MM-dd")+" 立即取货");
        }else{
            String day = AppConfig.getLongTime(d.getDelivery(),"yyyy-MM-dd");
            // Seconds are turned into milliseconds, and the slot end is the start hour plus one in
            // the device time zone. For example, a start of 14:30 gives "14:30-15:00".
            int hour = new Date(delivery*1000).getHours()+1;
            // Whatever DateUtils.getWeek returns for the same day string sits between the date and
            // the time range.
            holder.setText(androidx.media.R.id.time,"取货时间："+day+" "+DateUtils.getWeek(day)+" "+AppConfig.getLongTime(delivery,"HH:mm")+"-"+hour+":00");
        }

        // Payable and total amounts are appended after the currency sign as their plain string
        // form.
        holder.setText(R.id.price,"￥"+d.getPayable());

        // Setting the paint flags replaces them outright, leaving only strikethrough and
        // anti-aliasing. This runs on every bind.
        holder.setText(R.id.price1,"￥"+d.getTotal_amount());
        ((TextView) holder.getView(R.id.price1)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected int getItemViewLayoutId(int position, ServiceOrderListBean item) {
        return R.layout.shoes_order_list_item_layout;
    }

}
