/*
 * Binds picked album files to picture cells whose size is taken from the screen width. One
 * position, chosen by the caller, shows the txt view instead of a picture. setPosition moves that
 * position and rebinds every row. deleteItem and addItem change mData and then notify the list row
 * one past the data index they touched.
 */
package com.app.ui.adapter.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.utils.AppConfig;
import com.bumptech.glide.Glide;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.yanzhenjie.album.AlbumFile;

public class CommentSendSelectImgAdapter extends SuperBaseAdapter<AlbumFile> {
    /**
     * The row at this position shows dynamic_send_select_item_txt_id instead of a picture. It
     * starts at 0, so the first row is marked until setPosition is called.
     */
    private int mPosition = 0;

    public CommentSendSelectImgAdapter(Context context) {
        super(context);
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }

    public int getmPosition() {
        return mPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumFile item, int position) {
        View layout = holder.getView(R.id.dynamic_send_select_item_img_root_id);
        // The last argument is a third of the screen width after three space_8 gaps. For example,
        // a 1080 px screen with 24 px gaps gives (1080 - 3 × 24) / 3 = 336 px.
        AppConfig.setViewLayoutViewHeight(layout, 70, 70, (AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8) * 3) / 3);
        ImageView imageView = holder.getView(R.id.dynamic_send_select_item_img_id);
        ImageView txtView = holder.getView(R.id.dynamic_send_select_item_txt_id);
        if (mPosition == position){
            imageView.setVisibility(View.GONE);
            txtView.setVisibility(View.VISIBLE);
        }else{
            txtView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(imageView).load("file://" + item.getPath()).into(imageView);
        }
    }

    public void deleteItem(int pos) {
        mData.remove(pos);
        // The notified row is pos + 1, one past the removed data index.
        notifyItemRemoved(pos + 1);
    }

    public void addItem() {
        // Appends an empty AlbumFile. After the add, mData.size() is the old size plus one, so
        // with 3 items the new data index is 3 and row 4 is notified.
        mData.add(mData.size(), new AlbumFile());
        notifyItemInserted(mData.size());
    }

    @Override
    protected int getItemViewLayoutId(int position, AlbumFile item) {
        return R.layout.comment_send_select_item_img_layout;
    }
}
