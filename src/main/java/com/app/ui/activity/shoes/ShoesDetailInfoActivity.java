/*
 * Fetches the same business record by the int "id" extra and shows its name, address, hours, three
 * satisfaction scores and the star rating halved, so 9 becomes 4.5. Each score gets its text and a
 * badge picked by the same bands. The business name is stored in mTitle before setToolBarTitle is
 * called, and getTitleText returns that field.
 */
package com.app.ui.activity.shoes;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.app.ThisAppApplication;
import com.app.bean.business.BusinissDetailBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import okhttp3.Call;
import okhttp3.Response;

public class ShoesDetailInfoActivity extends BaseActivity<BusinissDetailBean> {
    /**
     * Null until a response arrives, so any title read before then is null.
     */
    private String mTitle;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        requestData();
    }


    @Override
    protected void requestData() {
        OkGo.<BusinissDetailBean>get("https://api.shop-service.example/business/" + getIntent().getIntExtra("id", 0)).tag(this).execute(new HttpResponeListener<BusinissDetailBean>(new TypeToken<BusinissDetailBean>() {}, this));
    }

    @Override
    public void onSuccess(BusinissDetailBean data, Call call, Response response) {
        // Nothing updates when the activity is finishing or the body is null, and no
        // super.onSuccess call is made in this class.
        if (!isFinishing() && data != null) {
            mTitle = data.getName();
            ThisAppApplication.loadImage(data.getBanner(), findViewById(R.id.face));
            ((TextView) findView(R.id.title)).setText(data.getName());
            ((TextView) findView(R.id.address)).setText(data.getLocation().getAddress());
            ((TextView) findView(R.id.time)).setText(data.getBusiness());
            float evaluateService = data.getEvaluate_service();//服务满意度
            float evaluateLogistics = data.getEvaluate_logistics();//物流速度满意度
            float evaluateAfter = data.getEvaluate_after();//售后服务满意度
            ((TextView) findView(R.id.t1)).setText(AppConfig.formatStringZero(evaluateService + ""));
            ((TextView) findView(R.id.t2)).setText(AppConfig.formatStringZero(evaluateLogistics + ""));
            ((TextView) findView(R.id.t3)).setText(AppConfig.formatStringZero(evaluateAfter + ""));
            // Bands: above 70 uses gao, 40 to 70 inclusive uses zhong, and anything lower uses di.
            // For example, 70 gives zhong, 70.5 gives gao and 39.9 gives di.
            if (evaluateService > 70) {
                ((ImageView) findView(R.id.img1)).setBackgroundResource(R.mipmap.gao);
            } else if (evaluateService >= 40 && evaluateService <= 70) {
                ((ImageView) findView(R.id.img1)).setBackgroundResource(R.mipmap.zhong);
            } else {
                ((ImageView) findView(R.id.img1)).setBackgroundResource(R.mipmap.di);
            }
            // Same bands as above, applied to the logistics score and its badge.
            if (evaluateLogistics > 70) {
                ((ImageView) findView(R.id.img2)).setBackgroundResource(R.mipmap.gao);
            } else if (evaluateLogistics >= 40 && evaluateLogistics <= 70) {
                ((ImageView) findView(R.id.img2)).setBackgroundResource(R.mipmap.zhong);
            } else {
                ((ImageView) findView(R.id.img2)).setBackgroundResource(R.mipmap.di);
            }
            // Same bands again, applied to the after-sales score.
            if (evaluateAfter > 70) {
                ((ImageView) findView(R.id.img3)).setBackgroundResource(R.mipmap.gao);
            } else if (evaluateAfter >= 40 && evaluateAfter <= 70) {
                ((ImageView) findView(R.id.img3)).setBackgroundResource(R.mipmap.zhong);
            } else {
                ((ImageView) findView(R.id.img3)).setBackgroundResource(R.mipmap.di);
            }
            ((AppCompatRatingBar) findView(R.id.bar)).setRating(data.getStar() / 2.0F);
            // Runs after mTitle is set, so getTitleText now returns the business name.
            setToolBarTitle();
        }
    }

    @Override
    protected String getTitleText() {
        return mTitle;
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shoes_detail_info_layout;
    }
}
