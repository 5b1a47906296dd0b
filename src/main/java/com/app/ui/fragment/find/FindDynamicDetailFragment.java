/*
 * Shows one post: a header filled from a DynamicDetailBean above a paged list of its comments,
 * with like, follow, share, delete and report actions. The post id comes from the hosting
 * activity's "id" intent extra. Header views keep their state in view tags: setDetailData,
 * setLikes and callGz write them, and onClick reads them to decide between adding and removing a
 * like or follow. setDetailData also puts the featured comments first and then starts the comment
 * paging, whose pages arrive in successData. Share, comment-input and reload requests go back to
 * FindDynamicDetailActivity.
 */
package com.app.ui.fragment.find;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.comment.CommentListBean;
import com.app.bean.find.DynamicDetailBean;
import com.app.bean.shared.ShareBean;
import com.app.bean.user.UserInfoBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.activity.find.FindDynamicJyListActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.adapter.find.FindDynamicDetailAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.ui.view.dialoglib.BottomDialog;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.ViewFindUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Desctiption:  动态详情
 */

public class FindDynamicDetailFragment extends RecyclerViewBaseRefreshFragment<CommentListBean> implements View.OnClickListener, SuperBaseAdapter.OnRecyclerViewItemChildClickListener, BaseBanner.OnItemClickL {
    /**
     * Report-reason sheet, built on first use by showReportDialog and then reused; onClick
     * dismisses it when a reason or its cancel view is tapped.
     */
    private BottomDialog mBottomDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    /**
     * The adapter is created before the base setup and the header is added afterwards, because
     * addHeader attaches the header to this adapter and every later header lookup goes through its
     * header layout.
     */
    @Override
    protected void initView() {
        mSuperBaseAdapter = new FindDynamicDetailAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        addHeader();
    }

    @Override
    public void initData() {

    }

    private AppImageListBanner mAppImageListBanner;

    /**
     * Without an activity there is no context to inflate from, so no header is added.
     */
    private void addHeader() {
        if (getActivity() == null)
            return;
        View headView = LayoutInflater.from(getActivity())
                .inflate(R.layout.find_dynamic_detail_head_layout, null);
        mSuperBaseAdapter.addHeaderView(headView);
    }

    @Override
    protected void requestData() {
        if (getActivity() == null)
            return;

        // Loads this post's comments using the "id" intent extra, which is 0 if absent, one page
        // at a time. The request is tagged with this fragment.
        OkGo.get("https://api.sample.example/journals/" + getAppBaseActivity().getIntent().getIntExtra("id", 0) + "/comments" + getCurrentPage(0))
                .tag(this)
                .execute(new HttpResponeListener<List<CommentListBean>>(new TypeToken<List<CommentListBean>>() {
                }, this));
    }

    public void changeJyList(DynamicDetailBean dynamicDetailBean) {

    }

    /**
     * isFave true shows "收藏" and tags false (not collected). False shows "已收藏" and tags true. The
     * tag is the collect state that the activity passes to addOrDeleteFave.
     */
    public void changeFave(boolean isFave) {
        TextView fave = getActivity().findViewById(R.id.dynamic_detail_head_fave_click_id);
        fave.setText(isFave ? "收藏" : "已收藏");
        fave.setTag(!isFave);
    }

    /**
     * 设置 资料数据
     */
    public void setDetailData(DynamicDetailBean dynamicDetailBean) {
        // The share button's tag holds the ShareBean that onClick hands to the activity; while the
        // tag is null, that click does nothing.
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_fx_click_id).setTag(dynamicDetailBean.getShare());
        isVisableView(0);
        // Author id used to build the follow URL in onClick.
        mUser_id = dynamicDetailBean.getUser().getId();
        ImageView user_hand_img_id = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_img_id);
        TextView dynamic_detail_head_title_id = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_title_id);
        TextView dynamic_detail_head_time_id = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_time_id);
        TextView dynamic_detail_head_title1_id = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_title1_id);
        TextView dynamic_detail_head_fnum_id = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_fnum_id);
        Button dynamic_detail_head_gz_id = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_gz_id);
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_jy_click_id).setOnClickListener(this);
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_pl_click_id).setOnClickListener(this);
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_fx_click_id).setOnClickListener(this);
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_more_click_id).setOnClickListener(this);
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_jy_root_id).setOnClickListener(this);
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_img_id).setOnClickListener(this);
        // The avatar's tag holds the author id that onClick puts into the user-center intent.
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_img_id).setTag(dynamicDetailBean.getUser().getId());
        // setLikes takes the inverse of hasLike. For example, hasLike true gives setLikes(false),
        // which shows dt_detail_zan and sets the tag to true, so the next tap sends DELETE through
        // addOrDeleteJy.
        setLikes(!dynamicDetailBean.isHasLike());
        Glide.with(this).load(dynamicDetailBean.getUser().getFace()).placeholder(R.drawable.loading_imgview_bg).into(user_hand_img_id);
        dynamic_detail_head_title_id.setText(dynamicDetailBean.getUser().getNick());
        dynamic_detail_head_time_id.setText(AppConfig.getLongTime(dynamicDetailBean.getIntime(), "yyyy/MM/dd HH:mm"));
        // The follow button is hidden when the signed-in user id equals the post's user_id.
        if (SharedPreferencesUtil.getInstance().getUserId() == dynamicDetailBean.getUser_id()) {
            dynamic_detail_head_gz_id.setVisibility(View.GONE);
        }
        // The more button's tag holds user_id, which onClick compares with the signed-in id to
        // offer either delete or report.
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_more_click_id).setTag(dynamicDetailBean.getUser_id());
        // callGz(!hasFollow) sets the label and tag, and the setTag after it writes the same
        // hasFollow value. For example, hasFollow false gives "关注" and tag false, which onClick
        // passes to addOrDeleteGz.
        callGz(!dynamicDetailBean.isHasFollow());
        dynamic_detail_head_gz_id.setOnClickListener(this);
        dynamic_detail_head_gz_id.setTag(dynamicDetailBean.isHasFollow());
        mAT = dynamicDetailBean.getAt();
        dynamic_detail_head_title1_id.setText(dynamicDetailBean.getContent());
        dynamic_detail_head_fnum_id.setText(dynamicDetailBean.getCollectionCount() + "收藏");
        mAppImageListBanner = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.convenientBanner_id);
        AppConfig.setViewLayoutViewHeight(mAppImageListBanner, 1, 1, AppConfig.getScreenWidth());
        // Each picture is wrapped in an AppAdvertBean because the banner's source is a list of
        // those; an empty picture list leaves the banner with no items.
        List<AppAdvertBean> advertList = new ArrayList<>();
        for (int i = 0; i < dynamicDetailBean.getPictures().size(); i++) {
            AppAdvertBean appAdvertBean = new AppAdvertBean();
            appAdvertBean.setBanner(dynamicDetailBean.getPictures().get(i));
            advertList.add(appAdvertBean);
        }
        mAppImageListBanner.setOnItemClickL(this);
        mAppImageListBanner.setSource(advertList);
        mAppImageListBanner.startScroll();
        ((FindDynamicDetailAdapter) mSuperBaseAdapter).setmCount(dynamicDetailBean.getMarvellousComments().size());
        // onRefresh() runs first. isRefresh is then cleared when there are featured comments, so
        // the next successData skips clearAll and appends the loaded page after them; with no
        // featured comments the flag is left as it is.
        onRefresh();
        if(dynamicDetailBean.getMarvellousComments().size()!=0){
            isRefresh = false;
        }
        mSuperBaseAdapter.addData(dynamicDetailBean.getMarvellousComments());
    }

    private List<UserInfoBean> mAT;


    private int mUser_id;

    private int mType = 1;

    /**
     * isGz true means not following yet: the label is "关注" and the tag is false. False shows "已关注"
     * with tag true. The tag is the follow state that onClick sends to addOrDeleteGz.
     */
    public void callGz(boolean isGz) {
        Button btn = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_gz_id);
        if (isGz) {
            btn.setText("关注");
        } else {
            btn.setText("已关注");
        }
        btn.setTag(!isGz);
    }

    //删除动态
    private void deleteDynamic() {
        // Deletes the post named by the "id" extra. On success the hosting activity is finished,
        // which closes the page; on failure the response goes to error().
        OkGo.<String>delete("https://api.sample.example/journals/" + getAppBaseActivity().getIntent().getIntExtra("id", 0))
                .tag("del")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        getAppBaseActivity().finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        FindDynamicDetailFragment.this.error(response);
                    }
                });
    }

    /**
     * One handler serves the header buttons, the report sheet's options and its cancel view,
     * dispatched by view id. The null-tag checks stop a click from casting a tag that has not been
     * set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_detail_head_fx_click_id:
                if (v.getTag() == null) return;
                ((FindDynamicDetailActivity) getActivity()).goShared((ShareBean) v.getTag());
                break;
            case R.id.dynamic_detail_head_more_click_id:

                // This tag is the post's user_id, set in setDetailData: the author gets the delete
                // confirmation and anyone else gets the report sheet.
                int authorId = (int) v.getTag();
                if (SharedPreferencesUtil.getInstance().getUserId() == authorId) {
                    showDeleteDynamic(true);
                } else {
                    showReportDialog();
                }
                break;
            case R.id.dynamic_detail_head_jy_click_id:
                if (v.getTag() == null) return;
                // The like tag is true while the post is liked, so this tap removes the like; -1
                // marks the post itself rather than a comment row.
                addOrDeleteJy("https://api.sample.example/journals/" + getActivity().getIntent().getIntExtra("id", 0), (Boolean) v.getTag(), -1);
                break;
            case R.id.dynamic_detail_head_gz_id:
                if (v.getTag() == null) return;
                ((BaseActivity) getActivity()).addOrDeleteGz("https://api.sample.example/users/" + mUser_id, (Boolean) v.getTag());
                break;
            case R.id.dynamic_detail_head_pl_click_id:
                ((FindDynamicDetailActivity) getActivity()).getListCommet("");
                break;
            case R.id.dynamic_detail_head_jy_root_id:
                // Opens the list of users who liked this post and forwards the same post id.
                Intent intent = new Intent();
                intent.putExtra("id", getActivity().getIntent().getIntExtra("id", 0));
                startMyActivity(intent, FindDynamicJyListActivity.class);
                break;
            case R.id.find_sort_select_cancel_id:
                mBottomDialog.dismiss();
                break;
            case R.id.dynamic_detail_head_img_id:
                if (v.getTag() == null) return;
                Intent user = new Intent();
                user.putExtra("id", (int) v.getTag());
                startMyActivity(user, UserCenterActivity.class);
                break;
            // For a report option, the tapped TextView's own label is sent as the complaint
            // reason.
            case R.id.dynamic_select_dialog_2:
            case R.id.dynamic_select_dialog_3:
            case R.id.dynamic_select_dialog_4:
            case R.id.dynamic_select_dialog_5:
            case R.id.dynamic_select_dialog_6:
            case R.id.dynamic_select_dialog_7:
            case R.id.dynamic_select_dialog_8:
                mBottomDialog.dismiss();
                complaintUser(((TextView) v).getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 选择动态 举报原因
     */
    private void complaintUser(String reason) {
        // The reason goes into the "reason" query parameter. The thanks toast shows only on status
        // 200, and the response is passed to error() in either case.
        OkGo.<String>get("https://api.sample.example/journals/" + getActivity().getIntent().getIntExtra("id", 0) + "/complaint?reason=" + reason)
                .tag("gz_add")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("感谢您的举报，让我们一起为维护更好的网络环境而努力！");
                        }
                        com.app.ui.fragment.find.FindDynamicDetailFragment.this.error(response);
                    }
                });
    }

    /**
     * 显示删除动态
     */
    private void showDeleteDynamic(final boolean isDelete) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // isDelete picks both the message and what "确定" does: true deletes the post and false
        // sends a complaint with no reason through tsRequest.
        if (isDelete) {
            builder.setMessage("确定是否删除动态？");
        } else {
            builder.setMessage("是否投诉动态？");
        }
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isDelete) {
                    deleteDynamic();
                } else {
                    tsRequest();
                }
            }
        });
        // "取消" has an empty handler, so tapping it only closes the dialog.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * 举报
     */
    private void showReportDialog() {
        // bindView tags each TextView child of the sheet's root LinearLayout with its index and
        // sends its clicks to onClick, where the view ids choose the action; children that are not
        // TextViews get no listener.
        if (mBottomDialog == null) {
            mBottomDialog = BottomDialog.create(getChildFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {

                            LinearLayout list = (LinearLayout) v;
                            int count = list.getChildCount();
                            for (int i = 0; i < count; i++) {
                                if (list.getChildAt(i) instanceof TextView) {
                                    TextView child = (TextView) list.getChildAt(i);
                                    child.setTag(i);
                                    child.setOnClickListener(FindDynamicDetailFragment.this);
                                }
                            }

                        }
                    })
                    .setLayoutRes(R.layout.select_dynamic_dialog_layout)
                    .setTag("gender");
        }
        mBottomDialog.show();
    }

    private void tsRequest() {
        // Uses the same complaint endpoint as complaintUser but sends no reason; error() gets the
        // response on both success and failure.
        OkGo.<String>get("https://api.sample.example/journals/" + getActivity().getIntent().getIntExtra("id", 0) + "/complaint")
                .tag("ts")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        error(response);
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("感谢您的举报，让我们一起为维护更好的网络环境而努力！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
    }


    /**
     * 设置点赞状态
     */
    private void setLikes(boolean isLike) {
        // isLike true shows dt_detail_zan_not and sets the tag to false; false shows dt_detail_zan
        // with tag true. The tag is the liked state that onClick passes to addOrDeleteJy.
        ImageView dynamic_detail_head_jy_click_id = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_jy_click_id);
        if (isLike) {
            dynamic_detail_head_jy_click_id.setBackgroundResource(R.mipmap.dt_detail_zan_not);
        } else {
            dynamic_detail_head_jy_click_id.setBackgroundResource(R.mipmap.dt_detail_zan);
        }
        dynamic_detail_head_jy_click_id.setTag(!isLike);
    }

    /***
     * 用户 增加删除 动态点赞 或者评论
     * @param url 请求 地址 id
     * @param isLiked 是否点赞
     * @param position -1 赞主 0  用户
     */
    public void addOrDeleteJy(String url, final boolean isLiked, final int position) {
        (isLiked ? OkGo.<String>delete(url + "/likes") : OkGo.<String>post(url + "/likes"))
                .tag("jy_add").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // For a comment row, the like flag flips and the row at position + 1 is redrawn,
                // because the header takes adapter position 0. For the post, setLikes(isLiked)
                // inverts the icon: a removed like (true) shows dt_detail_zan_not with tag false.
                // The activity is then asked to reload the post with "1".
                if (position != -1) {
                    mSuperBaseAdapter.getAllData(position).setCurrentLike(!isLiked);
                    mSuperBaseAdapter.notifyItemChanged(position + 1);
                } else {
                    setLikes(isLiked);
                    ((FindDynamicDetailActivity) getActivity()).requestData("1");

                }
            }
        });

    }


    @Override
    public void onItemClick(View view, int position) {
        //点击评价
        String name = mSuperBaseAdapter.getAllData(position).getUser().getNick();
        int sid = mSuperBaseAdapter.getAllData(position).getUser().getId();
        String content = mSuperBaseAdapter.getAllData(position).getContent();
        String reply = "";
        // Builds reply markup for the activity's comment input. When the content holds comment
        // data, that data is split on commas into id, nick and text, so "7,nick,hi" gives
        // "<sp><user data-id='7'>nick</user>hi</sp>". Otherwise the commenter's own id, nick and
        // content are used.
        if (AppConfig.IsgetCommentData(content)) {
            String strs[] = AppConfig.getCommentData(content).split(",");
            reply = "<sp><user data-id='" + strs[0] + "'>" + strs[1] + "</user>" + strs[2] + "</sp>";

        } else {
            reply = "<sp><user data-id='" + sid + "'>" + name + "</user>" + content + "</sp>";
        }
        ((FindDynamicDetailActivity) getActivity()).getListCommet(reply);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter superBaseAdapter, View view, int position) {
        // A like tap on a comment sends that comment's URL, its current like flag and its list
        // position, so addOrDeleteJy can update the row. An avatar tap opens the commenter's user
        // center.
        switch (view.getId()) {
            case R.id.dynamic_comment_like_click_id:

                addOrDeleteJy("https://api.sample.example/comments/" + mSuperBaseAdapter.getAllData(position).getId(), mSuperBaseAdapter.getAllData(position).isCurrentLike(), position);
                break;
            case R.id.dynamic_detail_head_img_id:
                Intent intent = new Intent();
                intent.putExtra("id", mSuperBaseAdapter.getAllData(position).getUser().getId());
                startMyActivity(intent, UserCenterActivity.class);

                break;
        }
    }

    @Override
    protected void successData(List<CommentListBean> response) {//解析数据
        // Every response ends both the refresh and the load-more indicators; a null response
        // changes nothing else.
        isFirst = true;
        mRecyclerView.completeLoadMore();
        mRecyclerView.completeRefresh();
        if (response != null) {
            if (response.size() > 0) {
                // The list is cleared only while isRefresh is set, and the flag is set again after
                // each non-empty page.
                if (isRefresh) {
                    mSuperBaseAdapter.clearAll();
                }
                isRefresh = true;
                // A page shorter than pageSize, or an empty page, marks that there is no more
                // data, and load-more is turned off while the adapter holds fewer than 10 items. A
                // full page turns load-more back on.
                if (response.size() < pageSize) {
                    mRecyclerView.setNoMore(true);
                    if (mSuperBaseAdapter.getItemCount() < 10) {
                        mRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadMoreEnabled(true);
                }
                mSuperBaseAdapter.addData(response);
            } else {
                mRecyclerView.setNoMore(true);
                if (mSuperBaseAdapter.getItemCount() < 10) {
                    mRecyclerView.setLoadMoreEnabled(false);
                }
            }
        }
    }

    /**
     * 评论 新类  刷新
     */
    public void commentAddSucess(CommentListBean bean) {
        // A newly posted comment is added to the end of the adapter's data and announced as an
        // insertion at the end; null is ignored.
        if (bean != null) {
            mSuperBaseAdapter.getAllData().add(bean);
            mSuperBaseAdapter.notifyItemInserted(mSuperBaseAdapter.getItemCount());
        }
    }

    /**
     * Tapping a banner picture passes the banner's whole source list and the tapped index to the
     * activity's goPickImage.
     */
    @Override
    public void onItemClick(int position) {
        ((BaseActivity) getActivity()).goPickImage(mAppImageListBanner.getSource(), position);
    }
}
