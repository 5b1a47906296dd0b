/*
 * Fills one order row per bean with the user's face image, contact, phone, order id, address,
 * remark, a goods summary, the distance to the order and the pickup time. The base adapter asks
 * getItemViewLayoutId for the row layout and calls convert to fill it. The bean's user and address
 * objects are read without null checks, so both must be set.
 */
package com.app.ui.adapter.stores;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.app.ThisAppApplication;
import com.app.bean.factory.MyCourierListBean;
import com.app.bean.order.ServiceOrderCommodities;
import com.app.utils.AppConfig;
import com.app.utils.DateUtils;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.Date;
import java.util.List;

/*服务订单*/
public class MyStoresListAdapter extends SuperBaseAdapter<MyCourierListBean> {

    public MyStoresListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCourierListBean item, int position) {

        ThisAppApplication.loadImage(item.getUser().getFace(), holder.getView(R.id.face));
        holder.setText(R.id.nick, item.getAddress().getContact());
        holder.setText(R.id.tel, "手机号："+item.getAddress().getMobile());
        holder.setText(R.id.ddh, "订单号码："+item.getId());
        holder.setText(R.id.address, "客户地址："+item.getAddress().getAddress());
        holder.setText(R.id.remark, "订单备注："+item.getRemark());
        List<ServiceOrderCommodities> data = item.getCommodities();
        // A null or empty list leaves only the label. Otherwise each entry adds its description, a
        // space, its quantity and a fixed unit word, so two entries give "A 2双 B 1双 ".
        if (null != data && data.size() > 0) {
            String name = "";
            for (int i = 0; i < data.size(); i++) {
                name += data.get(i).getDescription() + " " + data.get(i).getQuantity()+"双 ";
            }
            holder.setText(R.id.num, "订单数量："+name);
        } else {
            holder.setText(R.id.num, "订单数量："+"");
        }
       // Only the latitude is tested: a latitude of exactly 0 counts as no coordinates, whatever
       // the longitude.
       if(item.getAddress().getLat()==0){
           holder.setText(R.id.jl, "无坐标");

       }else {
           float distance = AMapUtils.calculateLineDistance(new LatLng(item.getAddress().getLat(), item.getAddress().getLng()), ThisAppApplication.mapLocation);
           // calculateLineDistance returns metres. Above 1000 the value is divided by 1000 for the
           // kilometre label, so 1500 m passes 1.5. Exactly 1000 stays in metres.
           if (distance > 1000) {
               holder.setText(R.id.jl, "约：" + AppConfig.formatStringZero(AppConfig.doubleFormatNum(distance / 1000, 1)) + "公里");
           } else {

               holder.setText(R.id.jl, "约：" + AppConfig.formatStringZero(AppConfig.doubleFormatNum(distance, 1)) + "米");
           }
       }

        long delivery=item.getDelivery();
        // Zero means immediate pickup. Otherwise the Date is built from delivery*1000, so the
        // value is read as seconds. The window ends at the next whole hour, so 14:30 shows
        // "14:30-15:00".
        if(delivery==0){
            holder.setText(R.id.time, "取货时间："+"立即取货");
        }else {
            String day = AppConfig.getLongTime(item.getDelivery(), "yyyy-MM-dd");
            Date date = new Date(delivery*1000);
            int hour = date.getHours()+1;
            holder.setText(R.id.time, "取货时间："+day + " "+ DateUtils.getWeek(day)+" "+AppConfig.getLongTime(delivery, "HH:mm") + "-" + hour + ":00");
        }

        //点击事件
        holder.setOnClickListener(R.id.click, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.cal, new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, MyCourierListBean item) {
        return R.layout.my_stores_list_item_layout;
    }
}
