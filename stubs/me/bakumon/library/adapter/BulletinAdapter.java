/*
 * Stand-in for me.bakumon.library.adapter.BulletinAdapter of BulletinView (not served here).
 * Written from the app's MainBulletinAdapter: holds the items and makes one view per item for a
 * BulletinView.
 */
package me.bakumon.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BulletinAdapter<T> {

    protected Context mContext;
    protected List<T> mData;

    public BulletinAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * The view of the item at position.
     */
    public abstract View getView(int position);

    public int getCount() {
        return mData.size();
    }

    /**
     * Inflates a new view of the layout, with no parent.
     */
    protected View getRootView(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }
}
