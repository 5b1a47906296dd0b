/*
 * Fills user rows with a face image and a nick. A follow button is shown only when mType is 0, and
 * its text tracks the item's follow state.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.view.View;

import com.app.ThisAppApplication;
import com.app.bean.user.UserAddFxInfo;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserGzAdapter extends SuperBaseAdapter<UserAddFxInfo> {
    /**
     * 0 shows the follow button. Any other value hides it on every row.
     */
    private int mType = 0;

    public void setType(int mType) {
        this.mType = mType;
    }

    public UserGzAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserAddFxInfo item, int position) {

        ThisAppApplication.loadImageUser(item.getFace(), holder.getView(R.id.user_fs_item_face_id));
        holder.setText(R.id.user_fs_item_nick_id, item.getNick());

        // The listener is attached before the visibility check, so hidden buttons also carry it.
        holder.setOnClickListener(R.id.user_fs_item_add_id, new OnItemChildClickListener());
        // Visibility is set in both branches because recycled holders keep the state of the
        // previous item.
        if (mType == 0) {
            if (item.isHasFollow()) {

                holder.setText(R.id.user_fs_item_add_id, "已关注");
            } else {
                holder.setText(R.id.user_fs_item_add_id, "关注");
            }
            holder.getView(R.id.user_fs_item_add_id).setVisibility(View.VISIBLE);
        } else {

            holder.getView(R.id.user_fs_item_add_id).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, UserAddFxInfo item) {
        return R.layout.user_fs_item_layout;
    }

}
