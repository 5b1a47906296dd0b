/*
 * Records a courier's receipt of goods for one order. The header turns the order's service lines
 * into selectable tags. Each barcode scan becomes a row that carries the tags selected at the time
 * of the scan, and the confirm button sends every row to the server. Scans arrive as EventBus
 * events from the capture screen. A photo goes through a permission check, an album pick, Luban
 * compression and a file upload before it is attached to the row whose camera button was tapped.
 * mClickPicture is the only link between that tap and the upload result.
 */
package com.app.ui.activity.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.factory.CourierScanItemBean;
import com.app.bean.factory.CourierScanRequestBean;
import com.app.bean.file.FilePathListBean;
import com.app.bean.order.ServiceOrderCommodities;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.camera.CaptureActivity;
import com.app.ui.adapter.factory.CourierRecivingGoodsListAdapter;
import com.app.ui.view.MultiLineChooseLayout;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.lzy.okgo.OkGo;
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
import top.zibin.luban.OnCompressListener;

/**
 * 快递收货
 */

public class CourierReceivingGoodListActivity extends BaseActivity<String>implements View.OnClickListener,SuperBaseAdapter.OnRecyclerViewItemChildClickListener{
    private SuperRecyclerView mSuperRecyclerView;
    private CourierRecivingGoodsListAdapter mCourierRecivingGoodsListAdapter;
    private MultiLineChooseLayout mTagCloudLayout;
    /**
     * Service lines passed in by the caller; may be null, which adHeaderView treats as zero lines.
     */
    private List<ServiceOrderCommodities> mCommodities;
    /**
     * Adapter position of the row whose camera button was last tapped; it is read again only when
     * the upload finishes, so a second tap before then changes which row receives the photo.
     */
    private int mClickPicture;
    /**
     * Order id from the "id" extra, 0 when the extra is absent; shown in the header and sent with
     * the receipt.
     */
    private long mOrder_ID;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; it lets onEventMainThread receive scan results.
        EventBus.getDefault().register(this);
        mSuperRecyclerView=findView(R.id.receiving_good_recy_id);
        mCourierRecivingGoodsListAdapter=new CourierRecivingGoodsListAdapter(this);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSuperRecyclerView.setAdapter(mCourierRecivingGoodsListAdapter);
        // Paging and pull-to-refresh are off because rows come only from local scans, not from a
        // server list.
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mSuperRecyclerView.setRefreshEnabled(false);
        mCourierRecivingGoodsListAdapter.setOnItemChildClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        // Intent data must be read before the header is built, because adHeaderView iterates
        // mCommodities. A missing "commodities" extra (an order without commodity lines) gives no
        // service tags.
        getIntentData();
        adHeaderView();
    }

    private void getIntentData() {
        mOrder_ID=getIntent().getLongExtra("id",0);
        mCommodities= (List<ServiceOrderCommodities>) getIntent().getSerializableExtra("commodities");
    }

    /**
     * Adds one tag per unit, so a line with quantity 3 puts its title in the tag list three times
     * and each unit can be chosen separately. The summary text uses the description instead; a
     * line described as "Clean" with quantity 2 adds "Clean2双 ".
     */
    private void adHeaderView() {
        View view= LayoutInflater.from(this).inflate(R.layout.my_courier_receiving_good_list_head_layout,null);
        view.findViewById(R.id.scan_img_id).setOnClickListener(this);
        //服务选择
        mTagCloudLayout = view.findViewById(R.id.tag_item_id) ;
        int size=mCommodities==null?0:mCommodities.size();
        List<String> items=new ArrayList<>();
        String str="";
        for(int i=0;i<size;i++){
            int dsize=mCommodities.get(i).getQuantity();
            for(int j=0;j<dsize;j++){
                items.add(mCommodities.get(i).getTitle());
            }
            str+=mCommodities.get(i).getDescription()+mCommodities.get(i).getQuantity()+"双 ";
        }
        mTagCloudLayout.setList(items);
        TextView servier=view.findViewById(R.id.fw_typw);
        TextView order=view.findViewById(R.id.dd_num);
        TextView sm=view.findViewById(R.id.bz);
        servier.setText("服务数量："+str);
        order.setText("订单号码："+mOrder_ID);
        sm.setText("订单备注："+getIntent().getStringExtra("remark"));
        // The header goes into the adapter, so it comes before the scanned rows.
        mCourierRecivingGoodsListAdapter.addHeaderView(view);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.my_courier_receiving_goods_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "收货";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Scanning is blocked until at least one tag is chosen, because the scan handler
            // copies the current selection into the new row and then clears it.
            case R.id.scan_img_id:
                List<String> list= mTagCloudLayout.getAllItemSelectedTextWithListArray();
                if(list==null||list.size()<=0) {
                    DebugUntil.createInstance().toastStr("请选择服务类型!");
                    return;
                }
                startMyActivity(CaptureActivity.class);
                break;
            case R.id.confirm:
                uploadData();
                break;
        }
    }

    /**
     * Handles scan results posted with type 1019, whose payload is the barcode string. Empty ids
     * and barcodes already in the list are dropped, so scanning the same item twice leaves a
     * single row.
     */
    public void onEventMainThread(AppConstant mConstant) {
        if (mConstant.type == 1019) {
            String id = (String) mConstant.getObj();
            if(StringUtil.isEmptyString(id))return;
           List<CourierScanItemBean> list=mCourierRecivingGoodsListAdapter.getAllData();
           int size=list.size();
           for(int i=0;i<size;i++){
               if(list.get(i).getBarcode().equals(id)){
                   return;
               }
           }
            // The new row keeps the tags selected now; clearing the selection afterwards means the
            // next scan needs a fresh choice, which the check in onClick enforces.
            CourierScanItemBean itemBean=new CourierScanItemBean();
            itemBean.setServices(mTagCloudLayout.getAllItemSelectedTextWithListArray());
            itemBean.setBarcode(id);
            mCourierRecivingGoodsListAdapter.addItem(itemBean);
            mCourierRecivingGoodsListAdapter.notifyItemChanged(mCourierRecivingGoodsListAdapter.getItemCount());
            mTagCloudLayout.cancelAllSelectedItems();
        }
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.del:
                mCourierRecivingGoodsListAdapter.getAllData().remove(position-1);
                mCourierRecivingGoodsListAdapter.notifyItemRemoved(position+1);
                break;
            // A row that already holds three pictures ignores the tap, which caps photos per row
            // at three. Otherwise the row position is stored and permissions are requested; the
            // flow continues in permissionIsGranted.
            case R.id.pz_img_id:
               List<String> list= mCourierRecivingGoodsListAdapter.getAllData(position).getPictures();
                if(list!=null&&list.size()==3){
                    return;
                }
                mClickPicture=position;
                hasPermission(Permission.Group.CAMERA,Permission.Group.STORAGE);
                break;

        }
    }

    /**
     * An empty list stops the upload with a toast. The body is JSON of the order id plus every row
     * with its barcode, services and picture paths. On HTTP 200 it shows a toast, posts a type
     * 1020 event and closes; any other code reaching onSuccess only dismisses the dialog and keeps
     * the screen open.
     */
    private void uploadData() {
        if(mCourierRecivingGoodsListAdapter.getAllData().size()==0){
            DebugUntil.createInstance().toastStr("请扫码，拍照上传照片！");
            return;
        }
        shouCustomProgressDialog();
        CourierScanRequestBean courierScanRequestBean=new CourierScanRequestBean();
        courierScanRequestBean.setOrder_id(mOrder_ID);
        courierScanRequestBean.setItems(mCourierRecivingGoodsListAdapter.getAllData());
        OkGo.put("https://api.app-backend.example/business/waiter/courier").upJson(Convert.toJson(courierScanRequestBean)).tag("up").execute(new StringResponeListener(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dissmisCustomProgressDialog();
                if(response.code()==200){
                    DebugUntil.createInstance().toastStr("收货成功！");
                    EventBus.getDefault().post(new AppConstant().setType(1020));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);

            }
        });
    }

    /**
     * The camera flow starts only on a grant; the base class is told about the result in both
     * cases.
     */
    @Override
    protected void permissionIsGranted(String permission, boolean isGranted) {
        if(isGranted){
            startCamera();
        }
        super.permissionIsGranted(permission, isGranted);
    }

    /**
     * Single-choice album pick: cancelling does nothing, and the result uses the first file. The
     * progress dialog stays up until the upload ends or compression fails.
     */
    private void startCamera() {
        Album.image(this)
                .singleChoice()
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                    }
                })
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        shouCustomProgressDialog();
                        luban(result.get(0).getPath());
                    }
                }).start();
    }

    /**
     * luban 处理
     * @param path
     */
    private void luban(String path) {
        // Luban leaves images under 200 KB uncompressed and passes the resulting file to
        // uploadFace; a compression error only dismisses the dialog, so no photo is attached.
        try {
            Luban.with(this)
                    .ignoreBy(200)
                    .load(path)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadFace(file);

                        }

                        @Override
                        public void onError(Throwable e) {
                            dissmisCustomProgressDialog();

                        }
                    }).launch();
        } catch (Exception e) {

        }
    }
    /**
     * Sends the file as the multipart field "file", parses the reply as FilePathListBean and
     * attaches its first path; an empty reply leaves the row unchanged.
     */
    private void uploadFace(File file) {
        OkGo.post("https://api.app-backend.example/files/upload").params("file",file).tag("file").execute(new StringResponeListener(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dissmisCustomProgressDialog();
                if(!StringUtil.isEmptyString(s)){
                    FilePathListBean bean= Convert.fromJson(s,FilePathListBean.class);
                    addImageFileTo(bean.getPaths().get(0));
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dissmisCustomProgressDialog();
                super.onError(call, response, e);
            }
        });
    }

    /**
     * The first photo creates the row's picture list and later ones append to it. The refresh
     * targets the stored position plus one.
     */
    private void addImageFileTo(String path) {
        if(mCourierRecivingGoodsListAdapter.getAllData(mClickPicture).getPictures()==null){
            List<String> list=new ArrayList<>();
            list.add(path);
            mCourierRecivingGoodsListAdapter.getAllData(mClickPicture).setPictures(list);
        }else{
            mCourierRecivingGoodsListAdapter.getAllData(mClickPicture).getPictures().add(path);
        }
        mCourierRecivingGoodsListAdapter.notifyItemChanged(mClickPicture+1);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from delivering scans to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
