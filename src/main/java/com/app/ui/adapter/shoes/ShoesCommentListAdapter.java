/*
 * Renders comment rows. Each BusinessCommentListBean supplies a picture list for a
 * MultiImageViewLayout, the commenting user's avatar and nickname, the comment text, a formatted
 * post time and a star rating, all in one shared layout.
 */
package com.app.ui.adapter.shoes;

import android.content.Context;
import android.widget.RatingBar;

import com.app.ThisAppApplication;
import com.app.bean.business.BusinessCommentListBean;
import com.app.ui.view.MultiImageViewLayout;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class ShoesCommentListAdapter extends SuperBaseAdapter<BusinessCommentListBean> {
    public ShoesCommentListAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, BusinessCommentListBean d, int pos) {

        ((MultiImageViewLayout) holder.getView(R.id.img_id)).setList(d.getPictures());

        // getUser() is dereferenced with no check, so every comment must carry a user object.
        ThisAppApplication.loadImage(d.getUser().getFace(),holder.getView(R.id.face));
        holder.setText(R.id.nick,d.getUser().getNick());
        holder.setText(com.king.zxing.R.id.content,d.getContent());
        // After the time is formatted, the score is halved for the RatingBar, so a score of 7
        // shows as 3.5 stars.
        holder.setText(androidx.media.R.id.time, AppConfig.getLongTime(d.getIntime(),"yyyy-MM-dd HH:mm"));
        ((RatingBar) holder.getView(R.id.rt)).setRating(d.getScore()/2f);
    }

    @Override
    protected int getItemViewLayoutId(int position, BusinessCommentListBean item) {
        return R.layout.shoes_comment_list_item_layout;
    }

}
