/*
 * Shows the details of one scanned shoe code: up to three photos, the barcode and the joined
 * remarks. When a positive "id" extra is present, onActivityCreate loads the data from the server,
 * and requestData's reply reaches onSuccess. Otherwise it reads a serialized CodeScanBean from the
 * "_data" extra. Both paths end in setData, which stores the order id and the picture list that
 * click and goPic later use to open the order or the photo gallery.
 */
package com.app.ui.activity.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.factory.CodeScanBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.shoes.order.ShoesOrderDetailActivity;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ShoesCodeDetailActivity extends BaseActivity<CodeScanBean> {
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private TextView mName;
    private TextView mRemark;
    private ArrayList<String> mPic;
    @Override
    protected int getActivitylayout() {
        return R.layout.shoes_order_code_detail_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        img1=findView(R.id.img1);
        img2=findView(R.id.img2);
        img3=findView(R.id.img3);
        mName=findView(R.id.name);
        mRemark=findView(R.id.remark_id);
        // An id of 0, or a missing extra, selects the "_data" path.
        if (getIntent().getLongExtra("id",0)>0){
             requestData();
        }else {
            CodeScanBean bean=(CodeScanBean)getIntent().getSerializableExtra("_data");
            setData(bean);
        }
    }

    @Override
    protected String getTitleText() {
        return "扫码详细";
    }
    private long mOrderid;
    /**
     * A null bean leaves the views unfilled.
     */
    private void setData(CodeScanBean bean){
        if (bean!=null){
            mOrderid=bean.getOrder_id();
            if (mOrderid==0){
                finish();
            }
            mPic=bean.getPictures();
            // At most three photos are shown: with five pictures only the first three load, and
            // with two only img1 and img2 load.
            if (mPic.size()>=3){
                ThisAppApplication.loadImage(mPic.get(0),img1);
                ThisAppApplication.loadImage(mPic.get(1),img2);
                ThisAppApplication.loadImage(mPic.get(2),img3);
            }else if (mPic.size()==2){
                ThisAppApplication.loadImage(mPic.get(0),img1);
                ThisAppApplication.loadImage(mPic.get(1),img2);
            }

            else if (mPic.size()==1){
                ThisAppApplication.loadImage(mPic.get(0),img1);
            }
            mName.setText("条形码："+bean.getBarcode());
            // The courier, clerk and factory remarks each go on their own line.
            mRemark.setText("备注："+bean.getCourier_remark()+"\n"
                    +bean.getClerk_remark()+"\n"+bean.getFactory_remark());

        }
    }
    @Override
    public void click(View vi) {
        switch (vi.getId()) {
            case R.id.click:
                Intent intent=new Intent();
                intent.putExtra("id",mOrderid);
                startMyActivity(intent,ShoesOrderDetailActivity.class);
                // These cases return, so super.click runs only for other ids.
                return;
            case R.id.img1:
                goPic(0);
                return;
            case R.id.img2:
                goPic(1);
                return;
            case R.id.img3:
                goPic(2);
                return;
            default:
                break;
        }
        super.click(vi);
    }

    private void goPic(int index){
        if (mPic==null||mPic.size()==0){
            return;
        }
        // E.g. with two pictures, a tap on img3 gives index 2, which is not below 2, so nothing
        // opens.
        if (index>=mPic.size()){
            return;
        }
        for (int i=0;i<mPic.size();i++){
            // Each entry is rewritten in place through AppConfig.ImageUrl before the list is
            // handed to the gallery.
            mPic.set(i, AppConfig.ImageUrl(mPic.get(i)));
        }
        // The gallery opens at the tapped picture, with selection turned off.
        Album.gallery(this)
                .checkedList(mPic)
                .checkable(false)
                .currentPosition(index)
                .start();
    }


    @Override
    protected void requestData() {
        // Uses the same "id" extra that onActivityCreate checks; the parsed CodeScanBean comes
        // back to onSuccess.
        OkGo.get("https://api.service-host.example/orders/code/"+getIntent().getLongExtra("id",0))
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<CodeScanBean>() {
                }, this));
    }


    @Override
    public void onSuccess(CodeScanBean code, Call call, Response response) {
        setData(code);
        super.onSuccess(code, call, response);
    }
}
