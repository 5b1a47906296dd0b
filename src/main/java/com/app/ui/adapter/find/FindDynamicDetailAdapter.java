/*
 * Binds each comment of a dynamic to one row: an optional section header, the author's avatar,
 * nick and relative time, and the comment text, which for a reply is split into a quote line and
 * the reply itself. Where headers appear depends on the shared mCount, which the screen sets
 * through setmCount before rows are bound. Avatar and like taps are passed on as item-child
 * clicks, and addOneData puts a newly posted comment at the top.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bean.comment.CommentListBean;
import com.app.utils.AppConfig;
import com.bumptech.glide.Glide;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 
* <p>标题: FindDynamicDetailAdapter.java </p>  
* <p>描述: 动态详情评论列表</p>   
 */
public class FindDynamicDetailAdapter extends SuperBaseAdapter<CommentListBean> {
    private Context mContext;

    /**
     * Header rule used by convert: a positive value N puts "精彩评论" on row 0 and "全部评论" on row N;
     * -100 hides every header; zero or any other negative value shows only "全部评论" on row 0. For
     * example, with 3, rows 0 and 3 get headers and rows 1, 2 and 4 onward do not.
     */
    private int mCount;

    /**
     * Only stores the value; rows already on screen keep their headers until they are bound again.
     */
    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public FindDynamicDetailAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, CommentListBean item) {
        return R.layout.find_dynamic_comement_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean item, int position) {
        if (mCount > 0) {
            if (position == 0) {
                helper.setText(R.id.dynamic_comment_item_num__id, "精彩评论");
                helper.getView(R.id.dynamic_comment_item_num_root_id).setVisibility(View.VISIBLE);
            } else if (mCount == position) {
                helper.setText(R.id.dynamic_comment_item_num__id, "全部评论");
                helper.getView(R.id.dynamic_comment_item_num_root_id).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.dynamic_comment_item_num_root_id).setVisibility(View.GONE);
            }
        } else {
            // -100 is the value that turns every header off.
            if(mCount == -100){
                helper.getView(R.id.dynamic_comment_item_num_root_id).setVisibility(View.GONE);
            }else{
                if (position == 0) {
                    helper.getView(R.id.dynamic_comment_item_num_root_id).setVisibility(View.VISIBLE);
                    helper.setText(R.id.dynamic_comment_item_num__id, "全部评论");
                } else {
                    helper.getView(R.id.dynamic_comment_item_num_root_id).setVisibility(View.GONE);
                }
            }
        }
        // The placeholder shows until the face image has loaded.
        Glide.with(helper.getView(R.id.dynamic_detail_head_img_id)) .load(item.getUser().getFace()).placeholder(R.drawable.loading_imgview_bg)
        .into((ImageView) helper.getView(R.id.dynamic_detail_head_img_id));
        helper.setText(R.id.dynamin_item_nick_id, item.getUser().getNick());
        // The comment's intime is read with the "yyyy-MM-dd HH:mm" pattern and shown as a relative
        // time by AppConfig.timeAgo.
        helper.setText(R.id.dynamin_item_time_id, AppConfig.timeAgo(AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.dynamin_item_nick_id, item.getUser().getNick());
        TextView otherTxt = helper.getView(R.id.dynamic_comment_other_txt_id);
        TextView txt = helper.getView(R.id.dynamic_comment_txt_id);

        // Both views are reset first because row holders are reused; otherwise a plain comment
        // could keep a quote left over from an earlier reply.
        txt.setText(item.getContent());
        otherTxt.setVisibility(View.GONE);
        // A reply is "<sp><user data-id='id'>name</user>quoted</sp>reply": the quoted part shows
        // above the reply's own text.
        if (AppConfig.IsgetCommentData(item.getContent())) {
            // The limit of 4 keeps any commas in the reply text inside strs[3]; fields 1 and 2
            // make up the quote line.
            String strs[] = AppConfig.getCommentData(item.getContent()).split(",", 4);
            otherTxt.setText(strs[1] + "：" + strs[2]);
            otherTxt.setVisibility(View.VISIBLE);
            txt.setText(strs[3]);
        }

        // Both listeners report item-child clicks, so the owning screen tells avatar taps from
        // like taps by view id.
        helper.setOnClickListener(R.id.dynamic_detail_head_img_id, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.dynamic_comment_like_click_id, new OnItemChildClickListener());
    }



    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * A null argument is ignored; otherwise the comment goes in at index 0 and only that row is
     * announced as inserted.
     */
    public void addOneData(CommentListBean data){
        if(data != null){
            mData.add(0, data);
            notifyItemRangeInserted(0, 1);
        }
    }
}
