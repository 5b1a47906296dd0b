/*
 * Settings screen that shows the app version, the stored avatar, nick and phone, and one row per
 * action. click sends each row to its screen. The update row first asks for storage permission,
 * and permissionIsGranted then starts updateVersion. Logout asks for confirmation, then clears the
 * stored login through SharedPreferencesUtil, posts an EventBus event of type 1007 and closes the
 * screen. The profile fields are read again on each onResume, so edits made on the screens opened
 * from here show up on return.
 */
package com.app.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.shop.AddressListMainActivity;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.runjia.dingdang.R;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

/**
 * 设置管理
 */
public class SettingMainActivity extends BaseActivity<String> {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The version text is set once at creation, since it does not change while the screen is
        // open.
        TextView mTextView = findView(R.id.version);
        mTextView.setText("V"+ AppConfig.getVersionName());
    }

    /**初始用户信息*/
    private void initUserInfo(){
        ThisAppApplication.loadImage(SharedPreferencesUtil.getInstance().getUserFace(),findView(R.id.u_face_id));
        TextView mNick = findView(R.id.u_nick_id);
        mNick.setText(SharedPreferencesUtil.getInstance().getUserNick());
        TextView mTel = findView(R.id.u_tel_id);
        mTel.setText(SharedPreferencesUtil.getInstance().getUserTel());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here instead of in onActivityCreate lets changes saved in
        // UserChangeInfoMainActivity or UserChangeTelMainActivity appear when the user comes back.
        initUserInfo();
    }

    @Override
    public void click(View view) {
        switch (view.getId()){
            case R.id.u_update_root_id:
                // The permission result arrives later through permissionIsGranted, and the update
                // starts only from there.
                hasPermission(Permission.Group.STORAGE);
                break;
            case R.id.u_fackback_root_id:
                startMyActivity(UserHelpMainActivity.class);
                break;
            case R.id.u_abort_root_id:
                // AbortDetailActivity reads these two extras: "title" for its title and "id" to
                // build the request path /helps/about.
                Intent intent = new Intent();
                intent.putExtra("title","关于我们");
                intent.putExtra("id","about");
                startMyActivity(intent,AbortDetailActivity.class);
                break;

            case R.id.u_change_info_id:
                startMyActivity(UserChangeInfoMainActivity.class);
                break;
            case R.id.u_tel_root_id:
                startMyActivity(UserChangeTelMainActivity.class);
                break;
            case R.id.logout_id:
                logout();
                break;
            case R.id.u_help_root_id:
                startMyActivity(AppHelpActivity.class);
                break;
                case R.id.u_address_root_id:
                startMyActivity(AddressListMainActivity.class);
                break;
        }
        // The base click runs after the switch for every view, including ids not handled here.
        super.click(view);
    }


    /**用户登出*/
    private void logout(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认退出登录吗？");
        // The negative button is the one labelled 确定 and it performs the logout; the positive
        // button, labelled 取消, has an empty handler, so it only closes the dialog.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SharedPreferencesUtil.getInstance().loginOut();
                // Subscribers to the default EventBus receive type 1007 after the stored login has
                // been cleared.
                EventBus.getDefault().post(new AppConstant().setType(1007));
                finish();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }


    @Override
    protected void permissionIsGranted(String str,boolean isGranted) {
        // A denied permission does nothing here, and the base permissionIsGranted is not called.
        if (isGranted)
        updateVersion(false,true);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_setting_layout;
    }

    @Override
    protected String getTitleText() {
        return "设置管理";
    }
}
