/*
 * Collects a shop order review: text, a star rating and up to three pictures shown in a
 * three-column grid. The grid list holds the picked images plus one empty AlbumFile used as an
 * "add" slot, and the adapter's position marks its index. Tapping that slot asks for camera and
 * storage permission before opening the picker, while tapping an image opens a preview where picks
 * can be unchecked. Submitting runs a fixed chain: fill the request bean, compress the images on a
 * worker thread, hand them to the main thread through mHandler, upload them, store the returned
 * paths, then post the review. A shared progress dialog covers the chain and is dismissed wherever
 * it ends.
 */
package com.app.ui.activity.comment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.bean.comment.ShopCommentRequestBean;
import com.app.bean.file.FilePathListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.comment.CommentSendSelectImgAdapter;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;

public class ShopSendCommentActivity extends BaseActivity<String> implements SuperBaseAdapter.SpanSizeLookup,Action<ArrayList<AlbumFile>> {

    private SuperRecyclerView mSuperRecyclerView;
    CommentSendSelectImgAdapter mCommentSendSelectImgAdapter;
    /**
     * Picked images, followed by one empty placeholder whenever fewer than three are picked.
     */
    private ArrayList<AlbumFile> mSelectList;
    private ProgressDialog mProgressDialog;
    /**
     * Created lazily on the first submit and reused, so later fields overwrite earlier ones.
     */
    private ShopCommentRequestBean mShopCommentRequestBean;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSuperRecyclerView = findView(R.id.send_dynamic_select_img_id);
        mCommentSendSelectImgAdapter = new CommentSendSelectImgAdapter(ShopSendCommentActivity.this);
        mSuperRecyclerView.setRefreshEnabled(false);
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mCommentSendSelectImgAdapter.setSpanSizeLookup(ShopSendCommentActivity.this);
        // Three columns, and getSpanSize returns 1, so every cell takes exactly one column.
        mSuperRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mSuperRecyclerView.setAdapter(mCommentSendSelectImgAdapter);
        mSelectList = new ArrayList<>();
        // The first list is just the placeholder at index 0, and setPosition(0) marks it as the
        // add slot.
        mSelectList.add(new AlbumFile());
        mCommentSendSelectImgAdapter.setPosition(0);
        mCommentSendSelectImgAdapter.addData(mSelectList);


        mCommentSendSelectImgAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int p = mCommentSendSelectImgAdapter.getmPosition();
                // The click position runs one ahead of the mSelectList index; p holds the
                // placeholder index, so a match means the add slot was tapped.
                int realPosition = position - 1;
                if (p == realPosition) {
                    // Opening the picker is left to permissionIsGranted, which starts it only when
                    // isSuccess is true.
                    hasPermission(Permission.Group.CAMERA, Permission.Group.STORAGE);
                } else {
                    startDeleteImg(realPosition);
                }
            }
        });
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.click) {
            RatingBar ratingBar = findView(R.id.rating_bar);
            if (mShopCommentRequestBean == null){
                mShopCommentRequestBean = new ShopCommentRequestBean();
            }
            String content = ((EditText) findView(R.id.content_id)).getText().toString();
            mShopCommentRequestBean.setContent(content);
            float rating = ratingBar.getRating();
            // Stars are doubled and truncated: 3.5 stars give 7, and 4.25 would give 8 since 8.5
            // is cut down.
            int score = (int) (rating * 2);
            mShopCommentRequestBean.setScore(score);
            // The long "id" extra is sent as text; when it is missing, the order id becomes "0".
            mShopCommentRequestBean.setOrder_id(""+getIntent().getLongExtra("id",0));
            compressImg();

        }else {
            super.click(v);
        }
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return 1;
    }

    @Override
    public void onAction(ArrayList<AlbumFile> result) {
        // The picker returns only real files, so their count is where the placeholder goes. For
        // example, two picks give position 2 and a placeholder at index 2. Three picks give
        // position 3 with no placeholder, so no cell matches the add slot.
        mSelectList = result;
        mCommentSendSelectImgAdapter.setPosition(mSelectList.size());
        if (mSelectList.size() < 3) {
            mSelectList.add(new AlbumFile());
        }
        mCommentSendSelectImgAdapter.clearAll();
        mCommentSendSelectImgAdapter.addData(mSelectList);
    }

    private void startDeleteImg(int position) {
        // Drops the placeholder before the list is passed as the preview's checked list. With
        // three images the position equals the size, so nothing is removed; onAction adds the
        // placeholder back afterwards.
        if (mCommentSendSelectImgAdapter.getmPosition() < mSelectList.size()) {
            mSelectList.remove(mCommentSendSelectImgAdapter.getmPosition());
        }

        Album.galleryAlbum(this)
                .checkedList(mSelectList)
                .checkable(true) // 显示选中框
                .currentPosition(position) // 当前预览图片的索引。
                .onResult(this)
                .start();
    }

    private void startSelectImg() {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(3)
                .checkedList(mSelectList)
                .onResult(this)
                .start();
    }


    @Override
    protected void permissionIsGranted(String permiss, boolean isSuccess) {
        if (isSuccess) {
            startSelectImg();
        }
    }

    private void showProgressDialog() {
        // Built once and reused; tapping outside does not close it while a submit is running.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setTitle("正在提交，请稍候...");
        }
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Created on the main thread with the no-argument constructor, so it runs the upload on that
     * thread's looper; msg.obj is always the compressed file list sent from compressImg.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<File> list = (List<File>) msg.obj;
            uploadFile(list);
        }
    };

    private void compressImg() {
        showProgressDialog();
       final List<String> paths = new ArrayList<>();
        for (int i = 0; i < mSelectList.size(); i++) {
            // Paths are filtered to non-empty ones, which skips the placeholder's empty path.
            if (!StringUtil.isEmptyString(mSelectList.get(i).getPath())) {
                paths.add(mSelectList.get(i).getPath());
            }
        }
        // With no pictures, the upload and compression are skipped and the review is posted
        // straight away, without a pictures value.
        if (paths.size() == 0){
            requestData();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Luban's get() compresses synchronously, so it runs off the main thread;
                    // files under 200 KB are left uncompressed.
                    List<File> list = Luban.with(ShopSendCommentActivity.this).
                            ignoreBy(200).load(paths).get();
                    Message message = new Message();
                    message.obj = list;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    // On failure, the dialog is dismissed and a toast is shown on the UI thread,
                    // and nothing is uploaded.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dissmissProgressDialog();
                            DebugUntil.createInstance().toastStr("图片处理失败！");
                        }
                    });
                }
            }
        }).start();
    }


    private void uploadFile(List<File> list) {
        // All compressed files go in one multipart request under the same "file" key.
        PostRequest request = OkGo.post("https://api.service.example/files/upload").
                addFileParams("file", list);
        request.tag("file");
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dissmissProgressDialog();
                // An empty reply ends the chain here, after the dialog is closed, and no review is
                // posted.
                if (StringUtil.isEmptyString(s)) {
                    return;
                }
                FilePathListBean bean = Convert.fromJson(s, FilePathListBean.class);
                if (mShopCommentRequestBean == null){
                    mShopCommentRequestBean = new ShopCommentRequestBean();
                }
                // The review carries the server paths returned by the upload, not the local files.
                mShopCommentRequestBean.setPictures(bean.getPaths());
                requestData();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dissmissProgressDialog();
                error(response);
            }
        });
    }

    /**
     * 提交订单评价
     */
    @Override
    protected void requestData() {
        // The whole bean, pictures included, is serialized to JSON as the body; the tag ties the
        // request to this activity.
        PostRequest request = com.lzy.okgo.OkGo.post("https://api.service.example/orders/evaluate")
                .upJson(Convert.toJson(mShopCommentRequestBean)).tag(this);
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dissmissProgressDialog();
                // Only status 200 counts as success and posts event 10077 before closing; any
                // other code goes to error().
                if (response.code() == 200) {
                    EventBus.getDefault().post(new AppConstant().setType(10077));
                    finish();
                } else {
                    error(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dissmissProgressDialog();
                error(response);
            }
        });
    }


    @Override
    protected int getActivitylayout() {
        return R.layout.comment_shop_layout;
    }

    @Override
    protected String getTitleText() {
        return "发表评论";
    }

}
