/*
 * Binds one order per row with the same customer, order, shop, goods, remark, pickup time and
 * distance fields. mType only decides whether click1 is shown next to click2. Button labels are
 * not set here, so they come from the row layout. setType does not rebind, so rows already shown
 * follow a new type only after the caller notifies the adapter.
 */
package com.app.ui.adapter.factory;

import android.content.Context;
import android.widget.ImageView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.app.ThisAppApplication;
import com.app.bean.factory.MyCourierListBean;
import com.app.utils.AppConfig;
import com.app.utils.DateUtils;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.Date;

public class MyTransferListAdapter extends SuperBaseAdapter<MyCourierListBean> {
    /**
     * 0 shows click1 and click2. Every other value shows click2 only.
     */
    private int mType;
    public void setType(int type) {
        this.mType = type;
    }
    public MyTransferListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCourierListBean item, int position) {

        // Visibility is only ever set to true. For types other than 0, click1 keeps what the
        // layout or an earlier bind of the recycled row gave it.
        if (mType == 0){
            holder.setVisible(R.id.click1, true);
            holder.setVisible(R.id.click2, true);
        }else if (mType == 1){
            holder.setVisible(R.id.click2, true);
        }else {
            holder.setVisible(R.id.click2, true);
        }
        ImageView img = holder.getView(R.id.face);
        // getUser(), getAddress() and getBusiness() are read without checks, so every order must
        // carry all three.
        ThisAppApplication.loadImage(item.getUser().getFace(),img);
        holder.setText(R.id.nick, item.getAddress().getContact());
        holder.setText(R.id.tel, "手机号：" + item.getAddress().getMobile());
        holder.setText(R.id.ddh, "订单号码：" + item.getId());
        holder.setText(R.id.ffdp, "服务店铺：" + item.getBusiness().getName());
        holder.setText(R.id.address, "客户地址：" + item.getAddress().getAddress());
        String dingdang = "";
        // Each commodity adds its description, its quantity and 双 plus a space. A null list leaves
        // the text empty.
        if (item.getCommodities()!=null){
            for (int i = 0; i < item.getCommodities().size(); i++) {
                dingdang = dingdang+item.getCommodities().get(i).getDescription()+item.getCommodities().get(i).getQuantity()+"双 ";
            }
        }
        holder.setText(R.id.num, "订单数量："+dingdang);
        holder.setText(R.id.remark, "订单备注：" + item.getRemark());


        // Delivery is in seconds. A value of 0 shows the fixed 立即取货 text.
        long receiveTime = item.getDelivery();
        if (receiveTime==0){
            holder.setText(R.id.time,"取货时间：立即取货");
        }else{
            Date date = new Date(receiveTime*1000);
            // The window ends at the next whole local hour, so 14:30 shows 14:30-15:00.
            int hour = date.getHours()+1;
            String day = AppConfig.getLongTime(item.getDelivery(),"yyyy-MM-dd");
            holder.setText(R.id.time,"取货时间："+day+" "+ DateUtils.getWeek(day)+" "+AppConfig.getLongTime(receiveTime,"HH:mm")+"-"+hour+":00");

        }
        // A latitude of exactly 0 shows 无坐标. Otherwise the distance is measured from
        // ThisAppApplication.mapLocation.
        if (item.getAddress().getLat()==0){
            holder.setText(R.id.jl,"无坐标");
        }else{
            LatLng latLng = new LatLng(item.getAddress().getLat(),item.getAddress().getLng());
            float distance = AMapUtils.calculateLineDistance(latLng,ThisAppApplication.mapLocation);
            // Above 1000 metres the value is divided by 1000 and shown in kilometres. Otherwise it
            // is shown in metres.
            if (distance>1000){
                holder.setText(R.id.jl,"约："+AppConfig.formatStringZero(AppConfig.doubleFormatNum(distance/1000,1))+"公里");
            }else{
                holder.setText(R.id.jl,"约："+AppConfig.formatStringZero(AppConfig.doubleFormatNum(distance,1))+"米");
            }
        }

        // click1 gets a listener in every type, even when it is not shown.
        holder.setOnClickListener(R.id.click1,new OnItemChildClickListener());
        holder.setOnClickListener(R.id.click2,new OnItemChildClickListener());
        holder.setOnClickListener(R.id.cal,new OnItemChildClickListener());
        holder.setOnClickListener(R.id.address_root_id,new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, MyCourierListBean item) {
        return R.layout.my_transfer_list_item_layout;
    }
}
