/*
 * Binds each LearnListBean to one row of a single list layout: a cover image and the poster's
 * avatar are loaded through the app's image helper, then the poster's nickname, the title and a
 * view count are set as text.
 */
package com.app.ui.adapter.school;

import android.content.Context;

import com.app.ThisAppApplication;
import com.app.bean.learn.LearnListBean;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class SchoolListAdapter extends SuperBaseAdapter<LearnListBean> {
    public SchoolListAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, LearnListBean d, int pos) {

        ThisAppApplication.loadImage(d.getFace(),holder.getView(R.id.face));

        ThisAppApplication.loadImage(d.getUser_face(),holder.getView(R.id.uface));

        holder.setText(R.id.nick,d.getUser_nick());

        holder.setText(androidx.media.R.id.title,d.getTitle());

        // The view count follows the label as concatenated text, with no number formatting.
        holder.setText(R.id.num,"浏览："+d.getView());

    }

    @Override
    protected int getItemViewLayoutId(int position, LearnListBean item) {
        // Every item uses this one layout, whatever its position.
        return R.layout.school_list_item_layout;
    }

}
