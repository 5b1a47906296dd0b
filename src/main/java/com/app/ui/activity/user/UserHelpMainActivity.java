/*
 * Sends the feedback typed into edit_id as JSON to the feedback endpoint. click validates the text
 * and fills a FeedbackRequestBean. requestData posts it with this activity as both the request tag
 * and the listener target. onSuccess closes the screen on an HTTP 200 and leaves other codes to
 * BaseActivity.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.user.FeedbackRequestBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.runjia.dingdang.R;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户反馈
 */
public class UserHelpMainActivity extends BaseActivity<String> {

    /**
     * Created on the first valid submit and reused afterwards, with only its content replaced each
     * time.
     */
    private FeedbackRequestBean requestBean;

    @Override
    protected void onActivityCreate(Bundle bundle) {
    }

    @Override
    protected int getActivitylayout() {

        return R.layout.user_help_layout;
    }

    @Override
    protected String getTitleText() {
        return "意见与反馈";
    }

    @Override
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.click) {
            String content = ((EditText) findView(R.id.edit_id)).getText().toString();
            // Empty input stops here with a toast, so no request is built.
            if (StringUtil.isEmptyString(content)) {
                DebugUntil.createInstance().toastStr("请输入反馈内容！");
                return;
            }
            if (requestBean == null) {
                requestBean = new FeedbackRequestBean();
            }
            requestBean.setContent(content);
            requestData();

        } else {
            super.click(view);
        }
    }

    @Override
    protected void requestData() {
        String url = "https://api.app.example/feedback";
        PostRequest request = OkGo.<String>post(url).
                upJson(Convert.toJson(requestBean)).tag(this);
        // The response is typed as a plain String through the anonymous TypeToken, and this
        // activity is passed as the listener's target.
        request.execute(new HttpResponeListener(new TypeToken<String>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(String bean, Call call, Response response) {
        if (response.code() == 200) {
            DebugUntil.createInstance().toastStr("反馈成功！");
            finish();
        } else {
            super.onSuccess(bean, call, response);
        }
    }
}
