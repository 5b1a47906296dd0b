/*
 * Edits the profile (avatar, nick and gender), first filling the fields from
 * SharedPreferencesUtil. The avatar ImageView's tag holds the face URL that will be submitted.
 * Tapping the avatar asks for storage and camera permission; once granted, a single image picked
 * from the album is shown and uploaded, and the returned server path replaces the tag. Saving
 * builds a ChangeUserInfo from the nick, the checked radio button and the tag, then PUTs it as
 * JSON. A save made before the upload answers still sends the earlier tag value.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.app.ThisAppApplication;
import com.app.bean.file.FilePathListBean;
import com.app.bean.user.ChangeUserInfo;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class UserChangeInfoMainActivity extends BaseActivity<String> {
    private ImageView mFace;
    private EditText mNick;
    private RadioButton rb1,rb2;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mFace = findView(R.id.face);
        mNick = findView(R.id.nick);
        rb1 = findView(R.id.rb1);
        rb2 = findView(R.id.rb2);
        ThisAppApplication.loadImage(SharedPreferencesUtil.getInstance().getUserFace(),mFace);
        // The tag, not the displayed image, is the source of the face URL in click; it starts as
        // the stored URL, so saving without a new picture keeps the current face.
        mFace.setTag(SharedPreferencesUtil.getInstance().getUserFace());
        mNick.setText(SharedPreferencesUtil.getInstance().getUserNick());
        // A stored gender of 0 checks rb2 and any other value checks rb1. On save, rb1 maps back
        // to 1, so a stored value of 2 would be sent as 1.
        if (SharedPreferencesUtil.getInstance().getUsergender() == 0){
            rb2.setChecked(true);
        }else {
            rb1.setChecked(true);
        }
    }

    @Override
    public void click(View view) {
        switch (view.getId()){
            case R.id.click:
                String mStrNick = mNick.getText().toString();
                ChangeUserInfo mChangeUserInfo = new ChangeUserInfo();
                // rb1 gives gender 1; anything else, including neither button checked, gives 0.
                if (rb1.isChecked())mChangeUserInfo.setGender(1);else mChangeUserInfo.setGender(0);
                mChangeUserInfo.setNick(mStrNick);
                mChangeUserInfo.setFace((String) mFace.getTag());
                changeUserInfo(mChangeUserInfo);
                break;
            case R.id.face:
                // The album opens only after both permission groups are answered, through
                // permissionIsGranted.
                hasPermission(Permission.Group.STORAGE,Permission.Group.CAMERA);
                break;

        }
        super.click(view);
    }

    /**选择图片*/
    private void selectPic(){
        Album.album(this)
                .singleChoice()
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // singleChoice means the result holds one file, read at index 0; the
                        // thumbnail path, not the full image, is used for both the preview and the
                        // upload.
                        ThisAppApplication.loadLocalImage(result.get(0).getThumbPath(),mFace);
                        uploadFace(result.get(0).getThumbPath());
                    }
                })
                .start();
    }

    @Override
    protected void permissionIsGranted(String str, boolean isGranted) {
        if (isGranted){
            // The base permissionIsGranted runs after this, whether or not permission was granted.
            selectPic();
        }
        super.permissionIsGranted(str, isGranted);
    }

    /**个人信息编辑*/
    private void changeUserInfo(ChangeUserInfo changeUserInfo){
        // Every outcome dismisses this dialog: onSuccess dismisses it for any response code, and
        // onError dismisses it as well.
        shouCustomProgressDialog();
        OkGo.put("https://api.app.example/users")
                .upJson(Convert.toJson(changeUserInfo))
                .tag("change")
                .execute(new StringResponeListener(){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        // On a success callback with a code other than 200, the dialog closes with
                        // no toast and no event.
                        if (response.code() == 200){
                            // Type 1006 is also posted after a phone change, and subscribers are
                            // told to refresh the user data.
                            EventBus.getDefault().post(new AppConstant().setType(1006));
                            DebugUntil.createInstance().toastStr("修改成功");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dissmisCustomProgressDialog();
                        super.onError(call, response, e);
                    }
                });
    }
    /**上传图片*/
    private void uploadFace(String url){
        // The picked file is sent as the multipart field "file", with no progress dialog shown.
        OkGo.post("https://api.app.example/files/upload")
                .params("file",new File(url))
                .tag("file")
                .execute(new StringResponeListener(){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body leaves the tag unchanged, so a later save still sends the
                        // previous face URL.
                        if (!StringUtil.isEmptyString(s)){
                            FilePathListBean mPathBean = Convert.fromJson(s,FilePathListBean.class);
                            // Only the first returned path is kept, and it becomes the face URL
                            // for the next save.
                            mFace.setTag(mPathBean.getPaths().get(0));
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_change_info_layout;
    }

    @Override
    protected String getTitleText() {
        return "编辑资料";
    }
}
