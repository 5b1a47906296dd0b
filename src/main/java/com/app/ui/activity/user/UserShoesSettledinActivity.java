/*
 * Collects a shop-entry application: contact, phone, shop name, map address and four photos. It
 * validates them, uploads any newly picked photos, then posts the application as JSON. On create,
 * getInfo fetches any earlier application, fills the form and stores the server image URLs as the
 * tags of the four image views. Tapping an image slot records its id, asks for storage and camera
 * permission, and the album result lands in onAction for that same slot. Submit runs click, then
 * uploadFace, then requestData once every upload has replied, and onSuccess closes the screen on
 * HTTP 200.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.business.BusinessApplyPostBean;
import com.app.bean.file.FilePathListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.map.SelectMapToAddressActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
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

public class UserShoesSettledinActivity extends BaseActivity<String> implements Action<ArrayList<AlbumFile>> {
    /**
     * Id of the last tapped image slot. permissionIsGranted and onAction both read it to know
     * which slot a grant or album result belongs to, so it must be set before hasPermission is
     * called.
     */
    private int mClickViewId;
    /**
     * Album picks for the four slots in order: cert front, cert back, logo, license. Each stays
     * null until the album returns for that slot, and uploadFace treats non-null as a new local
     * image that must be uploaded.
     */
    private ArrayList<AlbumFile> mSelectList1;
    private ArrayList<AlbumFile> mSelectList2;
    private ArrayList<AlbumFile> mSelectList3;
    private ArrayList<AlbumFile> mSelectList4;
    /**
     * Created on the first submit tap and reused afterwards, so values from an earlier attempt
     * stay set until they are overwritten.
     */
    private BusinessApplyPostBean mBusinessApplyPostBean;

    @Override
    protected String getTitleText() {
        return "鞋匠之家";
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shoes_settledin_main_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Loads any prior application so the form opens prefilled.
        getInfo();
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            // The four image slots share one path: remember which one was tapped, then request
            // permissions. Picking continues in permissionIsGranted.
            case R.id.bg1:
                mClickViewId = view.getId();
                hasPermission(Permission.Group.STORAGE, Permission.Group.CAMERA);
                break;
            case R.id.bg2:
                mClickViewId = view.getId();
                hasPermission(Permission.Group.STORAGE, Permission.Group.CAMERA);
                break;
            case R.id.bg3:
                mClickViewId = view.getId();
                hasPermission(Permission.Group.STORAGE, Permission.Group.CAMERA);
                break;
            case R.id.bg4:
                mClickViewId = view.getId();
                hasPermission(Permission.Group.STORAGE, Permission.Group.CAMERA);
                break;
            // Opens the map picker, whose reply arrives in onActivityResult with result code 101.
            case R.id.select_address_id:
                Intent mIntent = new Intent();
                startMyActivityResult(mIntent, SelectMapToAddressActivity.class);

                break;
            // Opens the agreement page, passing an id and a title as extras.
            case R.id.xy:
                Intent intent = new Intent();
                intent.putExtra("id", "business");
                intent.putExtra("title", "店铺入驻协议");
                startMyActivityResult(intent, AbortDetailActivity.class);
                break;
            case R.id.submit_click_id:
                String name = ((EditText) findView(R.id.name)).getText().toString();
                String tel = ((EditText) findView(R.id.tel)).getText().toString();
                String dname = ((EditText) findView(R.id.dname)).getText().toString();
                String address = ((EditText) findView(R.id.address)).getText().toString();

                if (mBusinessApplyPostBean == null)
                    mBusinessApplyPostBean = new BusinessApplyPostBean();
                // Checks run in form order and stop at the first empty field with a toast, so only
                // one message shows per tap.
                if (StringUtil.isEmptyString(name)) {
                    DebugUntil.createInstance().toastStr("请输入联系人");
                    return;
                }
                if (StringUtil.isEmptyString(tel)) {
                    DebugUntil.createInstance().toastStr("请输入联系电话");
                    return;
                }

                if (StringUtil.isEmptyString(dname)) {
                    DebugUntil.createInstance().toastStr("请输入店名");
                    return;
                }

                if (StringUtil.isEmptyString(address)) {
                    DebugUntil.createInstance().toastStr("请选择地址");
                    return;
                }
                mBusinessApplyPostBean.setTel(tel);
                mBusinessApplyPostBean.setName(dname);
                mBusinessApplyPostBean.setContact(name);
                // mLat and mLog come from the map picker or from a loaded application. If neither
                // has run, they stay at 0.0.
                mBusinessApplyPostBean.setLocation_lat(mLat);
                mBusinessApplyPostBean.setLocation_lng(mLog);
                mBusinessApplyPostBean.setLocation_address(address);
                // A slot passes if it still carries a server URL as its tag (set by getInfo) or
                // has a fresh album pick. onAction clears the tag, so after a new pick only the
                // list counts.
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
                if (findViewById(R.id.bg3).getTag() == null) {
                    if (mSelectList3 == null || mSelectList3.size() == 0) {
                        DebugUntil.createInstance().toastStr("请选择店头照片");
                        return;
                    }
                }
                if (findViewById(R.id.bg4).getTag() == null) {
                    if (mSelectList4 == null || mSelectList4.size() == 0) {
                        DebugUntil.createInstance().toastStr("请选择营业执照照片");
                        return;
                    }
                }
                // The agreement box must be checked last, after all fields and photos pass.
                if (!((CheckBox) findView(R.id.check)).isChecked()) {
                    DebugUntil.createInstance().toastStr("请认真阅读入驻协议，并勾选同意！");
                    return;
                }
                // The dialog stays up while uploading and is dismissed by the onSuccess or onError
                // of the upload or submit calls.
                MProgressDialog.showProgress(this, "正在上传，请稍后!");
                uploadFace();
                break;
        }
        super.click(view);
    }

    /**
     * Opens the album with camera, three columns and one allowed pick. Passing the slot's current
     * list pre-checks the previous choice; null means nothing is pre-checked.
     */
    private void startSelectImg(ArrayList<AlbumFile> list) {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .checkedList(list)
                .onResult(this)
                .start();
    }

    @Override
    protected void permissionIsGranted(String permission, boolean ischeck) {
        // Only a grant opens the album, and the slot is taken from mClickViewId as set in click.
        if (ischeck) {
            switch (mClickViewId) {
                case R.id.bg1:
                    startSelectImg(mSelectList1);
                    break;
                case R.id.bg2:
                    startSelectImg(mSelectList2);
                    break;
                case R.id.bg3:
                    startSelectImg(mSelectList3);
                    break;
                case R.id.bg4:
                    startSelectImg(mSelectList4);
                    break;
            }
        }
        super.permissionIsGranted(permission, ischeck);
    }

    @Override
    public void onAction(ArrayList<AlbumFile> result) {
        // Stores the pick, shows its thumbnail and clears the tag so the server URL no longer
        // stands for this slot. Only the first file is used, since selectCount is 1.
        switch (mClickViewId) {
            case R.id.bg1:
                mSelectList1 = result;
                ThisAppApplication.loadLocalImage(result.get(0).getThumbPath(), findView(R.id.bg1));
                findViewById(R.id.bg1).setTag(null);
                break;
            case R.id.bg2:
                mSelectList2 = result;
                ThisAppApplication.loadLocalImage(result.get(0).getThumbPath(), findView(R.id.bg2));
                findViewById(R.id.bg2).setTag(null);
                break;
            case R.id.bg3:
                mSelectList3 = result;
                ThisAppApplication.loadLocalImage(result.get(0).getThumbPath(), findView(R.id.bg3));
                findViewById(R.id.bg3).setTag(null);
                break;
            case R.id.bg4:
                mSelectList4 = result;
                ThisAppApplication.loadLocalImage(result.get(0).getThumbPath(), findView(R.id.bg4));
                findViewById(R.id.bg4).setTag(null);
                break;
        }
    }

    /**
     * Posts the bean as JSON. The listener is built with this activity, so the reply reaches this
     * class's onSuccess or onError.
     */
    protected void requestData(BusinessApplyPostBean businessApplyPostBean) {
        PostRequest request = OkGo.post("https://api.app.example/business/apply").upJson(Convert.toJson(businessApplyPostBean)).tag(this);
        request.execute(new HttpResponeListener(new TypeToken<String>() {}, this));
        super.requestData();
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        MProgressDialog.dismissProgress();
        // Only a 200 reply counts as accepted, and finish returns the user to the previous screen.
        if (response.code() == 200) {
            DebugUntil.createInstance().toastStr("提交成功，等待审核！");
            finish();
        }
        super.onSuccess(s, call, response);
    }

    private void getInfo() {
        // Tagged "info", which keeps it apart from the submit request tagged with this activity.
        GetRequest request = OkGo.get("https://api.app.example/business/apply").tag("info");
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                BusinessApplyPostBean businessApplyPostBean = Convert.fromJson(body, BusinessApplyPostBean.class);
                if (businessApplyPostBean != null) {
                    // An examine value of -1 shows the server's message. A value of 0 means
                    // pending: the submit button is relabelled, made unclickable and greyed. Any
                    // other value shows an approved toast. The form is filled in every case.
                    if (businessApplyPostBean.getExamine() == -1) {
                        DebugUntil.createInstance().toastStr(businessApplyPostBean.getExamine_message());
                    } else {
                        if (businessApplyPostBean.getExamine() == 0) {
                            DebugUntil.createInstance().toastStr("正在审核！");
                            ((TextView) findViewById(R.id.submit_click_id)).setText("正在审核");
                            findViewById(R.id.submit_click_id).setClickable(false);
                            findViewById(R.id.submit_click_id).setBackgroundColor(getResources().getColor(R.color.main_buttom_noselect_txt_color));
                        } else {
                            DebugUntil.createInstance().toastStr("审核通过了！");
                        }
                    }
                    ((EditText) findView(R.id.name)).setText(businessApplyPostBean.getContact());
                    ((EditText) findView(R.id.tel)).setText(businessApplyPostBean.getTel());
                    ((EditText) findView(R.id.dname)).setText(businessApplyPostBean.getName());
                    ((EditText) findView(R.id.address)).setText(businessApplyPostBean.getLocation_address());
                    // Restoring the coordinates lets a resubmit keep the stored location without
                    // reopening the map.
                    mLat = businessApplyPostBean.getLocation_lat();
                    mLog = businessApplyPostBean.getLocation_lng();
                    ((ImageView) findView(R.id.bg1)).setTag(businessApplyPostBean.getCert_positive());
                    ((ImageView) findView(R.id.bg2)).setTag(businessApplyPostBean.getCert_other());
                    ((ImageView) findView(R.id.bg3)).setTag(businessApplyPostBean.getLogo());
                    ((ImageView) findView(R.id.bg4)).setTag(businessApplyPostBean.getLicense());
                    // Tags are set before the remote images load. Those tags are what the submit
                    // checks and uploadFace fall back on for slots without a new pick.
                    ThisAppApplication.loadImage(businessApplyPostBean.getCert_positive(), findView(R.id.bg1));
                    ThisAppApplication.loadImage(businessApplyPostBean.getCert_other(), findView(R.id.bg2));
                    ThisAppApplication.loadImage(businessApplyPostBean.getLogo(), findView(R.id.bg3));
                    ThisAppApplication.loadImage(businessApplyPostBean.getLicense(), findView(R.id.bg4));
                }

            }
        });
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // Closes the dialog when the submit request fails.
        MProgressDialog.dismissProgress();
        super.onError(call, response, e);
    }

    private void uploadFace() {
        // Builds the list of local files to upload in slot order. For slots with no new pick, it
        // copies the tag URL from getInfo straight into the bean.
        List<String> mPathList = new ArrayList<>();
        // upload position -> image slot (0: cert front, 1: cert back, 2: logo, 3: license)
        Map<Integer, Integer> map = new HashMap<>();
        // index is the next upload position, and map links each position to its slot. Example: new
        // picks only in slots 2 and 4 give paths [cert back, license] and map {0→1, 1→3}.
        int index = 0;
        if (mSelectList1 != null) {
            mPathList.add(mSelectList1.get(0).getThumbPath());
            map.put(0, 0);
            index = 1;
        } else {
            String imgUrl = (String) findViewById(R.id.bg1).getTag();
            mBusinessApplyPostBean.setCert_positive(imgUrl);
        }
        if (mSelectList2 != null) {
            mPathList.add(mSelectList2.get(0).getThumbPath());
            map.put(index, 1);
            index++;
        } else {
            String imgUrl = (String) findViewById(R.id.bg2).getTag();
            mBusinessApplyPostBean.setCert_other(imgUrl);
        }
        if (mSelectList3 != null) {
            mPathList.add(mSelectList3.get(0).getThumbPath());
            map.put(index, 2);
            index++;
        } else {
            String imgUrl = (String) findViewById(R.id.bg3).getTag();
            mBusinessApplyPostBean.setLogo(imgUrl);
        }
        if (mSelectList4 != null) {
            mPathList.add(mSelectList4.get(0).getThumbPath());
            // Last slot, so index needs no increment.
            map.put(index, 3);
        } else {
            String imgUrl = (String) findViewById(R.id.bg4).getTag();
            mBusinessApplyPostBean.setLicense(imgUrl);
        }

        // With no new files there is nothing to upload, so the application is submitted at once.
        if (mPathList.isEmpty()){
            requestData(mBusinessApplyPostBean);
            return;
        }

        // Each upload request is tagged with its position i. The callback reads that tag back to
        // find its slot through map.
        for (int i = 0; i < mPathList.size(); i++) {
            PostRequest request =
                    OkGo.post("https://api.app.example/files/upload")
                            .params("file", new File(mPathList.get(i)))
                            .tag(i);
            request.execute(new StringResponeListener() {
                                @Override
                                public void onSuccess(String body, Call call, Response response) {
                                    // The dialog closes on each reply, and a new one is shown when
                                    // the final reply starts the submit.
                                    MProgressDialog.dismissProgress();
                                    if (!StringUtil.isEmptyString(body)) {
                                        FilePathListBean filePathListBean = Convert.fromJson(body, FilePathListBean.class);
                                        if (filePathListBean != null) {
                                            if (filePathListBean.getPaths() != null && filePathListBean.getPaths().size() > 0) {
                                                // pos is the upload position. map.remove returns its
                                                // slot and shrinks the map, so the map is empty only
                                                // after every reply is handled. In the example
                                                // above, tag 1 gives slot 3 and fills the license.
                                                int pos = (int) call.request().tag();
                                                int flag = map.remove(pos);
                                                if (flag == 0) {
                                                    mBusinessApplyPostBean.setCert_positive(filePathListBean.getPaths().get(0));
                                                } else if (flag == 1) {
                                                    mBusinessApplyPostBean.setCert_other(filePathListBean.getPaths().get(0));
                                                } else if (flag == 2) {
                                                    mBusinessApplyPostBean.setLogo(filePathListBean.getPaths().get(0));
                                                } else {
                                                    mBusinessApplyPostBean.setLicense(filePathListBean.getPaths().get(0));
                                                }
                                                // Replies come in any order; only the last one to
                                                // arrive starts the submit, the others only fill
                                                // their slot.
                                                if (map.isEmpty()) {
                                                    MProgressDialog.showProgress(UserShoesSettledinActivity.this, "上传成功，正在提交！");
                                                    requestData(mBusinessApplyPostBean);
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // On a failed upload the dialog closes and that position stays
                                    // in map, so the submit does not start.
                                    MProgressDialog.dismissProgress();
                                    super.onError(call, response, e);
                                }
                            }
            );
        }
    }

    /**
     * Latitude and longitude of the chosen address, set by the map picker or getInfo and sent on
     * submit.
     */
    double mLat;
    double mLog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The map picker replies with result code 101 and extras address, lat and log, and a
        // missing coordinate defaults to 0.0. Other results only reach the base class.
        if (resultCode == 101 && data != null) {
            String address = data.getStringExtra("address");
            mLat = data.getDoubleExtra("lat", 0.0);
            mLog = data.getDoubleExtra("log", 0.0);
            ((EditText) findView(R.id.address)).setText(address);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
