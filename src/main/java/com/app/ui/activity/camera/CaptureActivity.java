/*
 * Runs a continuous camera barcode scanner through CaptureHelper, which gets this activity's
 * lifecycle and touch events and reports each decoded text to onResultCallback. The launching
 * intent's "type" extra picks what happens to a result. With -1, the text is looked up over HTTP
 * and the detail screen opens with the parsed record. With any other value, the text is broadcast
 * on EventBus and the scanner closes. The mLooking flag is shared between the result callback and
 * the lookup callbacks, so only one lookup is in flight at a time.
 */
package com.app.ui.activity.camera;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.app.bean.factory.CodeScanBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.factory.ShoesCodeDetailActivity;
import com.app.utils.AppConstant;
import com.app.utils.StringUtil;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.king.zxing.camera.CameraManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.tsy.sdk.pay.R;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public final class CaptureActivity extends BaseActivity<String> implements OnCaptureCallback {

    private CaptureHelper mCaptureHelper;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private View ivTorch;

    private int mType;
    // True while an order lookup is out; the camera keeps decoding the same code meanwhile.
    private boolean mLooking;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // A missing extra reads as 0, which falls into the broadcast branch; only -1 selects the
        // order lookup.
        mType = getIntent().getIntExtra("type",0);
        initUI();
    }

    public void initUI() {
        surfaceView = findViewById(getSurfaceViewId());
        viewfinderView = findViewById(getViewfinderViewId());
        int ivTorchId = getIvTorchId();
        // A zero id skips the lookup and leaves ivTorch null when it is handed to CaptureHelper;
        // when found, the torch view starts hidden.
        if (ivTorchId != 0) {
            ivTorch = findViewById(ivTorchId);
            ivTorch.setVisibility(View.INVISIBLE);
        }

        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, ivTorch);
        // Continuous mode keeps decoding after a hit, so onResultCallback can fire many times for
        // one code; this is why mLooking exists.
        mCaptureHelper.continuousScan(true);
        mCaptureHelper.setOnCaptureCallback(this);

        // Runs after the views and callback are wired, and before the onResume forwarding below
        // reaches the helper.
        mCaptureHelper.onCreate();
    }

    @Override
    protected int getActivitylayout() {
        return com.runjia.dingdang.R.layout.activity_capture;
    }

    public boolean isContentView(int layout) {
        return true;
    }

    public int getSurfaceViewId() {
        return com.runjia.dingdang.R.id.surfaceView;
    }

    public int getViewfinderViewId() {
        return com.runjia.dingdang.R.id.viewfinderView;
    }

    public int getIvTorchId() {
        return com.runjia.dingdang.R.id.ivTorch;
    }

    public int getLayoutId() {
        return com.runjia.dingdang.R.layout.zxl_capture;
    }

    public CaptureHelper getCaptureHelper() {
        return mCaptureHelper;
    }

    @Deprecated
    public CameraManager getCameraManager() {
        // Delegates to the helper, so calling it before initUI has run throws a
        // NullPointerException.
        return mCaptureHelper.getCameraManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCaptureHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCaptureHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCaptureHelper.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mCaptureHelper.onTouchEvent(event);
        // The helper sees every touch first, then the default handling decides the return value.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onResultCallback(String result) {
        if (StringUtil.isEmptyString(result)) {
            return false;
        }
        if (mType == -1){
            // One lookup at a time, so the code still in view opens one detail screen.
            if (!mLooking) {
                getOrderNo(result);
            }
        }else {
            // Event type 1019 carries the raw scanned text as its object for subscribers, and the
            // scanner closes right after posting.
            EventBus.getDefault().post(new AppConstant().setType(1019).setObj(result));
            finish();
        }
        return true;
    }


    /**
     * The scanned text is appended unencoded as the last path segment of the lookup URL. The
     * screen closes only after a non-empty response has opened the detail screen. An empty body
     * or an error leaves the scanner running and free to look up the next code.
     */
    private void getOrderNo(String result){
        // Set before the request goes out, so repeated decodes of the same code that arrive before
        // the reply are ignored.
        mLooking = true;
        GetRequest request = com.lzy.okgo.OkGo.get("https://api.service.example/orders/code/" + result);
        request.tag("no");
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty body clears the flag, so the next decoded frame can start a fresh
                // lookup.
                if (StringUtil.isEmptyString(s)){
                    mLooking = false;
                    return;
                }
                CodeScanBean bean = Convert.fromJson(s, CodeScanBean.class);
                Intent intent= new Intent();
                // The parsed bean rides under "_data", so CodeScanBean must be a type putExtra
                // accepts, that is Serializable or Parcelable.
                intent.putExtra("_data",bean);
                startMyActivity(intent,ShoesCodeDetailActivity.class);
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Clears the flag before the base listener handles the error, so scanning can
                // retry.
                mLooking = false;
                super.onError(call, response, e);
            }
        });

    }

    /**
     * Both the positive button and cancelling the dialog finish the activity, so any dismissal
     * closes the screen.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("相机打开出错，请稍后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }


    @Override
    protected String getTitleText() {
        return "扫码";
    }
}
