/*
 * Lists the album files picked for a new dynamic in square-ratio cells, each a third of the screen
 * width. One position, held in mPosition, hides the picture and shows the second image view in its
 * place. setPosition moves that marked slot and rebinds every row, addItem appends an empty
 * AlbumFile, and deleteItem removes a file by index.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.yanzhenjie.album.AlbumFile;

/**
 * 
* <p>标题: FindDynamicSendSelectImgAdapter.java </p>  
* <p>描述: 图片选择</p>   
 */
public class FindDynamicSendSelectImgAdapter extends SuperBaseAdapter<AlbumFile> {
    /**
     * Starts at 0, so the first cell is the marked one until setPosition is called.
     */
    private int mPosition = 0;
    public FindDynamicSendSelectImgAdapter(Context context) {
        super(context);
    }

    public void setPosition(int position){
        mPosition = position;
        // A full refresh, because both the old and the new marked cells have to be rebound.
        notifyDataSetChanged();
    }

    public int getmPosition(){
        return mPosition;
    }

    @Override
    protected int getItemViewLayoutId(int viewType, AlbumFile item) {
        return R.layout.find_dynamic_send_select_item_img_layout;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumFile item, int position) {
        // Cell width is the screen width minus three space_8 gaps, divided by 3; with a 1080 px
        // screen and 24 px gaps that gives (1080 - 72) / 3 = 336 px, passed along with the 70 by
        // 70 ratio.
        AppConfig.setViewLayoutViewHeight(helper.getView(R.id.dynamic_send_select_item_img_root_id), 70, 70, (AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8)*3) / 3);
        ImageView img = helper.getView(R.id.dynamic_send_select_item_img_id);
        ImageView  txt = helper.getView(R.id.dynamic_send_select_item_txt_id);
        if(mPosition == position){
            img.setVisibility(View.GONE);
            txt.setVisibility(View.VISIBLE);
        }else{
            txt.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            ThisAppApplication.loadLocalImage(item.getPath(), img);
        }
    }

    public void deleteItem(int position){
        mData.remove(position);
        notifyItemRemoved(position + 1);
    }

    public void addItem(){
        // The appended AlbumFile has no path set here.
        mData.add(mData.size(), new AlbumFile());
        notifyItemInserted(mData.size());
    }

}
