package com.app.ui.adapter.comment;

import android.content.Context;

import com.app.bean.comment.CommentListBean;
import com.app.http.Convert;
import com.app.utils.AppConfig;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 我的社区评论：each item is a comment's JSON text (CommentListBean); a row shows its text and time.
 */
public class FindCommentListAdapter extends SuperBaseAdapter<String> {
    public FindCommentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {
        CommentListBean comment = Convert.fromJson(item, CommentListBean.class);
        String content = comment.getContent();
        // A reply keeps only its own text, after the quoted comment's markup.
        if (AppConfig.IsgetCommentData(content)) {
            content = AppConfig.getCommentData(content).split(",", 4)[3];
        }
        holder.setText(R.id.content, content);
        holder.setText(R.id.time, AppConfig.getLongTime(comment.getIntime(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, String item) {
        return R.layout.user_comment_find_item_layout;
    }
}
