/*
 * Shows one commodity's detail page. It fetches the commodity by the intent's id and fills the
 * text views, banner, web description, comment list and favourite icon from the returned
 * ShopDetailBean. Taps are routed to sharing, calling, favouriting, the cart and checkout. The
 * loaded data is parked in view tags: the web view holds the whole bean, and other views hold the
 * share data, phone number and favourite state. The share, call, favourite and buy handlers read
 * those tags, so taps made before the response arrives do nothing or take a fallback. When the
 * commodity has specifications, a reused attribute dialog collects the choice, and its callback
 * stores the chosen stock id on the selection text view for addCart.
 */
package com.app.ui.activity.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.business.BusinessCommentListBean;
import com.app.bean.shared.ShareBean;
import com.app.bean.shop.ShopAddCartRequeat;
import com.app.bean.shop.detail.ShopDetailBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.order.OrderConfirmPayActivity;
import com.app.ui.adapter.shoes.ShoesCommentListAdapter;
import com.app.ui.fragment.shop.ShopSelectAttrDialogFragment;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.common.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopDetailActivity extends BaseActivity<ShopDetailBean> {

    private AppImageBanner mAppImageBanner;
    private MyAppWebView myAppWebView;
    private TextView mSelect;
    private SuperRecyclerView mCommentRecy;
    private ShoesCommentListAdapter mShoesCommentListAdapter;
    /**
     * Built on the first showAttrDialog call that finds specifications, then kept and reused for
     * every later show.
     */
    private ShopSelectAttrDialogFragment mShopSelectAttrDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks the window to lay content out full screen, behind the status bar, before the base
        // class's onCreate runs.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        myAppWebView = findViewById(R.id.shop_detail_webview_id);
        mAppImageBanner = findView(R.id.right_convenientBanner_id);
        // The banner's height is computed from the full screen width instead of being left to the
        // layout.
        AppConfig.setViewLayoutViewHeight(mAppImageBanner, 1, 1, AppConfig.getScreenWidth());
        mSelect = findView(R.id.shop_xz_txt_id);
        mCommentRecy = findView(R.id.shop_detail_comment_recy_id);
        // The request only goes out here; onSuccess, which writes to mShoesCommentListAdapter, is
        // delivered later, after initComment below has created that adapter.
        requestData();
        // An intent type of -1 hides the add-to-cart button. INVISIBLE keeps its space, so the
        // bottom bar does not shift. The extra defaults to 0, which leaves the button visible.
        if (getIntent().getIntExtra("type", 0) == -1) {
            findViewById(R.id.shop_detail_add_click_id).setVisibility(View.INVISIBLE);
        }

        initComment();

    }

    /**
     * Load-more stays off, so rows come only from the evaluates that arrive with the detail
     * response.
     */
    private void initComment() {
        mShoesCommentListAdapter = new ShoesCommentListAdapter(this);
        mCommentRecy.setAdapter(mShoesCommentListAdapter);
        mCommentRecy.setLoadMoreEnabled(false);
        mCommentRecy.setLoadMoreEnabled(false);
        mCommentRecy.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void requestData() {
        // The commodity id comes from the intent extra "id" (0 when absent). The TypeToken lets
        // the listener parse the body as a ShopDetailBean, and this activity is handed to it.
        // Tagging the request with the activity lets it be cancelled by that tag.
        OkGo.<ShopDetailBean>get("https://api.shoestore.example/mall/commodities/" + getIntent().getIntExtra("id", 0))
                .tag(this)
                .execute(new HttpResponeListener<ShopDetailBean>(new TypeToken<ShopDetailBean>() {
                }, this));

        super.requestData();
    }

    @Override
    public void onSuccess(ShopDetailBean shopDetailBean, Call call, Response response) {
        // The views are filled after super.onSuccess. The evaluate count is wrapped in
        // parentheses, e.g. 12 shows as "(12)".
        super.onSuccess(shopDetailBean, call, response);
        ((TextView) findViewById(R.id.pj_num_id)).setText("(" + shopDetailBean.getEvaluateCount() + ")");
        ((TextView) findViewById(R.id.shop_detail_price1)).setText("" + shopDetailBean.getPrice());
        ((TextView) findViewById(R.id.shop_detail_price2)).setText("" + shopDetailBean.getMarket());
        ((TextView) findViewById(R.id.shop_detail_price2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线

        ((TextView) findViewById(R.id.shop_detail_title_id)).setText(shopDetailBean.getTitle());
        ((TextView) findViewById(R.id.shop_detail_title_id)).setText(shopDetailBean.getTitle());
        ((TextView) findViewById(R.id.shop_detail_rm_id)).setText(shopDetailBean.getExplain());
        ((TextView) findViewById(R.id.shop_detail_kc_id)).setText(shopDetailBean.getSurplus() + "件");
        ((TextView) findViewById(R.id.shop_detail_xl_id)).setText(shopDetailBean.getSold() + "件");
        ((TextView) findViewById(R.id.shop_detail_service_id)).setText("" + shopDetailBean.getService());
        ((TextView) findViewById(R.id.shop_detail_fh_id)).setText(shopDetailBean.getOrigin());


        // The whole bean is kept on the web view. showAttrDialog reads it back and returns while
        // it is null, so add or buy taps before the response do nothing.
        myAppWebView.setTag(shopDetailBean);
        myAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(shopDetailBean.getContent())));
        // The share data rides on the share button's tag, and click checks it for null before
        // casting.
        findViewById(R.id.shop_detail_shared_id).setTag(shopDetailBean.getShare());
        setBanner(shopDetailBean.getBanners());
        // This also stores the favourite button's tag; fave taps before this point are ignored.
        // callCollection takes the isDelete form of addOrDeleteFave: true means not collected.
        callCollection(!shopDetailBean.isHasCollect());
        // Evaluates from the detail response are appended to the adapter. The full comment list
        // opens on a separate page from the comment row.
        mShoesCommentListAdapter.addData(shopDetailBean.getEvaluates());
        // The phone number is stored on the call button for click to dial.
        findViewById(R.id.call_click_id).setTag(shopDetailBean.getTel());

    }

    /**
     * Wraps each image URL in an AppAdvertBean for the banner. A null or empty list leaves the
     * banner without a source and not scrolling.
     */
    private void setBanner(List<String> banner) {
        if (banner != null && banner.size() > 0) {
            List<AppAdvertBean> advertList = new ArrayList<>();
            for (int i = 0; i < banner.size(); i++) {
                AppAdvertBean bean = new AppAdvertBean();
                bean.setBanner(banner.get(i));
                advertList.add(bean);
            }
            mAppImageBanner.setSource(advertList);
            mAppImageBanner.startScroll();
        }
    }

    @Override
    public void click(View v) {
        // super.click runs after the switch, except on the two early returns: no share data, or no
        // favourite state yet.
        switch (v.getId()) {
            case R.id.shop_detail_shared_id:
                // With no share data loaded, updateVersion(false, false) is called instead of
                // sharing, and the method returns.
                if (v.getTag() == null) {
                    updateVersion(false, false);
                    return;
                }
                wechatShared((ShareBean) v.getTag());
                break;
            case R.id.call_click_id:

                // The tag is null until onSuccess stores the number, and dialing happens only when
                // StringUtil reports it non-empty.
                String tel = (String) v.getTag();
                if (!StringUtil.isEmptyString(tel)) {
                    AppConfig.callPhone(ShopDetailActivity.this, tel);
                }
                break;
            case R.id.shop_detail_add_click_id:
                // In showAttrDialog, type 0 means add to cart and type 1 means buy now.
                showAttrDialog(0);
                break;
            case R.id.shop_detail_pay_click_id:
                showAttrDialog(1);
                break;
            case R.id.call_fave_id:

                if (v.getTag() == null) return;
                // The tag holds the current favourite state (see callCollection). True therefore
                // means collected, so the request removes the favourite. Both branches use the
                // same URL and differ only in the flag.
                boolean status = (boolean) v.getTag();
                if (status) {
                    addOrDeleteFave("https://api.shoestore.example/mall/commodities/" + getIntent().getIntExtra("id", 0), true);
                } else {
                    addOrDeleteFave("https://api.shoestore.example/mall/commodities/" + getIntent().getIntExtra("id", 0), false);
                }

                break;
            case R.id.call_gocart_id:
                // Posts an AppConstant event of type 1016 on the default EventBus, then closes
                // this page.
                EventBus.getDefault().post(new AppConstant().setType(1016));
                finish();
                break;
            case R.id.shop_detail_comment_click_id:
                Intent intent = new Intent();
                // The comments page receives the same commodity id this page was opened with.
                intent.putExtra("id", getIntent().getIntExtra("id", 0));
                startMyActivity(intent, ShopCommentActivity.class);
                break;
            case R.id.select_attr_root_id:

                // Tapping the attribute row opens the chooser in buy mode, the same as the pay
                // button.
                showAttrDialog(1);
                break;
        }
        super.click(v);
    }

    /**
     * 微信
     *
     * @param mShareData
     */

    private void wechatShared(ShareBean mShareData) {
        // Builds the share parameters from the ShareBean plus an asset bitmap and hands them to
        // ShareSDK's WeChat platform. The listener below only logs completion, error or cancel.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mShareData.getTitle());
        sp.setText(mShareData.getDescription());
        sp.setUrl(mShareData.getUrl());
        // The image comes from getBotMapInfo and is null if the asset cannot be read or decoded.
        sp.setImageData(getBotMapInfo());
        sp.setWxMiniProgramType(0);
        // setUrl gets the ShareBean's url and the WeChat path gets its separate link field.
        sp.setWxPath(mShareData.getLink());
        sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
        sp.setWxWithShareTicket(true);
        sp.setShareType(11);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("onError");
            }


            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.i("onCancel");
            }
        });
        wechat.share(sp);
    }

    /**
     * Decodes the bundled asset xcm.png. On IOException it prints the stack trace and returns
     * null; it also returns null when BitmapFactory cannot decode the stream.
     */
    private Bitmap getBotMapInfo() {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = getAssets().open("xcm.png");
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 选择商品属性
     */
    private void showAttrDialog(int type) {
        // Nothing happens until onSuccess has stored the bean on the web view.
        if (myAppWebView.getTag() == null) return;
        // The isjf extra from the launching intent (default 0) changes where the no-specification
        // path goes.
        int isJf = getIntent().getIntExtra("isjf", 0);
        ShopDetailBean shopDetailBean = ((ShopDetailBean) myAppWebView.getTag());
        // With no specifications there is nothing to choose, so the price and a stockid of "0" are
        // written into this activity's own intent, and the branches below read them back from
        // there.
        if (shopDetailBean.getSpecis() == null || shopDetailBean.getSpecis().size() == 0) {
            getIntent().putExtra("price", shopDetailBean.getPrice());
            getIntent().putExtra("stockid", "0");
            // With isjf 1, the flow always goes to checkout with a fixed quantity of 1, whatever
            // type was requested.
            if (isJf == 1) {
                Intent intent = new Intent();
                intent.putExtra("_data", shopDetailBean);
                intent.putExtra("type", 1);
                intent.putExtra("number", 1);
                intent.putExtra("isjf", 1);
                intent.putExtra("price", shopDetailBean.getPrice());
                intent.putExtra("stockid", getIntent().getStringExtra("stockid"));
                startMyActivity(intent, OrderConfirmPayActivity.class);
            } else {
                // Otherwise, type 0 adds to the cart and type 1 checks out with the intent's
                // number (default 1); any other type does nothing.
                if (type == 0) {
                    addCart();
                } else if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("_data", shopDetailBean);
                    intent.putExtra("type", 1);
                    intent.putExtra("number", getIntent().getIntExtra("number", 1));
                    intent.putExtra("price", getIntent().getDoubleExtra("price", 0));
                    intent.putExtra("stockid", getIntent().getStringExtra("stockid"));
                    startMyActivity(intent, OrderConfirmPayActivity.class);
                }
            }
            return;
        }
        if (mShopSelectAttrDialogFragment == null) {
            mShopSelectAttrDialogFragment = ShopSelectAttrDialogFragment.create(getSupportFragmentManager())
                    .setLayoutRes(R.layout.shop_detail_select_attr_layout)
                    .setCancelOutside(false);
            // The callback shows the chosen text on mSelect and puts the chosen id in its tag,
            // which addCart later parses as the stock id.
            mShopSelectAttrDialogFragment.setmSelectShopCall(new ShopSelectAttrDialogFragment.selectShopCall() {
                @Override
                public void call(String str, String id) {
                    mSelect.setText("已选 " + str);
                    mSelect.setTag(id);
                }
            });
        }
        // A tap while the dialog is already showing is ignored instead of showing it a second
        // time.
        if (mShopSelectAttrDialogFragment.getDialog() != null && mShopSelectAttrDialogFragment.getDialog().isShowing())
            return;
        // Type and isjf are set again on every show because the same dialog instance is reused.
        mShopSelectAttrDialogFragment.setType(type);
        mShopSelectAttrDialogFragment.setIsJf(isJf);
        mShopSelectAttrDialogFragment.show((ShopDetailBean) myAppWebView.getTag());
    }

    /**
     * 添加购物车
     */
    public void addCart() {
        // Posts the commodity id, stock id and quantity as JSON. The progress dialog is shown
        // after the call is queued and dismissed in onSuccess, where only HTTP 200 gets the
        // success toast.
        ShopAddCartRequeat shopAddCartRequeat = new ShopAddCartRequeat();
        shopAddCartRequeat.setCommodityID(getIntent().getIntExtra("id", 0));
        // With no attribute chosen, the stock id defaults to "0", matching the no-specification
        // path; a chosen id "57" would post StockID 57.
        if (mSelect.getTag() == null) {
            mSelect.setTag("0");
        }
        shopAddCartRequeat.setStockID(Integer.valueOf((String) mSelect.getTag()));
        // The quantity comes from the intent extra number, 1 when absent.
        shopAddCartRequeat.setQuantity(getIntent().getIntExtra("number", 1));
        OkGo.<String>post("https://api.shoestore.example/mall/carts")
                .tag("add")
                .upJson(Convert.toJson(shopAddCartRequeat))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("添加成功");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
        shouCustomProgressDialog();
    }

    /**
     * 收藏
     *
     * @param isDelete
     */
    @Override
    public void callCollection(boolean isDelete) {
        // An isDelete of false shows the selected icon; true shows the plain one.
        if (!isDelete) {
            findViewById(R.id.call_fave_id).setBackgroundResource(R.mipmap.shoucang_select);
        } else {

            findViewById(R.id.call_fave_id).setBackgroundResource(R.mipmap.shoucang);
        }
        // isDelete is true when not collected (the delete just done), so the tag stores the state just
        // shown, which is the isDelete flag the next fave tap sends.
        findViewById(R.id.call_fave_id).setTag(!isDelete);

    }

    /**
     * 获取评论列表
     */
    private void getComment() {

        OkGo.<String>get("https://api.shoestore.example/mall/commodities/" + getIntent().getIntExtra("id", 0) + "/evaluate?size=20&page=1")
                .tag("/comments")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        List<BusinessCommentListBean> mCommentList = Convert.getListFromJSON(s, BusinessCommentListBean[].class);
                        mShoesCommentListAdapter.addData(mCommentList);
                    }
                });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shop_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

}
