/*
 * Binds each found-list entry to a card showing a cover picture from the entry's face, the
 * author's avatar and nick, the content as the title, and the like count.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.find.FindListBean;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class FindListAdapter extends SuperBaseAdapter<FindListBean> {
	
	public FindListAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected int getItemViewLayoutId(int viewType, FindListBean item) {
		return R.layout.faxian_list_item_layout;
	}

	@Override
	protected void convert(BaseViewHolder helper, FindListBean item, int position) {
		ImageView imgView = helper.getView(R.id.lite_video_item_img_id);
		ThisAppApplication.loadImage(item.getFace(), imgView);
		// The avatar and nick both come from the entry's nested user object.
		ThisAppApplication.loadImage(item.getUser().getFace(), helper.getView(R.id.fx_list_item_uface_id));
		helper.setText(R.id.fx_list_item_title_id, item.getContent());
		// Adding an empty string turns the like count into text, for example 12 becomes "12".
		helper.setText(R.id.lite_video_item_num_id, item.getLikes()+"");
		helper.setText(R.id.fx_list_item_name_id, item.getUser().getNick());

	}


}
