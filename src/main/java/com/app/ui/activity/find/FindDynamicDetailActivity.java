/*
 * Shows one journal entry inside a fragment and handles its comment box and like button; the entry
 * is chosen by the "id" intent extra. requestData fetches the entry, and onSuccess passes the
 * parsed bean to the fragment. The request tag decides how: "1" refreshes only the participant
 * list, and any other tag fills the whole detail. The overridden callbacks (callGz,
 * callCollection, callCommentSuccess) forward results to the fragment, so the fragment field must
 * be set before any of them runs.
 */
package com.app.ui.activity.find;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.bean.comment.CommentListBean;
import com.app.bean.find.DynamicDetailBean;
import com.app.bean.shared.ShareBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.find.FindDynamicDetailFragment;
import com.app.ui.view.ButtonUtils;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.runjia.dingdang.R;

import okhttp3.Call;
import okhttp3.Response;

public class FindDynamicDetailActivity extends BaseActivity<DynamicDetailBean> {

  //动态详情主界面
  private FindDynamicDetailFragment mFindDynamicDetailFragment;

  /**
   * Prefix set by getListCommet and placed before the typed text when a comment is sent; it is
   * reset to empty once a comment succeeds.
   */
  private String mItemComment = "";

  private EditText mComment;

  @Override protected void onActivityCreate(Bundle savedInstanceState) {

    // On a fresh start the fragment is added under tag "dynamic". After recreation the
    // FragmentManager has already restored it, so it is only looked up by that tag and no second
    // copy is added.
    if (savedInstanceState == null) {
      initFragment();
    } else {
      mFindDynamicDetailFragment =
          (FindDynamicDetailFragment) getSupportFragmentManager().findFragmentByTag("dynamic");
    }

    mComment = findView(R.id.dynamic_comment_edit_id);
    // 请求数据
    requestData("0");
  }

  private void initFragment() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    mFindDynamicDetailFragment = new FindDynamicDetailFragment();
    transaction.add(R.id.dynamic_detail_fg_id, mFindDynamicDetailFragment, "dynamic");
    transaction.commitAllowingStateLoss();
  }

  //动态详情
  public void requestData(String tag) {
    // A missing "id" extra requests entry 0. The tag travels with the request and is read back in
    // onSuccess to decide how the result is used.
    GetRequest getRequest = OkGo.get("https://api.app.example/journals/" + getIntent().getIntExtra("id", 0)).tag(tag);
    getRequest.execute(new HttpResponeListener(new TypeToken<DynamicDetailBean>() {
    }, this));
  }

  @Override
  public void click(View view) {
    switch (view.getId()) {
      case R.id.dynamic_comment_click_id:// 评论
        String mCommentContent = mComment.getText().toString();

        if (StringUtil.isEmptyString(mCommentContent)) {
          DebugUntil.createInstance().toastStr("请输入评论内容");
          return;
        } else {
          // The double-click guard is keyed by this view id, so only repeated taps on this button
          // are dropped. The sent text is prefix plus input: "@a " and "hi" give "@a hi".
          if (!ButtonUtils.isFastDoubleClick(view.getId())) {
            sendComment("https://api.app.example/journals/" + getIntent().getIntExtra("id", 0), mItemComment + mCommentContent);
          }
        }

        break;
      case R.id.dynamic_detail_head_fave_click_id:// 点赞

        // The tag holds the current like state as a Boolean. Without it nothing is sent, and the
        // early return also skips super.click.
        if (view.getTag() == null) return;
        addOrDeleteFave("https://api.app.example/journals/" + getIntent().getIntExtra("id", 0),
            (Boolean) view.getTag());

        break;
    }
    super.click(view);
  }

  /*关注的回调 */
  @Override public void callGz(boolean isAddGz) {
    mFindDynamicDetailFragment.callGz(isAddGz);
    super.callGz(isAddGz);
  }

  /*点赞回调*/
  @Override public void callCollection(boolean iscolltion) {
    mFindDynamicDetailFragment.changeFave(iscolltion);
  }

  @Override public void onSuccess(DynamicDetailBean data, Call call, Response response) {
    // Any tag other than "1", including the "0" sent on create, is handled as a full detail load.
    if (call.request().tag().equals("1")) {
      if (data != null) mFindDynamicDetailFragment.changeJyList(data);
    } else {
      if (data != null) {
        mFindDynamicDetailFragment.setDetailData(data);
        // callCollection receives the negation of hasCollect and hands it to the fragment through
        // changeFave.
        callCollection(!data.isHasCollect());
      }
    }
    super.onSuccess(data, call, response);
  }

  @Override protected void callCommentSuccess(CommentListBean cb) {
    //清空输入框
    mComment.setText("");
    mItemComment = "";
    AppConfig.HideKeyboard(mComment);

    mFindDynamicDetailFragment.commentAddSucess(cb);
  }

  public void getListCommet(String comment) {
    // Stores the prefix for the next send, then moves focus to the input before the keyboard is
    // shown.
    this.mItemComment = comment;
    mComment.setFocusable(true);
    mComment.setFocusableInTouchMode(true);
    mComment.requestFocus();
    //显示输入法
    showInputMethod();
  }

  @Override protected String getTitleText() {
    return "动态详细";
  }

  @Override protected int getActivitylayout() {
    return R.layout.find_dynamic_detail_main_layout;
  }

  public void goShared(ShareBean sb) {
    // A null share bean calls updateVersion(false, false) instead of opening the share dialog.
    if (sb == null) {
      updateVersion(false, false);
      return;
    }
    sharedShowDialog(sb.getLogo(), sb.getDescription(), sb.getTitle(), sb.getUrl());
  }
}
