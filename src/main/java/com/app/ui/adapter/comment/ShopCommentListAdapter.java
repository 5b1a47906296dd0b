/*
 * Shows a comment list where every row gets the same two fixed image addresses in its
 * MultiImageViewLayout, whatever string the row's item holds.
 */
package com.app.ui.adapter.comment;

import android.content.Context;

import com.app.ui.view.MultiImageViewLayout;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentListAdapter extends SuperBaseAdapter<String> {
    public ShopCommentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {
        MultiImageViewLayout layout = holder.getView(R.id.img_id);
        // The list is built anew on each bind, so no two rows share one list instance.
        List<String> list = new ArrayList<>();
        list.add("http://pic.jxxw.com.cn/v4/group2/M00/27/AF/rBAVGl2dEM2AQ57cAARgE66-SzQ97.jpeg");
        list.add("https://rmrbcmsonline.peopleapp.com/upload/ueditor/image/20191008/a_366135203405492224.jpg");
        layout.setList(list);
    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.user_comment_list_item_layout;
    }
}
