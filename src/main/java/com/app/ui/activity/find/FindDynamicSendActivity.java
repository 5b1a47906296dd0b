/*
 * Lets the user write a new journal post with up to six images, a private flag, an optional picked
 * place and @ mentions, and then publishes it. Publishing runs as a fixed chain: click checks the
 * text and fills mRequest, compressImg shrinks the chosen images on a worker thread, mHandler
 * hands the files back to the main thread, uploadFile posts them, and requestData sends the post
 * JSON with the returned image paths. mSelectList is shared by the grid adapter, the album pickers
 * and the compressor. It keeps a blank AlbumFile as the add tile, and the adapter holds that
 * tile's index through setPosition. Place and mention choices arrive as EventBus events while the
 * activity is registered.
 */
package com.app.ui.activity.find;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.amap.api.services.core.PoiItem;
import com.app.bean.LocationBean;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.file.FilePathListBean;
import com.app.bean.find.DynamicAddRequest;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.search.JmjsSearchAreaActivity;
import com.app.ui.activity.user.UserFsActivity;
import com.app.ui.adapter.find.FindDynamicSendSelectImgAdapter;
import com.app.ui.view.ButtonUtils;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.common.FileUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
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

/*新建动态*/
public class FindDynamicSendActivity extends BaseActivity<String> implements SuperBaseAdapter.SpanSizeLookup, Action<ArrayList<AlbumFile>> {

    private ProgressDialog mProgressDialog;

    private SuperRecyclerView mRecyclerView;

    private FindDynamicSendSelectImgAdapter mFindDynamicSendSelectImgAdapter;

    private ArrayList<AlbumFile> mSelectList;

    private EditText mContent;

    /**
     * 0 means public and 1 private. The lock row toggles it, and it is copied into the request on
     * publish.
     */
    private int mPrivate;
    //子线程传递
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A screen left while compressing posts nothing.
            if (isFinishing()) return;
            // The handler is created with the no-argument constructor while the activity is built
            // on the main thread, so it runs on the main looper and the upload starts there.
            // msg.obj carries the compressed files from compressImg.
            List<File> mfs = (List<File>) msg.obj;
            uploadFile(mfs);
        }
    };

    @Override protected void onActivityCreate(Bundle savedInstanceState) {
        TextView mRight = findView(R.id.app_title_right_id);
        mRight.setText("发布");
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        mRecyclerView = findView(R.id.send_dynamic_select_img_id);
        mFindDynamicSendSelectImgAdapter = new FindDynamicSendSelectImgAdapter(this);
        mFindDynamicSendSelectImgAdapter.setSpanSizeLookup(this);
        // Three columns, and each item takes one cell because getSpanSize returns 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mFindDynamicSendSelectImgAdapter);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);

        mSelectList = new ArrayList<>();
        // The list starts with one blank AlbumFile as the add tile, and setPosition(0) marks index
        // 0 as that tile.
        mSelectList.add(new AlbumFile());
        mFindDynamicSendSelectImgAdapter.setPosition(0);
        mFindDynamicSendSelectImgAdapter.addData(mSelectList);
        mFindDynamicSendSelectImgAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions are shifted by one for the leading column. A tap on the add tile asks
                // for camera and storage permission, and permissionIsGranted then opens the
                // picker; a tap on an image opens the preview at that index.
                if (mFindDynamicSendSelectImgAdapter.getmPosition() == (position - 1)) {
                    hasPermission(Permission.Group.CAMERA, Permission.Group.STORAGE);
                } else {
                    startDeleteImg(position-1);//减去首列
                }
            }
        });

        mContent = findView(R.id.add_dynamic_txt_id);

        EventBus.getDefault().register(this);
        // Type -1 fetches a background banner on create. Type 1 is checked on publish and marks a
        // map share.
        if (getIntent().getIntExtra("type", 0) == -1) getPbjBg();

    }


    @Override protected void permissionIsGranted(String jurInfo, boolean isGranted) {
        // A denied permission does nothing, so the picker stays closed.
        if (isGranted) {
            //打开图片选择器
            startSelectImg();
        }
    }

    /*获取背景图*/
    private void getPbjBg() {
        //分享背景图
        OkGo.<String>get("https://api.app.example/ads/loading").tag(this)
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String sbean, Call call, Response response) {
                        // An empty body or list is skipped. Otherwise only the first ad's banner is
                        // kept, as the "url" extra of this activity's intent.
                        if (!StringUtil.isEmptyString(sbean)) {
                            List<AppAdvertBean> alist = Convert.getListFromJSON(sbean, AppAdvertBean[].class);
                            if (alist.size() > 0) getIntent().putExtra("url", alist.get(0).getBanner());
                        }
                    }
                });
    }


    @Override public void click(View view) {
        switch (view.getId()) {
            case R.id.add_dynamic_lock_root_id:
                ImageView mImg = findView(R.id.add_dynamic_lock_img_id);
                if (mPrivate == 0) {
                    mImg.setBackgroundResource(R.mipmap.icon_lock);
                    mPrivate = 1;
                } else {
                    mImg.setBackgroundResource(R.mipmap.icon_unlock_gray);
                    mPrivate = 0;
                }
                break;
            case R.id.add_dynamic_select_root_id://选择所在地区
                startMyActivity(JmjsSearchAreaActivity.class);
                break;
            case R.id.add_dynamic_gz_root_id:
                Intent intent = new Intent();
                // Opens UserFsActivity with the stored user id and type 1.
                intent.putExtra("id", SharedPreferencesUtil.getInstance().getUserId());
                intent.putExtra("type", 1);
                startMyActivity(intent, UserFsActivity.class);
                break;
            case R.id.app_title_right_root://发布
                String mContentStr = mContent.getText().toString();
                TextView mAdr = findView(R.id.add_dynamic_select_id);

                if (StringUtil.isEmptyString(mContentStr)) {
                    DebugUntil.createInstance().toastStr("请填写动态内容！");
                    return;
                } else {
                    if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                        // The request is created once and reused on every tap, so a location set
                        // on an earlier attempt stays when no place is picked now.
                        if (mRequest == null) {
                            mRequest = new DynamicAddRequest();
                        }

                        // The tag is the PoiItem stored by onEventMainThread when a place is
                        // chosen.
                        if (mAdr.getTag() != null) {
                            PoiItem mPoiItem = (PoiItem) mAdr.getTag();
                            LocationBean lb = new LocationBean();
                            lb.setAddress(mPoiItem.getSnippet());
                            lb.setLat(mPoiItem.getLatLonPoint().getLatitude());
                            lb.setLongX(mPoiItem.getLatLonPoint().getLongitude());
                            mRequest.setLocation(lb);
                        }
                        mRequest.setPrive(mPrivate);//设置是否私密
                        mRequest.setContent(mContentStr);
                        //如果是地图分享，则添加地图图片文件地址
                        if (getIntent().getIntExtra("type", 0) == 1) {
                            // For a map share, the saved map image goes first, so its uploaded
                            // path is the first one returned. That path is dropped again after the
                            // upload. A tap after a failed publish finds it there already.
                            AlbumFile mAlbumFile = new AlbumFile();
                            mAlbumFile.setPath(AppConstant.FILE_SAVEPATH + "sharemap" + ".jpg");
                            // get(0) is always valid: the list starts with the add tile, and
                            // onAction appends one when fewer than three images come back.
                            // Comparing paths keeps a second tap from inserting the map image
                            // twice.
                            if (!mAlbumFile.getPath().equals(mSelectList.get(0).getPath())) mSelectList.add(0, mAlbumFile);
                        }
                        // compressImg continues the chain, and it can still stop with a message if
                        // no image path is found.
                        compressImg();
                    }
                }
                break;
        }

        super.click(view);
    }

    /**
     * 开始图片选择器
     */
    private void startSelectImg() {
        // Selection is capped at six. The current list, add tile included, is passed as already
        // checked, and the result comes back through onAction.
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(6)
                .checkedList(mSelectList)
                .onResult(this)
                .start();
    }

    /**
     * 开始删除界面
     *
     * @param position 当前点击图片位置
     */
    private void startDeleteImg(int position) {

        // The add tile is removed first when its index is inside the list, so the preview gets
        // only real images; onAction adds a tile back afterwards.
        if (mFindDynamicSendSelectImgAdapter.getmPosition() < mSelectList.size()) {
            mSelectList.remove(mFindDynamicSendSelectImgAdapter.getmPosition());
        }
        Album.galleryAlbum(this)
                .checkedList(mSelectList)
                .checkable(true)
                .currentPosition(position)// 初始位置。
                .onResult(this)
                .start();
    }

    @Override
    public void onAction(ArrayList<AlbumFile> result) {
        mSelectList = result;
        // The add-tile index becomes the image count, and a blank is appended only when there are
        // fewer than three images. For example, 2 picked gives [a, b, blank] with index 2, while 4
        // picked gives four images and index 4 with no blank.
        mFindDynamicSendSelectImgAdapter.setPosition(mSelectList.size());
        if (mSelectList.size() < 3) mSelectList.add(new AlbumFile());
        mFindDynamicSendSelectImgAdapter.clearAll();
        mFindDynamicSendSelectImgAdapter.addData(mSelectList);

    }

    /*发布*/
    private DynamicAddRequest mRequest;

    @Override protected void requestData() {
        toUrl();
        // By this point click and uploadFile have filled mRequest, so the JSON body carries
        // content, privacy, location and picture paths.
        PostRequest postRequest = OkGo.post("https://api.app.example/journals").tag(this).upJson(Convert.toJson(mRequest));
        postRequest.execute(new HttpResponeListener(new TypeToken<String>() {
        }, this));
    }

    private void toUrl(){
        if (getIntent().getIntExtra("type", 0) == -1) mRequest.setContent(mRequest.getContent());
    }

    @Override public void onSuccess(String tt, Call call, Response response) {
        super.onSuccess(tt, call, response);
        // super.onSuccess runs first; only an HTTP 200 shows the success toast and closes the
        // screen.
        if (response.code() == 200) {
            DebugUntil.createInstance().toastStr("发布成功！");
            finish();
        }
    }

    @Override public void error(Response response) {
        // The upload failure paths also call this, so the progress dialog opened by compressImg is
        // closed on every failure reported here.
        dissmissProgressDialog();
        super.error(response);
    }


    //上传图片
    private void uploadFile(List<File> mfs) {
        PostRequest postRequest = OkGo.post(
                "https://api.app.example/files/upload").addFileParams("file", mfs).tag("upload");
        postRequest.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // The dialog is closed before the journal post, so that second request runs
                // without it.
                dissmissProgressDialog();
                if (response.code() == 200) {
                    FilePathListBean mFilePathListBean = Convert.fromJson(body, FilePathListBean.class);
                    // A reply with no paths ends the chain here, with no post and no message.
                    if (mFilePathListBean != null && mFilePathListBean.getPaths().size() > 0) {
                        //如果是地图分享，去掉第一个地址（地图图片）
                        if (getIntent().getIntExtra("type", 0) == 1) {
                            mRequest.setContent(mRequest.getContent());
                            mFilePathListBean.getPaths().remove(0);
                        }
                        // The remaining paths become the post's pictures, in the order the server
                        // returned them.
                        mRequest.setPictures(mFilePathListBean.getPaths());
                        requestData();
                    }
                } else {
                    FindDynamicSendActivity.this.error(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                FindDynamicSendActivity.this.error(response);
            }
        });
    }

    /**
     * 显示/隐藏进度对话框
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            // Built on first use and kept afterwards; touches outside the dialog cannot dismiss
            // it.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setTitle("正在提交，请稍候...");
        }

        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }


    /**
     * 压缩图片
     * 子线程进行压缩
     */
    private void compressImg() {

        final List<String> paths = new ArrayList<String>();
        // Only entries with a non-empty path are collected, which leaves out blank add tiles. If
        // none are left, the user is asked to pick images.
        for (int i = 0; i < mSelectList.size(); i++) {
            if (!StringUtil.isEmptyString(mSelectList.get(i).getPath()))
                paths.add(mSelectList.get(i).getPath());
        }
        if (paths.size() == 0) {
            DebugUntil.createInstance().toastStr("请选择图片！");
            return;
        }
        // 如果文件夹不存在 则先创建
        if (!FileUtils.createDirectory(AppConstant.FILE_SAVEPATH)) {
            // If the save directory cannot be created, publishing stops with no message and no
            // dialog.
            return;
        } else {//开始压缩
            showProgressDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Luban leaves images under 200 KB uncompressed. get() works
                        // synchronously, which is why it runs off the main thread.
                        List<File> mfs = Luban.with(FindDynamicSendActivity.this).ignoreBy(200).load(paths).get();
                        //在异步线程中要用mHandler来提交运行结果，否则要异常
                        Message message = new Message();
                        message.obj = mfs;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        // An image that cannot be read ends the publish with a message.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissProgressDialog();
                                DebugUntil.createInstance().toastStr("图片读取失败！");
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onActivityCreate, so the event bus stops delivering to
        // this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for each posted AppConstant while the activity is
     * registered; other type values are ignored.
     */
    public void onEventMainThread(AppConstant ac) {
        if (ac.type == 10069) {// 选择了地区
            PoiItem mPoiItem = (PoiItem) ac.getObj();
            TextView mAdr = findView(R.id.add_dynamic_select_id);
            mAdr.setText(mPoiItem.getSnippet());
            mAdr.setTag(mPoiItem);
        } else if (ac.type == 10076) {// 选择了要@的用户名
            String name = (String) ac.getObj();
            // The mention is always appended to the end of the text, with a space on each side,
            // wherever the cursor is.
            mContent.setText(mContent.getText().toString() + " @" + name + " ");
        }
    }

    @Override protected int getActivitylayout() {
        return R.layout.find_dynamic_send_layout;
    }

    @Override public int getSpanSize(GridLayoutManager layoutManager, int position) {
        return 1;
    }

    @Override protected String getTitleText() {
        return "新动态";
    }
}
