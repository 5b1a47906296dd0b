/*
 * Edits a shop delivery address and saves or deletes it through the users/address endpoint. The
 * intent's "type" extra picks the mode: 1 prefills the form from the serializable "_data" bean,
 * shows the delete button and later sends a PUT carrying the bean's id, while any other value
 * sends a POST for a new address. Coordinates reach the saved bean either from that prefill or
 * from the map picker's result. The city picker only fills a label that is never read when saving.
 * Save and delete replies both come back to onSuccess, which tells them apart by the request tag.
 */
package com.app.ui.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.app.bean.address.AddressListBean;
import com.app.bean.address.AddressPostBean;
import com.app.bean.address.LocationBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.map.SelectMapToAddressActivity;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.runjia.dingdang.R;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public class AddressEditActivity extends BaseActivity<String> {
    private TextView mSelect;
    /**
     * Latitude and longitude sent with the address; they stay 0.0 for a new address until the map
     * picker returns a result.
     */
    double mLat, mLog;
    /**
     * Mode read from the "type" extra; only the value 1 means editing an existing address.
     */
    private int mType;
    /**
     * Server id of the address being edited, set only in edit mode and used both in the PUT body
     * and the DELETE path.
     */
    private int id;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mType = this.getIntent().getIntExtra("type", 0);
        if (mType == 1) {
            findViewById(R.id.del_address_id).setVisibility(View.VISIBLE);
            // Runs only in edit mode, so the caller must pass an AddressListBean under "_data"
            // whenever type is 1.
            setData();
        }
        mSelect = findView(R.id.select_qy_id);

    }

    private void setData() {
        AddressListBean bean = (AddressListBean) this.getIntent().getSerializableExtra("_data");
        ((EditText) findView(R.id.name)).setText(bean.getContact());
        ((EditText) findView(R.id.tel)).setText(bean.getMobile());
        ((EditText) findView(R.id.address)).setText(bean.getAddress());
        // Gender 1 selects the first radio button and every other value the second, matching how
        // confirm maps check1 back to 1 and anything else to 0.
        if (bean.getGender() == 1) {
            ((RadioButton) findView(R.id.check1)).setChecked(true);
        } else {
            ((RadioButton) findView(R.id.check2)).setChecked(true);
        }
        // The switch is only ever turned on here, so it keeps its layout default when def is not
        // 1.
        if (bean.getDef() == 1) {//默认
            ((SwitchCompat) findView(R.id.default_swith_id)).setChecked(true);
        }
        mLat = bean.getLocation_lat();
        mLog = bean.getLocation_lng();
        id = bean.getId();
    }

    @Override
    protected String getTitleText() {
        // The title reads the extra again: only 0, which is also the default when the extra is
        // absent, gives the "add" title, and any other value gives the "edit" title.
        return getIntent().getIntExtra("type", 0) == 0 ? "新增收货地址" : "编辑收货地址";
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.select_address_id:
                Intent intent = new Intent();
                // The picker's reply arrives in onActivityResult, which copies the address and
                // coordinates only when it returns result code 101.
                startMyActivityResult(intent, SelectMapToAddressActivity.class);
                break;
            case R.id.del_address_id:
                showAlertDelete();
                break;
            case R.id.confirm_click_id:
                // Field mapping: address is the address text, contact is the contact name and mobile is
                // the phone number.
                String address = ((EditText) findView(R.id.address)).getText().toString();
                String contact = ((EditText) findView(R.id.name)).getText().toString();
                String mobile = ((EditText) findView(R.id.tel)).getText().toString();
                int sex = ((RadioButton) findView(R.id.check1)).isChecked() ? 1 : 0;

                // Checks run in the order contact, phone, address; the first empty one shows its
                // toast and returns, so nothing is sent. For example, an empty name and an empty
                // phone produce only the contact prompt.
                if (StringUtil.isEmptyString(contact)) {
                    DebugUntil.createInstance().toastStr("请输入联系人");
                    return;
                }
                if (StringUtil.isEmptyString(mobile)) {
                    DebugUntil.createInstance().toastStr("请输入联系电话");
                    return;
                }
                if (StringUtil.isEmptyString(address)) {
                    DebugUntil.createInstance().toastStr("请输入详细地址");
                    return;
                }
                AddressPostBean bean = new AddressPostBean();
                bean.setAddress(address);
                bean.setContact(contact);
                bean.setGender(sex);
                bean.setMobile(mobile);
                LocationBean location = new LocationBean();
                location.setLat(mLat);
                location.setLng(mLog);
                bean.setLocation(location);
                // The default switch is sent as 1 when on and 0 when off.
                int def = ((SwitchCompat) findView(R.id.default_swith_id)).isChecked() ? 1 : 0;
                bean.setDef(def);
                // The id is added only when editing, so a POST for a new address goes out without
                // one.
                if (mType == 1) {
                    bean.setId(id);
                }
                requestData(bean);
                break;
            case R.id.address_select_root_id:
                initCity();
                break;
        }

        // Reached after every case except the validation failures, whose return skips the base
        // handler.
        super.click(v);
    }

    private void showAlertDelete() {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setMessage("确定删除收货地址吗？");

        // The confirm label sits on the negative button, so that button deletes, while the cancel
        // label on the positive button just closes the dialog.
        localBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                delAddress();
            }
        });
        localBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        localBuilder.create().show();
    }

    protected void requestData(AddressPostBean bean) {
        if (mType == 1) {
            // Edit mode uses PUT and create mode POST, both to the same URL with the same JSON
            // body; both are tagged with this activity, which is not a String, so onSuccess
            // reports them as saves.
            PutRequest put = OkGo.put("https://api.shop.example/users/address");
            put.upJson(Convert.toJson(bean)).tag(this).execute(new HttpResponeListener(new TypeToken<String>() {
            }, this));
        } else {
            PostRequest request = OkGo.post("https://api.shop.example/users/address");
            request.upJson(Convert.toJson(bean)).tag(this).execute(new HttpResponeListener(new TypeToken<String>() {
            }, this));

        }
        super.requestData();
    }

    private void delAddress() {
        // The id is appended to the path, and the String tag "del" is what onSuccess checks to
        // report a deletion.
        DeleteRequest delete = OkGo.delete("https://api.shop.example/users/address/" + id);
        delete.tag("del").execute(new HttpResponeListener(new TypeToken<String>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        dissmisCustomProgressDialog();
        // Only an HTTP 200 triggers the event, the toast and finish; any other code keeps the
        // screen open and goes straight to the base handler.
        if (response.code() == 200) {
            // Broadcasts an AppConstant of type 1009 on the default EventBus after a successful
            // save or delete.
            EventBus.getDefault().post(new AppConstant().setType(1009));

            // a String tag marks the delete request
            if (call.request().tag() instanceof String) {
                DebugUntil.createInstance().toastStr("删除成功！");
            } else {
                DebugUntil.createInstance().toastStr("保存成功！");
            }

            finish();
        }

        super.onSuccess(s, call, response);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 101 is used; a missing "lat" or "log" extra falls back to 0.0.
        if (resultCode == 101) {
            if (data != null) {
                String address = data.getStringExtra("address");
                mLat = data.getDoubleExtra("lat", 0f);
                mLog = data.getDoubleExtra("log", 0f);
                ((EditText) findView(R.id.address)).setText(address);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.addredd_edit_layout;
    }

    private void initCity() {

        // The picker opens on 北京市 / 北京 / 东城区 with a cyclic province wheel and non-cyclic city and
        // district wheels; backgroundPop is set twice with the same value.
        CityPickerView cityPickerView = new CityPickerView.Builder(this)
                .textSize(getResources().getDimensionPixelSize(R.dimen.text_size_7))
                .title("地址选择")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#FE4300")
                .titleTextColor("#ffffff")
                .backgroundPop(0xa0000000)
                .confirTextColor("#ffffff")
                .cancelTextColor("#ffffff")
                .province("北京市")
                .city("北京")
                .district("东城区")
                .textColor(Color.parseColor("#2B2B2B"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPickerView.show();
        //监听选择点击事件及返回结果
        cityPickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The chosen names are joined with single spaces into the region label, for
                // example "北京市 北京 东城区".
                mSelect.setText(province.getName() + " " + city.getName() + " " + district.getName());
            }

            @Override
            public void onCancel() {
            }
        });

    }
}
