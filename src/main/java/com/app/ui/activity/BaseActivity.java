/*
 * Provides a shared base for screens. onCreate runs a fixed sequence: it copies deep-link query
 * values into the launching Intent, inflates the subclass layout, hands off to onActivityCreate
 * and fills the title view from getTitleText. The HttpListener callbacks close the shared loading
 * dialog and send failed responses to error, which turns the status code and JSON body into a
 * toast. Helper methods issue OkGo requests for follow, collection, comment, version and payment
 * calls, and report back through overridable hooks such as callGz, callCollection,
 * callCommentSuccess, goOrderDetail and paySuccess. Payment runs as getPayInfo fetching pay data
 * and then calling doWXPay or doAlipay, with mPayProgressDialog shown in between.
 */
package com.app.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.app.bean.ErrorBean;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.comment.CommentListBean;
import com.app.bean.comment.CommentRequest;
import com.app.bean.shop.PayInfoBean;
import com.app.bean.update.AppUpdateBean;
import com.app.http.Convert;
import com.app.http.HttpListener;
import com.app.http.StringResponeListener;
import com.app.permission.RuntimeRationale;
import com.app.ui.fragment.dialog.PlaySelectDialog;
import com.app.ui.shared.CustomSharedDialog;
import com.app.utils.ActivityStartAndFinshAnimation;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.AppUpdateUtils;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.runjia.dingdang.R;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Subclasses supply the layout id, the title text and the setup that runs after the layout; T is
 * the response type this screen receives through the HttpListener callbacks.
 */
public abstract class BaseActivity<T> extends FragmentActivity implements HttpListener<T> {

    /**
     * Created lazily by either shouCustomProgressDialog overload and reused afterwards, so a
     * message set once stays on the same dialog instance for later shows.
     */
    protected Dialog progressDialog;

    /**
     * onCreate reads this before anything else, so a subclass has to set it in a field initializer
     * or constructor for initStatuBar to be skipped.
     */
    protected boolean isWelCome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (!isWelCome) {
            initStatuBar();
        }
        // Runs before super.onCreate, so the Intent extras are already rewritten when the subclass
        // reads them in onActivityCreate.
        getSchameData();
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, which leaves the subclass to build its own view.
        if (getActivitylayout() != 0) setContentView(getActivitylayout());
        onActivityCreate(savedInstanceState);
        // Runs after onActivityCreate, so it finds the title view only if the layout or the
        // subclass setup has added it by then.
        setToolBarTitle();
    }

    /**
     * Copies the id and type query parameters of a launch URI into the Intent extras. For example,
     * a URI ending in ?type=3 yields the Integer extra 3, while ?type=news yields the String extra
     * news. Any exception here is caught, so a malformed link does not stop onCreate.
     */
    private void getSchameData() {
        try {


            //通过getData()方法可以获取Intent中的Data信息
            Uri uri = getIntent().getData();
            // A launch without data, such as a normal in-app start, leaves the extras untouched.
            if (uri != null) {
                //getQueryParameter()方法可以获取URI中键对应的值
                String id = uri.getQueryParameter("id");
                String type = uri.getQueryParameter("type");
                if (!StringUtil.isEmptyString(id)) {
                    if (AppConfig.isInteger(id)) {
                        getIntent().putExtra("id", Integer.valueOf(id));
                    }
                    getIntent().putExtra("id", id);
                }
                // An empty or missing type adds no extra at all, so readers of the type extra must
                // handle its absence.
                if (!StringUtil.isEmptyString(type)) {
                    if (AppConfig.isInteger(type))
                        getIntent().putExtra("type", Integer.valueOf(type));
                    else
                        getIntent().putExtra("type", type);
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * Layouts without the shared title view are left alone, because findView then returns null.
     */
    protected void setToolBarTitle() {
        TextView textView = findView(R.id.app_title_txt_id);
        if (textView != null) {
            textView.setText(getTitleText());
        }
    }


    /**
     * By default this only shows the loading dialog; onSuccess or error closes it again when the
     * response arrives.
     */
    protected void requestData() {
        shouCustomProgressDialog();
    }

    /**
     * Unchecked cast to whatever type the caller assigns the result to; a wrong target type fails
     * with ClassCastException at the call site, not here.
     */
    protected <V> V findView(int resId) {
        return (V) findViewById(resId);
    }

    /**
     * Builds the dialog on first use with a transparent window background, then shows it; no
     * message text is set by this overload.
     */
    public void shouCustomProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            // Cancelable, so the back key can close it while a request is still running.
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        progressDialog.show();
    }


    public void shouCustomProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Returns early when the dialog is already showing, so a second call cannot change the
        // message of a visible dialog.
        if (progressDialog.isShowing()) {
            return;
        }
        // An empty or null msg leaves the message view as the layout or an earlier call left it.
        if (!StringUtil.isEmptyString(msg)) {
            TextView id_tv_loadingmsg = progressDialog
                    .findViewById(R.id.id_tv_loadingmsg);
            id_tv_loadingmsg.setVisibility(View.VISIBLE);
            id_tv_loadingmsg.setText(msg);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so callbacks can call
     * it unconditionally.
     */
    public void dissmisCustomProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void startMyActivity(Intent intent, Class<?> class1) {
        intent.setClass(this, class1);
        startActivity(intent);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    public void startMyActivityResult(Intent intent, Class<?> class1) {
        intent.setClass(this, class1);
        // Uses request code 101, which is what onActivityResult receives for screens opened this
        // way.
        startActivityForResult(intent, 101);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    public void startMyActivity(Class<?> class1) {
        Intent intent = new Intent();
        intent.setClass(this, class1);
        startActivity(intent);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    public void startMyActivity(Intent intent) {
        startActivity(intent);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    public void startMyResuletActivity(Intent intent) {
        // Uses request code 0, unlike startMyActivityResult's 101, so onActivityResult can tell
        // the two apart.
        startActivityForResult(intent, 0);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Only the title back button is handled here; it closes the screen through finish, so the
     * finish animation plays.
     */
    public void click(View view) {
        if (view.getId() == R.id.app_title_back_root) {

            finish();
        }
    }

    /**
     * Every call to finish plays the finish transition, and it runs after super.finish.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityStartAndFinshAnimation.ActivityFinish(this);
    }


    /**
     * Returning 0 skips setContentView in onCreate.
     */
    protected abstract int getActivitylayout();

    /**
     * 加载显示完成
     */
    protected abstract void onActivityCreate(Bundle savedInstanceState);

    /**
     * Text that setToolBarTitle puts into the title view; a null return leaves the view empty.
     */
    protected abstract String getTitleText();

    /**
     * Hook run after addOrDeleteGz succeeds, receiving the same isDelete flag; empty by default.
     */
    public void callGz(boolean isDelete) {

    }

    /**
     * Hook run after a payment outcome. payType is 0 for success or a zero-amount order, -1 for an
     * error and 1 for a cancel, as passed by the payment callbacks.
     */
    protected void goOrderDetail(long id, int payType, int orderType) {
    }

    /**
     * Hook run after addOrDeleteFave succeeds, receiving the same isDelete flag; empty by default.
     */
    public void callCollection(boolean isDelete) {
    }

    @Override
    public void onSuccess(T t, Call call, Response response) {
        // Subclasses that override this should call super, or the loading dialog stays open.
        dissmisCustomProgressDialog();
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // Delegates to error, which also closes the loading dialog.
        error(response);
    }

    @Override
    public void onCacheSuccess(T s, Call call) {
    }

    @Override
    public void onCacheError(Call call, Exception e) {

    }

    @Override
    public void onAfter(@Nullable T t, @Nullable Exception e) {

    }

    @Override
    public void parseError(Call call, Exception e) {

    }


    /**
     * Closes the loading dialog, then shows a toast built from the JSON error body for statuses
     * 400, 402, 403, 500 and 505. Other statuses and a null response show nothing. Parsing
     * failures are caught, so a malformed body only suppresses the toast.
     */
    public void error(Response response) {
        dissmisCustomProgressDialog();
        if (response == null) {
            return;
        }

        try {
            int statue = response.code();

            String message = response.bodyString;

            if (statue == 402) {
                // For 402, an empty body skips parsing and shows no toast.
                if (!StringUtil.isEmptyString(message)) {
                    ErrorBean bean = Convert.fromJson(message, ErrorBean.class);
                    DebugUntil.createInstance().toastStr(bean.getMessage());
                }
                return;
            }

            if (statue == 505 || statue == 500) {
                ErrorBean bean = Convert.fromJson(message, ErrorBean.class);
                if (bean != null)
                    DebugUntil.createInstance().toastStr(bean.getMessage());
                return;
            }
            // Prefers the top-level message. When that is empty, it falls back to the first entry
            // of the error list; for example, an empty message with an error list whose first msg
            // is "bad phone" toasts "bad phone".
            if (statue == 400) {
                ErrorBean bean = Convert.fromJson(message, ErrorBean.class);
                if (bean != null) {
                    if (!StringUtil.isEmptyString(bean.getMessage())) {
                        DebugUntil.createInstance().toastStr(bean.getMessage());
                        return;
                    }
                    if (bean.getError() != null && bean.getError().size() > 0) {
                        DebugUntil.createInstance().toastStr(bean.getError().get(0).getMsg());
                        return;
                    }
                }
                return;
            }
            // A 404 is parsed but shows no toast.
            if (statue == 404) {
                ErrorBean bean = Convert.fromJson(message, ErrorBean.class);
                return;
            }

            if (statue == 403) {
                ErrorBean bean = Convert.fromJson(message, ErrorBean.class);
                if (bean != null) {
                    DebugUntil.createInstance().toastStr(bean.getMessage());
                }
                return;
            }
        } catch (Exception e) {

        }


    }


    /**
     * 检测权限
     *
     * @param permissions
     */
    public void hasPermission(@NonNull String[]... permissions) {
        // When every requested permission is already granted, success is reported at once without
        // a prompt.
        if (AndPermission.hasPermissions(this, permissions)) {
            permissionIsGranted(null, true);
        } else {
            // Otherwise the permissions are requested at runtime with RuntimeRationale, and the
            // result arrives through one of the two actions below.
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .rationale(new RuntimeRationale())
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> permissions) {
                            // Turns the denied permission ids into readable names and joins them
                            // one per line into the rationale message, which is passed on with
                            // isSuccess false.
                            List<String> permissionNames = Permission.transformText(BaseActivity.this, permissions);
                            String message = getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));
                            permissionIsGranted(message, false);
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> permissions) {
                            permissionIsGranted(null, true);
                        }
                    })
                    .start();
        }


    }

    /**
     * 权限回调
     *
     * @param msg
     * @param isSuccess
     */
    protected void permissionIsGranted(String msg, boolean isSuccess) {

    }

    /**
     * 状态栏
     */
    private void initStatuBar() {
    }

    /***
     * 设置沉浸式状态栏
     * @param lightStatusBar 状态栏字体是深色（true） 还是浅色（false）
     */
    @TargetApi(23)
    public void setAndroidNativeLightStatusBar(boolean lightStatusBar) {
        // Both branches keep SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so content draws under the status
        // bar; true adds the light-status-bar flag for dark icons. TargetApi only silences lint,
        // so callers must check the API level themselves.
        View decor = getWindow().getDecorView();
        if (lightStatusBar) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    /**
     * 关注
     *
     * @param id
     * @param isDelete 取消关注 true 否则false
     */
    public void addOrDeleteGz(String id, boolean isDelete) {
        // Removal sends DELETE and adding sends GET to id plus /follow, each under its own tag;
        // only the success callback calls callGz.
        if (isDelete) {
            OkGo.<String>delete(id + "/follow").tag("gz_delete").execute(new StringResponeListener() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    callGz(isDelete);
                }

            });
        } else {
            OkGo.<String>get(id + "/follow").tag("gz_add").execute(new StringResponeListener() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    callGz(isDelete);
                }
            });
        }


    }

    /**
     * 查看大图
     *
     * @param pics
     * @param index
     */
    public void goPickImage(List<AppAdvertBean> pics, int index) {
        // A null list opens nothing. Each banner path becomes a full URL, and the gallery opens
        // read-only at index.
        if (pics == null)
            return;
        ArrayList<String> imagPaths = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            imagPaths.add(AppConfig.fullUrl(pics.get(i).getBanner()));
        }
        Album.gallery(this)
                .checkedList(imagPaths)
                .checkable(false)
                .currentPosition(index)
                .start();
    }


    /**
     * 添加或取消收藏
     *
     * @param id
     * @param isDelete
     */
    public void addOrDeleteFave(String id, boolean isDelete) {
        // Same shape as addOrDeleteGz, but adding uses POST to id plus /collection, and success
        // goes to callCollection.
        if (isDelete) {
            OkGo.<String>delete(id + "/collection").tag("delete").execute(new StringResponeListener() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    callCollection(isDelete);
                }
            });
        } else {
            OkGo.<String>post(id + "/collection").tag("add").execute(new StringResponeListener() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    callCollection(isDelete);
                }
            });
        }

    }


    public void sendComment(String id, String content) {

        CommentRequest request = new CommentRequest();

        request.setContent(content);

        // Posts the content as JSON to id plus /comments. The response body is parsed as a
        // CommentListBean and passed to callCommentSuccess, while failures go through error for
        // the toast.
        OkGo.<String>post(id + "/comments").upJson(Convert.toJson(request)).tag("add_comment").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CommentListBean bean = Convert.fromJson(s, CommentListBean.class);
                callCommentSuccess(bean);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
            }
        });
    }

    protected void callCommentSuccess(CommentListBean bean) {

    }


    /**
     * This single-argument overload does nothing; the version request is sent only by the
     * two-argument overload.
     */
    public void updateVersion(boolean isToast) {
    }

    /**
     * 检查版本
     */
    public void updateVersion(boolean isToast, boolean isUpdate) {

        OkGo.<String>get("https://api.app.example/helps/version").tag("version").execute(new StringResponeListener() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!StringUtil.isEmptyString(s)) {
                    AppUpdateBean bean = Convert.fromJson(s, AppUpdateBean.class);
                    // isUpdate chooses between showing the update notes and opening the share
                    // dialog with the logo, description, app name and share link from the same
                    // version response.
                    if (isUpdate)
                        new AppUpdateUtils().showUpdateRemark(bean, isToast, BaseActivity.this);
                    else
                        sharedShowDialog(bean.getLogo(), bean.getDescription(), bean.getAppName(), bean.getShareLink());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failure toasts only when isToast is true, so a quiet check shows nothing.
                if (isToast) {
                    error(response);
                }

            }
        });
    }

    /**
     * The image path is turned into a full image URL and HTML is stripped from the content before
     * the share sheet is shown under the tag SHARED.
     */
    public void sharedShowDialog(String path, String Content, String Title, String url) {
        CustomSharedDialog customSharedDialog = new CustomSharedDialog();
        customSharedDialog.setmImagePath(AppConfig.ImageUrl(path));
        customSharedDialog.setUrl(url);
        customSharedDialog.setTitle(Title);
        customSharedDialog.setContent(AppConfig.deleteStringHtml(Content));
        customSharedDialog.show(getSupportFragmentManager(), "SHARED");
    }


    protected void showInputMethod() {

        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is open
        // hides it.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 微信支付
     *
     * @param pay_info
     * @param id
     * @param orderType
     */
    public void doWXPay(String pay_info, long id, int orderType) {

        WXPay.init(getApplicationContext(), "YOUR_WX_APP_ID");

        // Every outcome closes the pay progress dialog and reports to goOrderDetail with 0 on
        // success, -1 on error and 1 on cancel; only success also calls paySuccess.
        WXPay.getInstance().doPay(pay_info, new WXPay.WXPayResultCallBack() {

            @Override
            public void onSuccess() {
                dissmissPayDialog();
                DebugUntil.createInstance().toastStr("支付成功");
                goOrderDetail(id, 0, orderType);
                paySuccess();
            }

            @Override
            public void onError(int i) {
                dissmissPayDialog();
                // Codes 1 to 3 get their own toasts; any other code shows no toast but still
                // reaches goOrderDetail with -1.
                switch (i) {
                    case 1:
                        DebugUntil.createInstance().toastStr("未安装微信或微信版本过低");
                        break;
                    case 2:
                        DebugUntil.createInstance().toastStr("参数错误");
                        break;
                    case 3:
                        DebugUntil.createInstance().toastStr("支付失败");
                        break;
                }
                goOrderDetail(id, -1, orderType);
            }

            @Override
            public void onCancel() {
                dissmissPayDialog();
                DebugUntil.createInstance().toastStr("支付取消");
                goOrderDetail(id, 1, orderType);
            }

        });
    }

    /**
     * 支付宝支付
     *
     * @param pay_info
     * @param id
     * @param orderType
     */
    public void doAlipay(String pay_info, long id, int orderType) {

        // Same outcome mapping as doWXPay, plus onDealing, which only toasts; it leaves the pay
        // dialog open and does not call goOrderDetail.
        new Alipay(this, pay_info,

                new Alipay.AlipayResultCallBack() {

                    @Override
                    public void onSuccess() {
                        dissmissPayDialog();
                        DebugUntil.createInstance().toastStr("支付成功");
                        goOrderDetail(id, 0, orderType);
                        paySuccess();
                    }

                    @Override
                    public void onDealing() {
                        DebugUntil.createInstance().toastStr("支付处理中...");
                    }

                    @Override
                    public void onError(int i) {
                        dissmissPayDialog();
                        // Unlike the WXPay path, any code not listed falls through to a generic
                        // error toast.
                        switch (i) {
                            case 1:
                                DebugUntil.createInstance().toastStr("支付失败:支付结果解析错误");
                                break;
                            case 3:
                                DebugUntil.createInstance().toastStr("支付失败:网络连接错误");
                                break;
                            case 2:
                                DebugUntil.createInstance().toastStr("支付错误:支付码支付失败");
                                break;
                            default:
                                DebugUntil.createInstance().toastStr("支付错误");
                                break;
                        }
                        goOrderDetail(id, -1, orderType);
                    }

                    @Override
                    public void onCancel() {
                        dissmissPayDialog();
                        DebugUntil.createInstance().toastStr("支付取消");
                        goOrderDetail(id, 1, orderType);
                    }

                }).doPay();

    }

    /**
     * 支付回调
     */
    protected void paySuccess() {
        // Posts an AppConstant of type 1010 on the default EventBus for any registered subscriber;
        // subclasses that override this lose that post unless they call super.
        EventBus.getDefault().post(new AppConstant().setType(1010));
    }


    /**
     * Kept apart from progressDialog, so dissmisCustomProgressDialog does not close it; created by
     * the first showPayDialog call and reused afterwards.
     */
    private ProgressDialog mPayProgressDialog;

    /**
     * 显示支付对话框
     */
    private void showPayDialog() {

        if (mPayProgressDialog == null) {
            //创建支付进度对话框
            mPayProgressDialog = new ProgressDialog(this);
            mPayProgressDialog.setMessage("正在调取第三方支付，请稍候...");
            //设置点击外部不可取消
            mPayProgressDialog.setCancelable(true);
            mPayProgressDialog.setCanceledOnTouchOutside(false);
        }
        mPayProgressDialog.show();
    }

    /**
     * 取消支付对话框
     */
    private void dissmissPayDialog() {
        if (mPayProgressDialog != null && mPayProgressDialog.isShowing())
            mPayProgressDialog.dismiss();
    }

    /**
     * @param id       订单id
     * @param platId   支付方式 0微信 其他支付宝
     * @param payId    支付类型 0购买卡 1服务订单 2、3支付订单
     * @param jsonBean 对应的支付类型是否需要参数
     */
    protected void getPayInfo(long id, int platId, int payId, Object... jsonBean) {

        // Shown before any request. It stays up until a payment SDK callback, a zero-amount result
        // or onError closes it.
        showPayDialog();

        BaseRequest stringOkGo = null;

        // payId chooses the endpoint. 0 posts hand-built JSON whose id is jsonBean[0] cast to
        // String and inserted unquoted, so it must be numeric. 1 posts jsonBean[0] serialised by
        // Convert. 2 and 3 both GET the payment path built from id and platId; for example, id 42
        // and platId 0 give orders/42/0/payment.
        if (payId == 0) {
            stringOkGo = OkGo.post("https://api.app.example/cards/buy").upJson("{\"payment_mode\":" + platId + ",\"id\":" + (String) jsonBean[0] + "}");
        } else if (payId == 1) {
            stringOkGo = OkGo.post("https://api.app.example/orders/service").upJson(Convert.toJson(jsonBean[0]));
        } else if (payId == 2) {
            stringOkGo = OkGo.get(String.format("https://api.app.example/orders/%d/%d/payment", id, platId));
        } else if (payId == 3) {
            stringOkGo = OkGo.get("https://api.app.example/orders/" + id + "/" + platId + "/payment");
        }

        stringOkGo.tag("pay").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // On a 200 response with a body, a positive total_amount sends payment_info to the
                // WXPay path when platId is 0 and to Alipay otherwise, using the server's order id
                // and payment_mode. A total of 0 or less skips the payment SDK and goes straight
                // to goOrderDetail with 0.
                if (response.code() == 200) {
                    if (!StringUtil.isEmptyString(s)) {

                        PayInfoBean payInfo = Convert.fromJson(s, PayInfoBean.class);

                        long orderId = payInfo.getId();
                        //0元交易 直接跳转详情
                        if (payInfo.getTotal_amount() > 0) {
                            //微信支付
                            if (platId == 0)
                                doWXPay(payInfo.getPayment_info(), orderId, payInfo.getPayment_mode());
                            else
                                doAlipay(payInfo.getPayment_info(), orderId, payInfo.getPayment_mode());
                        } else {
                            dissmissPayDialog();
                            goOrderDetail(orderId, 0, payInfo.getPayment_mode());
                        }
                    }
                } else {
                    showPayDialog();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                // The pay dialog is closed here, because error only closes the loading dialog.
                dissmissPayDialog();
                error(response);
            }
        });
    }

    /**
     * 底部支付窗口
     *
     * @param orderId   订单id
     * @param payId     支付类型
     * @param jsonBeans 对象的json bean
     */
    public void showSelectPayDialog(long orderId, int payId, Object... jsonBeans) {
        // The type chosen in the dialog becomes platId, so by the getPayInfo rule 0 pays through
        // WXPay and any other value through Alipay; orderId, payId and jsonBeans pass through
        // unchanged.
        PlaySelectDialog playSelectDialog = new PlaySelectDialog();
        playSelectDialog.setPlatCall(new PlaySelectDialog.playCall() {
            @Override
            public void call(int type, PlaySelectDialog dialog) {
                //获取支付信息
                getPayInfo(orderId, type, payId, jsonBeans);
                // Dismissed as soon as the request is sent, before its response arrives.
                dialog.dismiss();
            }
        });
        playSelectDialog.show(getSupportFragmentManager(), "select");
    }
}
