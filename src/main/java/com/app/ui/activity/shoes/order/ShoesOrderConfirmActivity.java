/*
 * Confirms a shoe-repair or laundry service order before payment. The selected services arrive as
 * a serialized map under the "_data" extra. They are drawn as grouped rows, summed into a total
 * and turned into order lines, while three requests load the default address, the usable cards and
 * the usable coupons. Other screens send the chosen time, address, card or coupon back through
 * EventBus events 1012 to 1015, which update the shown total and the ids sent with the order. When
 * delivery is chosen, the pay button checks the address against the service polygon; a payment
 * dialog then leads to getOrder, which builds the pre-order and hands it to the base class.
 */
package com.app.ui.activity.shoes.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.app.bean.address.AddressListBean;
import com.app.bean.business.BusinessServiceListBean;
import com.app.bean.business.CouponsListBean;
import com.app.bean.order.ServicePreOrderBean;
import com.app.bean.user.SelectVipItemBean;
import com.app.bean.user.UserVipListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.map.ShoesRangeRemarkActivity;
import com.app.ui.activity.shop.AddressListMainActivity;
import com.app.ui.activity.vip.SelecCoupinListActivity;
import com.app.ui.activity.vip.SelectDingDangVipActivity;
import com.app.ui.fragment.dialog.PlaySelectDialog;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShoesOrderConfirmActivity extends BaseActivity<String> {
    private TextView mShopName;
    private TextView mAddress;
   /**
    * Chosen or default address; it is null until the default-address request or event 1013
    * supplies one, and getOrder reads its id.
    */
   private AddressListBean mAddressListBean;
   private LinearLayout mZzqhRoot;
   private LinearLayout mYyPsRoot;
   /**
    * Used as a set of selected service ids: each id is stored as both key and value, so repeats
    * collapse; userHaveVipCards joins the values for the card query.
    */
   private HashMap<Integer,Integer> mServiceId ;
    /**
     * Undiscounted total of quantity times unit price; card and coupon events show a reduced
     * figure in the text but leave this field at the full total.
     */
    private float mPrice;
   /**
    * Order lines sent with the pre-order; only the group-building addItem fills them.
    */
   List<ServicePreOrderBean.ServicesBean> mServicesItem = new ArrayList<>();
    /**
     * Time chosen through event 1012; 0 means immediate, as the text shown for it reflects.
     */
    private long mPsTime;
    /**
     * 0 for pickup at the shop, 1 for delivery; set only through changeZq and 0 at start.
     */
    private int mPsType;
    private TextView mPriceText;
    @Override
    protected String getTitleText() {
        return getString(com.tsy.sdk.pay.R.string.app_name);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shoes_order_detail_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Registration lets onEventMainThread receive the selections made on the screens opened
        // from click; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mShopName = findView(R.id.name_id);
        mAddress = findView(R.id.address_id);
        mZzqhRoot = findView(R.id.zizs_root_id);
        mYyPsRoot = findView(R.id.yyps_root_id);
        mPriceText = findView(R.id.price_id);
        // getData needs mPriceText found above, and it fills mServiceId before it starts the card
        // query, so these calls must keep this order.
        getData();
        getDefaultAddress();
        userHaveCoupon();
    }


    /**
     * Adds a header row with the group name, then one row per service. Each row adds quantity
     * times price to mPrice, so a service with clickNum 2 and price 15 adds 30. Each service also
     * becomes an order line in mServicesItem and an entry in mServiceId, so calling this again for
     * the same list adds its order lines a second time.
     */
    private void addItem(String name ,List<BusinessServiceListBean> item) {
        LinearLayout topRoot = findView(R.id.detail_order_root_id);
        View group = LayoutInflater.from(this).inflate(R.layout.shoes_order_detail_item_group_layout,null);
        TextView nameText = group.findViewById(R.id.grou_id);
        nameText.setText(name);
        topRoot.addView(group);


        for (int i = 0 ;i < item.size(); i ++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.shoes_order_detail_item_layout,null);

            int clickNum =item.get(i).getClickNum();
            mPrice += clickNum * item.get(i).getPrice();
            TextView itemName = itemView.findViewById(R.id.name_id);
            itemName.setText(item.get(i).getTitle());
            TextView Num = itemView.findViewById(R.id.num_id);
            Num.setText("X"+clickNum);
            TextView Price = itemView.findViewById(R.id.price_id);
            Price.setText("￥"+clickNum* item.get(i).getPrice());

            topRoot.addView(itemView);

            ServicePreOrderBean.ServicesBean servicesBean = new ServicePreOrderBean.ServicesBean();
            servicesBean.setId(item.get(i).getId());
            servicesBean.setQuantity(item.get(i).getClickNum());
            mServiceId.put(item.get(i).getId(),item.get(i).getId());
            mServicesItem.add(servicesBean);

        }
    }

    /**
     * The intent map must hold non-null lists under keys 0 to 3 (the shop page's four service
     * tabs); an empty list just adds no group.
     */
    private void getData() {
        // Created here on first use because addItem writes into it.
        if(mServiceId == null) {
            mServiceId = new HashMap<>();
        }
            Map<Integer, List<BusinessServiceListBean>> data = (Map<Integer, List<BusinessServiceListBean>>) getIntent().getSerializableExtra("_data");

            int position1 = 0;
            int position2 = 1;
            int position3 = 2;
            int position4 = 3;

            List<BusinessServiceListBean> dataItem1 = data.get(position1);

            List<BusinessServiceListBean> dataItem2 = data.get(position2);

            List<BusinessServiceListBean> dataItem3 = data.get(position3);

            List<BusinessServiceListBean> dataItem4 = data.get(position4);

            // The first three groups all carry the shoe-repair label; only key 3 is labelled as
            // laundry.
            if(dataItem1.size() > 0)
                addItem("修鞋",dataItem1);
            if(dataItem2.size() > 0)
                addItem("修鞋",dataItem2);
            if(dataItem3.size() > 0)
                addItem("修鞋",dataItem3);
            if(dataItem4.size() > 0)
                addItem("洗衣",dataItem4);


            // The total shown at start is the undiscounted sum; the card and coupon events later
            // overwrite this text.
            mPriceText.setText("￥"+mPrice);

            // Runs only after every group has been added, because the card query sends the ids
            // collected in mServiceId.
            userHaveVipCards();

    }

    /**
     * 计算鼎当卡价格
     */
    private void calVipCardPrice(HashMap<Integer, Integer> tempData) {
        // Rebuilds the total from zero over the first three groups only. The copies are new lists
        // but hold the same service objects, so the clickNum changes made by addItem land on those
        // objects.
        mPrice = 0;
        Map<Integer, List<BusinessServiceListBean>> data = (Map<Integer, List<BusinessServiceListBean>>) getIntent().getSerializableExtra("_data");
        List<BusinessServiceListBean> tempItem1 = new ArrayList<>();
        tempItem1.addAll(data.get(0));
        List<BusinessServiceListBean> tempItem2 = new ArrayList<>();
        tempItem2.addAll(data.get(1));
        List<BusinessServiceListBean> tempItem3 = new ArrayList<>();
        tempItem3.addAll(data.get(2));


        addItem(tempItem1,tempData);
        addItem(tempItem2,tempData);
        addItem(tempItem3,tempData);


    }
    /**
     * Lowers clickNum by one for the first service in the list whose id is a key of tempData; tag
     * keeps this to one service per list. It then adds every service's quantity times price to
     * mPrice. Example: ids 4 and 7 with clickNum 2 each, and tempData holding both, leave 4 at 1
     * and 7 at 2.
     */
    private void addItem( List<BusinessServiceListBean> item ,HashMap<Integer, Integer> tempData) {
        boolean tag = false;

        for (int i = 0 ;i < item.size(); i ++) {
                if (tempData.containsKey(item.get(i).getId()) && !tag) {
                    int clickNum = item.get(i).getClickNum();
                    item.get(i).setClickNum(clickNum-1);
                    tag = true;
                }
                int clickNum =item.get(i).getClickNum();
                mPrice += clickNum * item.get(i).getPrice();

                ServicePreOrderBean.ServicesBean servicesBean = new ServicePreOrderBean.ServicesBean();
                servicesBean.setId(item.get(i).getId());
                servicesBean.setQuantity(item.get(i).getClickNum());

        }
    }


    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.address_root_id:
                startMyActivity(AddressListMainActivity.class);
                break;
            case R.id.ck_area_id:
                Intent intent = new Intent();
                // Passes the polygon strings and the remark from this screen's own intent on to
                // the range screen.
                intent.putExtra("_data",getIntent().getSerializableExtra("loc"));
                intent.putExtra("remark",getIntent().getStringExtra("remark"));
                startMyActivity(intent , ShoesRangeRemarkActivity.class);
                break;
            case R.id.time_area_id:
            case R.id.zs_time:
                startMyActivity(ShoesOrderSelectTimeActivity.class);
                break;
            case R.id.play_click_id:
                // Only delivery is checked against the service area; pickup goes straight to the
                // payment dialog.
                if(mPsType == 1 ) {
                        if(mAddressListBean == null) {
                            DebugUntil.createInstance().toastStr("请选择配送地址");
                            return;
                        } else {
                            LatLng latLng = new LatLng(mAddressListBean.getLocation_lat(),mAddressListBean.getLocation_lng());
                            List<String> loc = (List<String>) getIntent().getSerializableExtra("loc");
                            List<LatLng> latLngList = new ArrayList<>();

                            for(int i = 0 ; i < loc.size(); i ++) {
                                // Each point string holds longitude then latitude: the second part
                                // is passed as latitude and the first as longitude.
                                String[] item = loc.get(i).split(",");
                                LatLng latLng1 = new LatLng(Double.valueOf(item[1]),Double.valueOf(item[0]));
                                latLngList.add(latLng1);
                            }

                            // Outside the polygon the pay flow stops with a toast, and no dialog
                            // opens.
                            if(!PtInPolygon(latLng,latLngList)) {
                                DebugUntil.createInstance().toastStr("您选择的地址不在配送范围！");
                                return;
                            }
                        }
                }
                showSelectPlay();
                break;
            case R.id.user_vip_card_id:
                Intent intent1 = new Intent();
                intent1.putExtra("type",-1);
                intent1.putExtra("id",getIntent().getIntExtra("id",0));
                // mS_id is the comma-joined id list built in userHaveVipCards.
                intent1.putExtra("s_id",mS_id);
                startMyActivity(intent1,SelectDingDangVipActivity.class);
                break;
            case R.id.yhj_root_id:
                Intent intent2 = new Intent();
                intent2.putExtra("type",-1);
                // The coupon screen gets the undiscounted total, even after a card has been
                // chosen.
                intent2.putExtra("price",mPrice);
                intent2.putExtra("id",getIntent().getIntExtra("id",0));
                startMyActivity(intent2,SelecCoupinListActivity.class);
                break;
            case R.id.yyps:
                // The delivery tab enables the address row and the pickup tab disables it, so the
                // address can only be changed in delivery mode.
                findViewById(R.id.address_root_id).setEnabled(true);
                mYyPsRoot.setVisibility(View.VISIBLE);
                mZzqhRoot.setVisibility(View.GONE);
                findViewById(R.id.yyps).setBackgroundResource(R.drawable.shoes_order_detail_top_select_bg);
                findViewById(R.id.zszq).setBackgroundResource(R.drawable.shoes_order_detail_top_unselect_bg);
                ((TextView)findViewById(R.id.yyps)).setTextColor(getResources().getColor(R.color.white));
                ((TextView)findViewById(R.id.zszq)).setTextColor(getResources().getColor(R.color.main_app_color));
                changeZq(1);
                break;
            case R.id.zszq:
                mZzqhRoot.setVisibility(View.VISIBLE);
                mYyPsRoot.setVisibility(View.GONE);
                findViewById(R.id.address_root_id).setEnabled(false);
                findViewById(R.id.zszq).setBackgroundResource(R.drawable.shoes_order_detail_top_select_bg);
                findViewById(R.id.yyps).setBackgroundResource(R.drawable.shoes_order_detail_top_unselect_bg);
                ((TextView)findViewById(R.id.zszq)).setTextColor(getResources().getColor(R.color.white));
                ((TextView)findViewById(R.id.yyps)).setTextColor(getResources().getColor(R.color.main_app_color));
                changeZq(0);
                break;
        }
        // Base-class handling runs after every branch, except when the pay branch returns early.
        super.click(v);
    }

    /**
     * 判断是否在多边形内
     */
    public boolean PtInPolygon(LatLng point, List<LatLng> polygon){
        int nCross = 0;
        for (int i = 0; i < polygon.size(); i++)
        {
            LatLng p1 = polygon.get(i);
            LatLng p2 = polygon.get((i + 1) % polygon.size() );
            // 取多边形任意一个边,做点point的水平延长线,求解与当前边的交点个数
            // p1p2是水平线
            if (p1.longitude == p2.longitude)
                continue;
            if(point.longitude < Math.min(p1.longitude, p2.longitude) )
                continue;
            if (point.longitude >= Math.max(p1.longitude, p2.longitude))
                continue;
            // 求交点的x坐标
            double x = (point. longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
            // 只统计单边交点
            if (x > point.latitude)
                nCross++;
        }
        // 单边交点为偶数，点在多边形之外
        return (nCross % 2 == 1);
    }
    /**
     * In pickup mode a missing address stops here with a toast; in delivery mode click has already
     * required one. card_id and coupon_id stay 0 unless event 1014 or 1015 set them.
     */
    private void getOrder(int type) {
        if(mPsType == 0 && mAddressListBean == null) {
            DebugUntil.createInstance().toastStr("请选择配送地址");
            return;
        }
        String reamrk = ((EditText)findViewById(R.id.question_id)).getText().toString();
        ServicePreOrderBean bean = new ServicePreOrderBean();
        bean.setAddress_id(mAddressListBean.getId());
        bean.setBusiness_id(getIntent().getIntExtra("id",0));
        bean.setDelivery(mPsTime);
        bean.setRemark(reamrk);
        // Quantities are those from the first render; the card and coupon events do not change
        // these lines.
        bean.setServices(mServicesItem);
        bean.setPayment_type(type);
        bean.setMethod(mPsType);
        bean.setCard_id(card_id);
        bean.setCoupon_id(coupon_id);

        // The base class takes over from here, and the goOrderDetail override below decides where
        // to go afterwards.
        getPayInfo(0L,type,1,bean);
    }

    private void showSelectPlay() {
        PlaySelectDialog playSelectDialog = new PlaySelectDialog();
        // The dialog reports the chosen payment type; the dialog is closed before the order is
        // built.
        playSelectDialog.setPlatCall(new PlaySelectDialog.playCall() {
            @Override
            public void call(int type, PlaySelectDialog dialog) {
                dialog.dismiss();
                getOrder(type);

            }
        });
        playSelectDialog.show(getSupportFragmentManager(),"select");
    }

    /**
     * Records the mode and restyles the top card. Pickup shows the shop name, address and phone
     * from the intent in larger accent-coloured text; delivery shows the chosen contact, mobile
     * and address in smaller text. With no address chosen, delivery mode keeps the text already
     * there.
     */
    private void changeZq( int type) {
      mPsType = type;

        if(type == 0) {
            mShopName.setText(getIntent().getStringExtra("s_name"));
            mAddress.setText(getIntent().getStringExtra("s_address"));
            ((TextView)findViewById(R.id.s_call)).setText((getIntent().getStringExtra("s_tel")));
            mShopName.setTextColor(getResources().getColor(R.color.main_app_color));
            mShopName.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        } else {
            if(mAddressListBean != null) {
                mShopName.setText(mAddressListBean.getContact()+"   "+mAddressListBean.getMobile());
                mAddress.setText(mAddressListBean.getAddress());
            }
            mShopName.setTextColor(getResources().getColor(R.color.shoes_order_detail_adress_txt_color));
            mShopName.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        }
    }
    /**
     * Takes the first address whose def flag is 1 and switches to delivery mode with it; an empty
     * list or no default entry leaves the address null and the mode unchanged.
     */
    private void getDefaultAddress() {
        OkGo.get("https://api.repair.example/users/address").tag("address").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                List<AddressListBean> list = Convert.fromJson(s,new TypeToken<List<AddressListBean>>(){}.getType());
                if(list != null && list.size() > 0) {
                    for (int i  = 0 ; i < list.size(); i ++) {
                        if(list.get(i).getDef() == 1) {
                            mAddressListBean = list.get(i);
                            changeZq(1);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread, so it may update views directly. Type 1012 carries the time, 1013
     * an address, 1014 a card and 1015 a coupon.
     */
    public void onEventMainThread(AppConstant event) {

        if(event.type == 1012) {
            mPsTime = (long)event.getObj();
           // In mode 0 the time goes to the pickup panel's field, otherwise to the delivery
           // panel's field; both show the same immediate text for 0.
           if(mPsType == 0 ){
               String text = "";
               if(mPsTime != 0) {
                   text = AppConfig.getLongTime(mPsTime,"yyyy-MM-dd HH:mm");
               } else {
                   text = "立即取货";
               }
               ((TextView)findViewById(R.id.time1_id)).setText(text);
           } else {
               String text = "";
               if(mPsTime != 0) {
                   text = AppConfig.getLongTime(mPsTime,"yyyy-MM-dd HH:mm");
               } else {
                   text = "立即取货";
               }
               ((TextView)findViewById(R.id.time_id)).setText(text);
           }
        } else if(event.type == 1013) {
            mAddressListBean = (AddressListBean) event.getObj();
            // A picked address always switches to delivery mode.
            changeZq(1);
        } else if(event.type == 1014) {
            UserVipListBean userVipListBean = (UserVipListBean) event.getObj();
            if(userVipListBean != null) {
                // mPrice is rebuilt over all four groups, while price collects the card discount.
                mPrice = 0;
                Map<Integer, List<BusinessServiceListBean>> data = (Map<Integer, List<BusinessServiceListBean>>) getIntent().getSerializableExtra("_data");
                List<BusinessServiceListBean> list = new ArrayList<>();
                list.addAll(data.get(0));
                list.addAll(data.get(1));
                list.addAll(data.get(2));
                list.addAll(data.get(3));

                float price = 0;
                List<SelectVipItemBean> astricts =  userVipListBean.getAstricts();

                // For each service, and for each card rule listing its id, the remaining uses are
                // have minus used. If the quantity reaches that count, only that many are
                // discounted and the rule is marked fully used. Otherwise the whole quantity is
                // discounted and added to used. Example: have 3, used 1, clickNum 5 and price 10
                // give 2 uses, a discount of 20 and used set to 3, so a later service under the
                // same rule gets nothing.
                for(int i = 0; i < list.size(); i ++) {
                    int serviceId = list.get(i).getId();
                    for(int j = 0;j <  astricts.size(); j ++) {
                        List<Integer> services = astricts.get(j).getServices();

                        for(int k = 0 ; k< services.size(); k++) {
                            if(serviceId == services.get(k)) {
                                int totalNum = astricts.get(j).getHave();
                                int canUseNum = totalNum - astricts.get(j).getUsed();

                                if(canUseNum > 0) {
                                    if(list.get(i).getClickNum() >= canUseNum) {
                                        price += canUseNum * list.get(i).getPrice();
                                        list.get(i).setTempNum(canUseNum);
                                        astricts.get(j).setUsed(totalNum);
                                    } else {
                                        list.get(i).setTempNum(list.get(i).getClickNum());
                                        astricts.get(j).setUsed(astricts.get(j).getUsed() + list.get(i).getClickNum());
                                        price += list.get(i).getTempNum() * list.get(i).getPrice();
                                    }
                                }
                            }
                        }

                    }

                    mPrice += list.get(i).getClickNum()* list.get(i).getPrice();

                }


                // Building each BigDecimal from Float.toString keeps binary float noise out of the
                // shown result; for example, 30.1 minus 20 shows as 10.1.
                BigDecimal mPriceBig = new BigDecimal(Float.toString(mPrice));
                BigDecimal price1 = new BigDecimal(Float.toString(price));
                mPriceText.setText("￥"+ mPriceBig.subtract(price1).floatValue());
                ((TextView)findViewById(R.id.tyk_id)).setText(userVipListBean.getTitle()+" 抵扣"+price);

                // Choosing a card disables the coupon row, and choosing a coupon disables the card
                // row.
                card_id = userVipListBean.getId();
                findViewById(R.id.yhj_root_id).setEnabled(false);
            }
        } else if(event.type == 1015) {
            CouponsListBean bean = (CouponsListBean) event.getObj();
            if(bean != null) {
                ((TextView)findViewById(R.id.yhj_id)).setText(bean.getTitle());
                // The coupon's worth is taken off the undiscounted mPrice, not off a
                // card-discounted figure.
                mPriceText.setText("￥"+ new BigDecimal(Float.toString(mPrice)).subtract(new BigDecimal(bean.getWorth())).floatValue());
                coupon_id = bean.getId();
            }
            // Runs even when the event carries no coupon.
            findViewById(R.id.user_vip_card_id).setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onActivityCreate, so events stop reaching this finished
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void goOrderDetail(long oid, int am, int type) {
        // Only am 0 opens the order list and closes this screen; other values leave it open.
        if(am == 0) {
            startMyActivity(ShoesOrderListActivity.class);

            finish();
        }
    }

    /**
     * Comma-joined service ids, used by the card query and passed to the card screen.
     */
    private String mS_id ="";
    /**
     * Id of the chosen card; 0 until event 1014.
     */
    private int card_id;
    private void userHaveVipCards() {
        // 查询当前服店有哪些可用卡
        Iterator iterator = mServiceId.keySet().iterator();

        while (iterator.hasNext()) {
            int key = (int) iterator.next();
            mS_id = mS_id+String.valueOf(mServiceId.get(key))+",";
        }
        if (mS_id.length() > 0) mS_id =  mS_id.substring(0,mS_id.length()-1);
        String url = String.format("https://api.repair.example/users/cards/usable?business_id=%d&services=%s",getIntent().getIntExtra("id",0),mS_id);
        // The card row becomes clickable and shows the count only for a 200 reply that holds a
        // non-empty list; otherwise the row stays as the layout set it.
        OkGo.get(url).tag("uvip_cards").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if(response.code() == 200) {
                        if(!StringUtil.isEmptyString(s)) {

                            List<UserVipListBean> list = Convert.fromJson(s,new TypeToken<List<UserVipListBean>>(){}.getType());
                            if(list != null && list.size() > 0) {
                                findViewById(R.id.user_vip_card_id).setClickable(true);
                                ((TextView)findViewById(R.id.tyk_id)).setText(String.format("您有%d张卡可用，请选择",list.size()));

                            }
                        }
                }
            }
        });

    }
    /**
     * Id of the chosen coupon; 0 until event 1015.
     */
    private int coupon_id;
    /**
     * Follows the card query's pattern but is keyed only by business id: a non-empty list makes
     * the coupon row clickable and shows how many coupons can be used.
     */
    private void userHaveCoupon() {
        // 用户可用优惠券
        OkGo.get("https://api.repair.example/users/coupons/usable?business_id="+getIntent().getIntExtra("id",0))
                .tag("coupon").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if(response.code() == 200) {
                    if(!StringUtil.isEmptyString(s)) {

                        List<CouponsListBean> list = Convert.fromJson(s,new TypeToken<List<CouponsListBean>>(){}.getType());
                        if(list != null && list.size() > 0) {
                            findViewById(R.id.yhj_root_id).setClickable(true);
                            ((TextView)findViewById(R.id.yhj_id)).setText(String.format("您有%d张券可用，请选择",list.size()));
                        }
                    }
                }
            }
        });
    }
}
