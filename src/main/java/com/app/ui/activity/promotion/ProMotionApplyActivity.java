/*
 * Lets a user apply to become a promotion ambassador: on start it fetches any earlier application
 * and shows its review state, then collects a contact name, phone and two ID-card photos and
 * submits them. Photo taps go through a permission check and an image picker, and mClickViewId
 * remembers which of the two slots asked so that permissionIsGranted and onAction can route the
 * result. On submit, uploadFace uploads each newly picked photo and writes the returned paths into
 * mApplyRequestBean. Only then does it call requestData, whose reply lands in this activity's
 * onSuccess or onError. examine, set by getApplyInfo, decides whether the submission goes out as
 * PUT or POST.
 */
package com.app.ui.activity.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.file.FilePathListBean;
import com.app.bean.promtion.ApplyInfoBean;
import com.app.bean.promtion.ApplyRequestBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.user.AbortDetailActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseBodyRequest;
import com.maning.mndialoglibrary.MProgressDialog;
import com.runjia.dingdang.R;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申请推广大使
 */
public class ProMotionApplyActivity extends BaseActivity<String> implements Action<ArrayList<AlbumFile>> {
    /**
     * Id of the photo slot (bg1 or bg2) tapped last; permissionIsGranted and onAction get no view
     * of their own and read the slot from here.
     */
    private int mClickViewId;
    /**
     * Request body filled across click and the upload callbacks; it is created on the first submit
     * tap and reused on later taps.
     */
    private ApplyRequestBean mApplyRequestBean;
    /**
     * Picker result for the front photo (bg1); null until a photo is picked, which uploadFace
     * takes as keeping the URL held in the view's tag.
     */
    private ArrayList<AlbumFile> mSelectList1;
    /**
     * Picker result for the back photo (bg2), with the same null rule as the front list.
     */
    private ArrayList<AlbumFile> mSelectList2;
    /**
     * Review state from getApplyInfo: -1 shows the server's message and leaves the form open, 0
     * locks the submit button, other values lock the whole form. It stays 0 until that reply
     * arrives.
     */
    private int examine;

    @Override
    protected int getActivitylayout() {
        return R.layout.promotion_apply_main_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Loads any existing application first so the form can reflect its review state.
        getApplyInfo();
    }

    @Override
    protected String getTitleText() {
        return "示例应用";
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.xy:
                Intent intent = new Intent();
                intent.putExtra("title", "推广大使");
                intent.putExtra("id", "ambassador");
                startMyActivity(intent, AbortDetailActivity.class);
                break;
            // Both photo slots ask for storage and camera first; the picker opens from
            // permissionIsGranted, not from here.
            case R.id.bg1:
                mClickViewId = v.getId();
                hasPermission(Permission.Group.STORAGE, Permission.Group.CAMERA);
                break;
            case R.id.bg2:
                mClickViewId = v.getId();
                hasPermission(Permission.Group.STORAGE, Permission.Group.CAMERA);
                break;
            case R.id.click:
                //申请
                String name = ((EditText) findView(R.id.name)).getText().toString();
                String tel = ((EditText) findView(R.id.tel)).getText().toString();
                // Created here so it exists before uploadFace and the upload callbacks write into
                // it.
                if (mApplyRequestBean == null) {
                    mApplyRequestBean = new ApplyRequestBean();
                }
                if (StringUtil.isEmptyString(name)) {
                    DebugUntil.createInstance().toastStr("请输入联系人");
                    return;
                }
                if (StringUtil.isEmptyString(tel)) {
                    DebugUntil.createInstance().toastStr("请输入联系电话");
                    return;
                }
                // A non-null tag holds an already stored photo URL, so a new pick is only demanded
                // when the tag is null; onAction clears the tag when the user picks a replacement.
                if (findViewById(R.id.bg1).getTag() == null) {
                    if (mSelectList1 == null || mSelectList1.size() == 0) {
                        DebugUntil.createInstance().toastStr("请选择法人身份证正面");
                        return;
                    }
                }
                if (findViewById(R.id.bg2).getTag() == null) {
                    if (mSelectList2 == null || mSelectList2.size() == 0) {
                        DebugUntil.createInstance().toastStr("请选择法人身份证反面");
                        return;
                    }
                }
                // The agreement checkbox must be ticked before anything is sent.
                if (!((CheckBox) findView(R.id.check)).isChecked()) {
                    DebugUntil.createInstance().toastStr("请认真阅读入驻协议，并勾选同意！");
                    return;
                }
                mApplyRequestBean.setName(name);
                mApplyRequestBean.setMobile(tel);
                // The dialog stays up through the uploads and the final submit; the upload
                // callbacks and onSuccess/onError dismiss it.
                MProgressDialog.showProgress(this, "正在上传，请稍后!");
                uploadFace();
                break;
            default:
                break;
        }
        super.click(v);
    }

    /**
     * 上传证件图片
     */
    private void uploadFace() {
        List<String> datas = new ArrayList<>();
        // Maps each upload's position in datas, which is also its request tag, to its slot: 0 for
        // the front photo, 1 for the back.
        final Map<Integer, Integer> dataMap = new HashMap<>();
        int index = 0;
        if (mSelectList1 != null) {
            datas.add(mSelectList1.get(0).getThumbPath());
            dataMap.put(0, index);
            index = index + 1;
        } else {
            // No new pick for this slot, so the request keeps the URL stored in the view's tag.
            String url = (String) findViewById(R.id.bg1).getTag();
            mApplyRequestBean.setCert_positive(url);
        }

        // index is 1 if the front photo was queued and 0 otherwise, so the key always matches the
        // back photo's position in datas. For example, only the back picked gives datas = [back]
        // and dataMap = {0: 1}; both picked gives {0: 0, 1: 1}.
        if (mSelectList2 != null) {
            datas.add(mSelectList2.get(0).getThumbPath());
            dataMap.put(index, 1);
        } else {
            String url = (String) findViewById(R.id.bg2).getTag();
            mApplyRequestBean.setCert_other(url);
        }

        // Nothing new to upload, so the request is submitted straight away with the tagged URLs.
        if (datas.isEmpty()) {
            requestData(mApplyRequestBean);
            return;
        }

        // Uploads run side by side; tag(i) lets each reply be matched back to its slot through
        // dataMap.
        for (int i = 0; i < datas.size(); i++) {
            //执行网络请求
            OkGo.post("https://api.shop.example/files" + "/upload")//
                    .params("file", new File(datas.get(i)))
                    .tag(i)
                    .execute(new StringResponeListener() {
                        @Override
                        public void onSuccess(String body, Call call, Response response) {
                            // Each reply hides the progress dialog; it is shown again only once
                            // dataMap has emptied.
                            MProgressDialog.dismissProgress();
                            if (!StringUtil.isEmptyString(body)) {
                                FilePathListBean bean = Convert.fromJson(body, FilePathListBean.class);
                                // Only a reply carrying at least one path removes its entry from
                                // dataMap; any other reply leaves the entry in place, so the final
                                // submit does not start.
                                if (bean != null && bean.getPaths() != null && bean.getPaths().size() > 0) {
                                    int callIndex = (int) call.request().tag();
                                    // Removing the entry means dataMap shrinks by one per accepted
                                    // reply, and its slot value picks which certificate field
                                    // receives the path.
                                    int which = dataMap.remove(callIndex);
                                    if (which == 0) {
                                        mApplyRequestBean.setCert_positive(bean.getPaths().get(0));
                                    } else if (which == 1) {
                                        mApplyRequestBean.setCert_other(bean.getPaths().get(0));
                                    }
                                    // Replies come in any order; submission fires once every
                                    // upload has answered.
                                    if (dataMap.isEmpty()) {
                                        MProgressDialog.showProgress(ProMotionApplyActivity.this, "上传成功，正在提交！");
                                        requestData(mApplyRequestBean);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // A failed upload hides the dialog and passes the error to the
                            // listener's own handling; its entry stays in dataMap, so no submit
                            // follows.
                            MProgressDialog.dismissProgress();
                            super.onError(call, response, e);
                        }

                    });
        }

    }

    /**
     * Opens a picker limited to one image, with camera capture and three columns, preselecting the
     * slot's current choice; the result comes back to onAction.
     */
    private void startSelectImg(ArrayList<AlbumFile> mSelectList) {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .checkedList(mSelectList)
                .onResult(this)
                .start();
    }

    /**
     * 申请权限结果
     */
    @Override
    protected void permissionIsGranted(String group, boolean isAll) {
        // Opens the picker only when every requested permission was granted, preselecting the list
        // of the slot held in mClickViewId.
        if (isAll) {
            switch (mClickViewId) {
                case R.id.bg1:
                    startSelectImg(mSelectList1);
                    break;
                case R.id.bg2:
                    startSelectImg(mSelectList2);
                    break;
                default:
                    break;
            }
        }
        super.permissionIsGranted(group, isAll);
    }

    /**
     * 选择的图片
     *
     * @param result
     */
    @Override
    public void onAction(ArrayList<AlbumFile> result) {
        // Stores the pick for the tapped slot, previews its thumbnail and clears the tag holding
        // the old URL, so uploadFace sends this file instead.
        switch (mClickViewId) {
            case R.id.bg1:
                mSelectList1 = result;
                ThisAppApplication.loadLocalImage(mSelectList1.get(0).getThumbPath(), findView(R.id.bg1));
                findViewById(R.id.bg1).setTag(null);
                break;
            case R.id.bg2:
                mSelectList2 = result;
                ThisAppApplication.loadLocalImage(mSelectList2.get(0).getThumbPath(), findView(R.id.bg2));
                findViewById(R.id.bg2).setTag(null);
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     *
     * @param bean
     */
    protected void requestData(ApplyRequestBean bean) {
        //执行网络请求
        BaseBodyRequest post = null;
        // An examine of -1 sends the body with PUT to the same URL. Any other value, including the
        // default 0 before getApplyInfo answers, sends it with POST.
        if (examine == -1) {
            post = OkGo.put("https://api.shop.example/users/agent");//
        } else {
            post = OkGo.post("https://api.shop.example/users/agent");//
        }
        // The reply is parsed as a String and delivered to this activity's onSuccess or onError.
        post.upJson(Convert.toJson(bean))
                .tag(ProMotionApplyActivity.this)
                .execute(new HttpResponeListener(new TypeToken<String>() {
                }, ProMotionApplyActivity.this));
        super.requestData();
    }

    @Override
    public void onSuccess(String body, Call call, Response response) {
        MProgressDialog.dismissProgress();
        // Only a 200 reply counts as accepted; the screen then closes.
        if (response.code() == 200) {
            DebugUntil.createInstance().toastStr("提交成功，等待审核！");
            finish();
        }
        super.onSuccess(body, call, response);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        MProgressDialog.dismissProgress();
        super.onError(call, response, e);
    }

    private void getApplyInfo() {
        //执行网络请求
        OkGo.get("https://api.shop.example/users/agent")//
                .tag("get")
                .execute(new StringResponeListener() {

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (!StringUtil.isEmptyString(body)) {
                            ApplyInfoBean mApplyInfoBean = Convert.fromJson(body, ApplyInfoBean.class);
                            if (mApplyInfoBean != null) {
                                // Saved so that requestData can choose between PUT and POST.
                                examine = mApplyInfoBean.getExamine();
                                if (mApplyInfoBean.getExamine() == -1) {
                                    DebugUntil.createInstance().toastStr(mApplyInfoBean.getExamine_message());
                                } else if (mApplyInfoBean.getExamine() == 0) {
                                    DebugUntil.createInstance().toastStr("正在审核！");
                                    ((Button) findViewById(R.id.click)).setText("正在审核");
                                    findViewById(R.id.click).setClickable(false);
                                    findViewById(R.id.click).setBackgroundColor(getResources().getColor(R.color.main_buttom_noselect_txt_color));
                                } else {
                                    // Any other value is treated as approved: the text fields and
                                    // photo slots are locked and the bottom bar is hidden.
                                    DebugUntil.createInstance().toastStr("审核通过了！");
                                    ((EditText) findView(R.id.name)).setEnabled(false);
                                    ((EditText) findView(R.id.tel)).setEnabled(false);
                                    findViewById(R.id.buttom_root_id).setVisibility(View.INVISIBLE);
                                    findViewById(R.id.bg1).setClickable(false);
                                    findViewById(R.id.bg2).setClickable(false);
                                    ((TextView) findView(R.id.remark)).setText("恭喜你申请示例应用推广大使成功");
                                }
                                ((EditText) findView(R.id.name)).setText(mApplyInfoBean.getName());
                                ((EditText) findView(R.id.tel)).setText(mApplyInfoBean.getMobile());
                                ThisAppApplication.loadImage(mApplyInfoBean.getCert_positive(), findView(R.id.bg1));
                                ThisAppApplication.loadImage(mApplyInfoBean.getCert_other(), findView(R.id.bg2));
                            }
                        }
                    }
                });
    }

}
