/*
 * Shows a bottom-sheet dialog where the user picks a product variant and a quantity. Then it
 * either adds the item to the cart or goes on to order confirmation. The dialog shares its state
 * with the host Activity by writing extras into that Activity's Intent: "select", "number",
 * "price" and "stockid". The confirm button and the next screen read those extras back. Callers
 * use create, then the fluent setters (a layout resource is needed), then show(bean). The bean
 * must be set before the view is bound, because building the view reads from it. An optional
 * countdown, run on a background thread, dismisses the dialog through a Handler when it reaches
 * zero.
 */
package com.app.ui.fragment.shop;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.app.ThisAppApplication;
import com.app.bean.shop.detail.Data;
import com.app.bean.shop.detail.ShopDetailBean;
import com.app.bean.shop.detail.ShopDetailStocks;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.order.OrderConfirmPayActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.view.dialoglib.BaseDialog;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.ViewFindUtils;
import com.runjia.dingdang.R;
import com.wuhenzhizao.bean.Sku;
import com.wuhenzhizao.bean.SkuAttribute;
import com.wuhenzhizao.view.OnSkuListener;
import com.wuhenzhizao.view.SkuSelectScrollView;

import java.util.List;

public class ShopSelectAttrDialogFragment extends BaseDialog implements View.OnClickListener, OnSkuListener {

    /**
     * Used by show(bean), so the dialog must come from create or have setFragmentManager called
     * first.
     */
    private FragmentManager mFragmentManager;

    /**
     * Receives the bound view before the dialog's own view setup runs.
     */
    private ViewListener mViewListener;

    private ShopDetailBean mShopDetailBean;

    private SkuSelectScrollView mSkuView;
    private ImageView mBanner;
    private TextView mKc, mXz, mPrice, mNumber;
    private View mView;
    /**
     * 0 makes confirm add the item to the cart and 1 opens order confirmation. With any other
     * value, confirm only dismisses the dialog.
     */
    private int mType;
    /**
     * 0 shows prices with a leading ￥. Any other value shows them followed by 积分.
     */
    private int mIsJf;

    public void setIsJf(int isJf) {
        this.mIsJf = isJf;
    }

    public void setType(int types) {
        mType = types;
    }

    public interface ViewListener {

        void bindView(View view);
    }

    private String TAG = "comment_dialog";

    private int mLayoutRes;

    private boolean mIsCancelOutside = true;

    private float mDimAmount = 0.2f;

    /**
     * Seconds left before the dialog closes itself. The value -1 means no countdown.
     */
    private long mCutDown = -1;

    private static final String KEY_LAYOUT_RES = "comment_layout_res";

    private static final String KEY_DIM = "comment_dim";

    private static final String KEY_CANCEL_OUTSIDE = "comment_cancel_outside";

    private static final String KEY_CANCEL_CUTDOWN = "comment_cancel_cutdown";

    private static final String KEY_BEAN = "comment_bean";

    private static final String KEY_TYPE = "comment_type";

    private static final String KEY_IS_JF = "comment_is_jf";

    private static final int DISSMISS_MSG_CODE = 100;

    public static ShopSelectAttrDialogFragment create(FragmentManager manager) {
        ShopSelectAttrDialogFragment dialog = new ShopSelectAttrDialogFragment();
        dialog.setFragmentManager(manager);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This keeps the dialog's own fields after it is rebuilt. The listeners and the fragment
        // manager are not saved, so the caller must set them again.
        super.onCreate(savedInstanceState);

        // The settings, the bean, the type and the points flag survive recreation; the listeners
        // and the fragment manager come only from the caller.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            mCutDown = savedInstanceState.getLong(KEY_CANCEL_CUTDOWN, -1);
            mShopDetailBean = (ShopDetailBean) savedInstanceState.getSerializable(KEY_BEAN);
            mType = savedInstanceState.getInt(KEY_TYPE);
            mIsJf = savedInstanceState.getInt(KEY_IS_JF);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        outState.putLong(KEY_CANCEL_CUTDOWN, mCutDown);
        outState.putSerializable(KEY_BEAN, mShopDetailBean);
        outState.putInt(KEY_TYPE, mType);
        outState.putInt(KEY_IS_JF, mIsJf);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getStyleRes() {
        return R.style.BottomDialog;
    }

    /**
     * The null check on mSkuView makes this setup run once per instance.
     */
    private void heightRoot() {
        if (mSkuView == null) {
            mBanner = ViewFindUtils.find(mContentView, R.id.shop_detail_select_attr_img_id);
            mKc = ViewFindUtils.find(mContentView, R.id.shop_detail_select_attr_kc_id);
            mXz = ViewFindUtils.find(mContentView, R.id.shop_detail_select_attr_sls_id);
            mPrice = ViewFindUtils.find(mContentView, R.id.shop_detail_select_attr_price_id);
            mNumber = ViewFindUtils.find(mContentView, R.id.shop_cart_item_num_id);
            // The root takes 70% of the screen height and the image is a square 30% of the screen
            // width. Integer division runs first: with a 1920 height and 1080 width this gives
            // 1920/10*7 = 1344 and 1080/10*3 = 324.
            mView.findViewById(R.id.shop_detail_select_attr_root_id).getLayoutParams().height = AppConfig.getScreenHeight() / 10 * 7;
            mView.findViewById(R.id.shop_detail_select_attr_img_id).getLayoutParams().width = AppConfig.getScreenWidth() / 10 * 3;
            mView.findViewById(R.id.shop_detail_select_attr_img_id).getLayoutParams().height = AppConfig.getScreenWidth() / 10 * 3;

            mSkuView = ViewFindUtils.find(mView, R.id.shop_detail_select_attr_id);
            mView.findViewById(R.id.shop_detail_select_attr_confirm_id).setOnClickListener(this);
            mView.findViewById(R.id.shop_detail_select_attr_close_id).setOnClickListener(this);
            mView.findViewById(R.id.shop_cart_item_add_id).setOnClickListener(this);
            mView.findViewById(R.id.shop_cart_item_del_id).setOnClickListener(this);
            // Runs here so mSkuView and the text views are already found.
            initData();
        }

    }

    private void initData() {
        mXz.setText(getActivity().getIntent().getStringExtra("select"));
        mSkuView.setListener(this);
        mSkuView.setSkuList(Data.toSkuList(mShopDetailBean));
        List<ShopDetailStocks> stocks = mShopDetailBean.getStocks();

        // The starting stock is the sum of surplus over all stock entries. For surpluses 3 and 5
        // it is 8. The tag holds that number as the cap for the plus button until a variant is
        // chosen.
        int quantity = 0;
        for (int i = 0; i < stocks.size(); i++) {
            quantity = quantity + stocks.get(i).getSurplus();
        }

        mKc.setTag(quantity);
        mKc.setText("库存：" + quantity);
        mPrice.setText(mIsJf == 0 ? "￥" + mShopDetailBean.getPrice() : mShopDetailBean.getPrice() + "积分");
        ThisAppApplication.loadImage(mShopDetailBean.getFace(), mBanner);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_detail_select_attr_confirm_id:
                // Confirm does nothing until onSkuSelected has set "select" to true, and
                // onUnselect sets it back to false.
                if (!getActivity().getIntent().getBooleanExtra("select", false)) return;
                dismiss();
                if (mType == 0) {
                    ((ShopDetailActivity) getActivity()).addCart();
                } else if (mType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("_data", mShopDetailBean);
                    intent.putExtra("type", 1);
                    // Quantity, price and stock ID come from the Intent extras that the plus and
                    // minus buttons and onSkuSelected wrote. If they were never written, the
                    // defaults are 1 and 0.
                    intent.putExtra("number", getActivity().getIntent().getIntExtra("number", 1));
                    intent.putExtra("price", getActivity().getIntent().getDoubleExtra("price", 0));
                    intent.putExtra("stockid", getActivity().getIntent().getStringExtra("stockid"));
                    intent.putExtra("isjf", mIsJf);
                    ((BaseActivity) getActivity()).startMyActivity(intent, OrderConfirmPayActivity.class);
                }
                break;
            case R.id.shop_detail_select_attr_close_id:
                dismiss();
                break;
            case R.id.shop_cart_item_add_id:
                //数量
                int num = Integer.valueOf(mNumber.getText().toString());
                // The cap is the stock value in the tag, so adding stops at the stock total or at
                // the chosen variant's stock. For example, with the tag at 8 and the count at 8,
                // only the toast appears.
                if (num >= (int) mKc.getTag()) {
                    DebugUntil.createInstance().toastStr("已达到库存最大数");
                    return;
                } else {
                    mContentView.findViewById(R.id.shop_cart_item_del_id).setEnabled(true);
                    mNumber.setText("" + ++num);
                }

                // The count is copied into the host Intent so confirm can read it.
                getActivity().getIntent().putExtra("number", Integer.valueOf(mNumber.getText().toString()));
                break;
            case R.id.shop_cart_item_del_id:
                //数量
                int num1 = Integer.valueOf(mNumber.getText().toString());
                // The count never drops below 1. The button disables itself once a decrement
                // reaches 1, and the plus button enables it again.
                if (num1 <= 1) {
                    return;
                } else {
                    mNumber.setText("" + --num1);
                    if (Integer.valueOf(mNumber.getText().toString()) <= 1) {
                        v.setEnabled(false);
                    } else {
                        v.setEnabled(true);
                    }
                }
                getActivity().getIntent().putExtra("number", Integer.valueOf(mNumber.getText().toString()));
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    @Override
    public void bindView(View v) {
        // The caller's listener sees the view before heightRoot, which then runs its setup only
        // the first time.
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
        mView = v;
        heightRoot();
    }

    public ShopSelectAttrDialogFragment setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public ShopSelectAttrDialogFragment setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public ShopSelectAttrDialogFragment setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public ShopSelectAttrDialogFragment setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    public ShopSelectAttrDialogFragment setTag(String tag) {
        TAG = tag;
        return this;
    }

    public ShopSelectAttrDialogFragment setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }

    public ShopSelectAttrDialogFragment setCutDownTime(long time) {
        // The time is given in milliseconds but kept in seconds, so 5000 becomes 5 and values
        // under 1000 become 0.
        mCutDown = time / 1000;
        return this;
    }

    @Override
    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }

    public long getCutDownTime() {
        return mCutDown;
    }

    /**
     * The bean is stored before show, because binding the view reads it.
     */
    public ShopSelectAttrDialogFragment show(ShopDetailBean shopDetailBean) {
        mShopDetailBean = shopDetailBean;
        setTag(TAG);
        show(mFragmentManager);
        if (mCutDown != -1) {
            if (mHandle != null) {
                // A dismiss message left from an earlier countdown is removed so it cannot close
                // the dialog just shown.
                if (mHandle.hasMessages(DISSMISS_MSG_CODE)) {
                    mHandle.removeMessages(DISSMISS_MSG_CODE);
                }
            }
            mCutDown = getCutDownTime();
            cutDownTime = new CutDownTime();
            cutDownTime.start();
        }
        return this;
    }

    private CutDownTime cutDownTime;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Setting -1 and interrupting the thread ends the countdown loop. The value is then not 0,
        // so no dismiss message is sent after a manual close.
        mCutDown = -1;
        if (cutDownTime != null) {
            cutDownTime.interrupt();
        }

    }

    @Override
    public void onSelect(SkuAttribute skuAttribute) {
    }

    @Override
    public void onUnselect(SkuAttribute skuAttribute) {
        // Clearing "select" blocks confirm until the variant is complete again.
        getActivity().getIntent().putExtra("select", false);
    }

    @Override
    public void onSkuSelected(Sku sku) {
        getActivity().getIntent().putExtra("select", true);
        // Each attribute value is added with a leading space. Values "Red" and "L" give " Red L",
        // shown after 已选.
        String s = "";
        List<SkuAttribute> list = sku.getAttributes();
        for (int i = 0; i < list.size(); i++) {
            s = s + " " + list.get(i).getValue();
        }
        mKc.setText("库存 " + sku.getStockQuantity());
        // The variant's own stock replaces the summed stock as the cap for the plus button.
        mKc.setTag(sku.getStockQuantity());
        mXz.setText("已选" + s);
        mPrice.setText(mIsJf == 0 ? "￥" + sku.getOriginPrice() : sku.getOriginPrice() + "积分");
        getActivity().getIntent().putExtra("price", sku.getOriginPrice());
        getActivity().getIntent().putExtra("stockid", sku.getId());
        if (mSelectShopCall != null) {
            mSelectShopCall.call(s, sku.getId());
        }

    }

    /**
     * Counts mCutDown down once a second on a background thread. It posts the dismiss message only
     * when the count reaches exactly 0, not when onDismiss has set it to -1.
     */
    private class CutDownTime extends Thread {
        @Override
        public void run() {
            super.run();
            while (mCutDown > 0) {
                try {
                    Thread.sleep(1000);
                    mCutDown -= 1;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (mCutDown == 0) {
                mHandle.sendEmptyMessage(DISSMISS_MSG_CODE);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DISSMISS_MSG_CODE) {
                dismiss();
            }
        }
    };

    private selectShopCall mSelectShopCall;

    public void setmSelectShopCall(selectShopCall call) {
        mSelectShopCall = call;
    }

    /**
     * Called with the built attribute text and the chosen variant's ID each time a full variant is
     * selected.
     */
    public interface selectShopCall {
        void call(String s, String id);
    }
}
