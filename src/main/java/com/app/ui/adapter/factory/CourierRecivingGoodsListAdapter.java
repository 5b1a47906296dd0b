/*
 * Binds scanned items, one per row, showing the barcode, the item's service tags, up to three
 * pictures and an editable remark. Typing in the remark writes straight back into the bound
 * CourierScanItemBean through a per-row MyWather, so the data list holds the remarks, not the
 * views. The pz_img_id and del views go to the base adapter's child-click handling. addItem
 * appends new scans at the end.
 */
package com.app.ui.adapter.factory;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.factory.CourierScanItemBean;
import com.app.ui.view.MultiLineChooseLayout;
import com.app.utils.StringUtil;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class CourierRecivingGoodsListAdapter extends SuperBaseAdapter<CourierScanItemBean> {
    private Context mContext;

    public CourierRecivingGoodsListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourierScanItemBean item, int position) {
        holder.setText(R.id.name,"条形码："+item.getBarcode());

        MultiLineChooseLayout layout =holder.getView(R.id.tag_item_id);
        layout.setList(item.getServices());


        holder.setOnClickListener(R.id.pz_img_id, new OnItemChildClickListener());
        List<String> pic = item.getPictures();
        // Each branch sets all three image slots. Rows are recycled, and a slot left alone would
        // keep the picture of the item it showed before.
        if (pic!=null&&pic.size()==1){
            ImageView img = holder.getView(R.id.img1);
            ThisAppApplication.loadImage(pic.get(0),img);
            ImageView img2 = holder.getView(R.id.img2);
            img2.setImageResource(R.drawable.loading_imgview_bg);
            ImageView img3 = holder.getView(R.id.img3);
            img3.setImageResource(R.drawable.loading_imgview_bg);
        }else if (pic!=null&&pic.size()==2){
            ImageView img = holder.getView(R.id.img1);
            ThisAppApplication.loadImage(pic.get(0),img);
            ImageView img2 = holder.getView(R.id.img2);
            ThisAppApplication.loadImage(pic.get(1),img2);
            ImageView img3 = holder.getView(R.id.img3);
            img3.setImageResource(R.drawable.loading_imgview_bg);
        }else if (pic!=null&&pic.size()==3){
            ImageView img = holder.getView(R.id.img1);
            ThisAppApplication.loadImage(pic.get(0),img);
            ImageView img2 = holder.getView(R.id.img2);
            ThisAppApplication.loadImage(pic.get(1),img2);
            ImageView img3 = holder.getView(R.id.img3);
            ThisAppApplication.loadImage(pic.get(2),img3);
        }else {
            ImageView img = holder.getView(R.id.img1);
            img.setImageResource(R.drawable.loading_imgview_bg);
            ImageView img2 = holder.getView(R.id.img2);
            img2.setImageResource(R.drawable.loading_imgview_bg);
            ImageView img3 = holder.getView(R.id.img3);
            img3.setImageResource(R.drawable.loading_imgview_bg);
        }

        EditText editText =holder.getView(R.id.remark_id);
        // A recycled EditText first drops the watcher of the item it showed before, so setText and
        // typing write to this row's item only.
        editText.removeTextChangedListener((MyWather) editText.getTag(R.id.remark_id));
        // A null or empty remark clears the field, so a recycled row does not keep the previous
        // row's text. setText runs after the old watcher is removed and before the new one is
        // added, so it writes into no item.
        if (StringUtil.isEmptyString(item.getRemark())){
            editText.setText("");
        }else{
            editText.setText(item.getRemark());
        }
        MyWather wather = new MyWather(item);
        // The watcher is stored as the view's tag under R.id.remark_id. This lets the next bind of
        // the same view find and remove it. On a view bound for the first time, that tag is still
        // empty.
        editText.setTag(R.id.remark_id, wather);
        editText.addTextChangedListener(wather);
        holder.setOnClickListener(R.id.del,new OnItemChildClickListener());
    }

    /**
     * Writes the edited text back to the item bound to the row, so the remark survives rebinding
     * and rows deleted above it.
     */
    class MyWather implements TextWatcher{
        /**
         * This is the item the watcher writes to, fixed at bind time, whatever row index the item
         * later moves to.
         */
        private CourierScanItemBean mItem;
        public MyWather(CourierScanItemBean item) {
            mItem =item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change replaces the whole remark with the field's current text.
            // beforeTextChanged and onTextChanged do nothing.
            mItem.setRemark(s.toString());
        }
    }

    /**
     * Null items are ignored. The new item's list row is getItemCount() once it is added: the
     * SuperRecyclerView's refresh row and the header row come before the items.
     */
    public void addItem(CourierScanItemBean item){
        if (item!=null){
            mData.add(item);
            notifyItemInserted(getItemCount());
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, CourierScanItemBean item) {
        return R.layout.my_courier_receiving_good_list_item_layout;
    }
}
