/*
 * Supplies the rows of a scrolling bulletin, turning each advert in the list into one simple text
 * item that shows its title.
 */
package com.app.ui.adapter.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.bean.ad.AppAdvertBean;
import com.runjia.dingdang.R;

import java.util.List;

import me.bakumon.library.adapter.BulletinAdapter;

public class MainBulletinAdapter extends BulletinAdapter<AppAdvertBean> {

    public MainBulletinAdapter(Context context, List<AppAdvertBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position) {
        View view = getRootView(R.layout.simple_item);
        TextView tv = view.findViewById(R.id.tv_content);
        tv.setText(mData.get(position).getTitle());
        return view;
    }
}
