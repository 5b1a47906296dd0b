/*
 * Stand-in for com.superrecycleview.superlibrary.adapter.SuperBaseAdapter of the SuperRecycleView
 * library (not served here). Written from the app's ~55 adapters and the screens that use them:
 * a RecyclerView adapter over a list mData, one row per item, inflated from the layout id that
 * getItemViewLayoutId returns, with header and footer views, item and item-child clicks and a
 * span-size hook for grids.
 *
 * 位置规则（全部调用方据此一致）:
 * - The adapter's own rows: one header row (a vertical LinearLayout holding every view added by
 *   addHeaderView, present only when there is at least one), then one row per item of mData, then
 *   one footer row (holding every addFooterView view, present only when there is one).
 *   getItemCount() counts exactly these rows, so a list with no header or footer views counts its
 *   items only (0 when empty).
 * - SuperRecyclerView shows the adapter behind its own pull-to-refresh header, which always takes
 *   row 0 of the list (also with refresh disabled), and a load-more footer at the end when
 *   load-more is enabled. So in a SuperRecyclerView the list row of item i (0-based index in
 *   mData) is i + 1 + (header row ? 1 : 0).
 * - convert(holder, item, position) gets the 0-based index in mData.
 * - The position handed to OnItemClickListener.onItemClick and to
 *   OnRecyclerViewItemChildClickListener.onItemChildClick is the row's position in its
 *   RecyclerView minus the header row. In a SuperRecyclerView that is index + 1 (1-based,
 *   header views or not); in a plain RecyclerView it is the 0-based index.
 * - getAllData(position) takes such a SuperRecyclerView position: it returns mData.get(position - 1).
 *   getItem(position) and getAllData().get(index) take the 0-based index.
 * - notifyItemChanged / Inserted / Removed / RangeChanged are list positions: SuperRecyclerView
 *   passes them to the list unchanged, so the item with click position p is notified as p plus
 *   the header row (p with no header views, p + 1 with them), and index i as i + 1 (+ 1 with
 *   header views). addData, clearAll and the header and footer calls redraw the whole list.
 */
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View types of the header and footer rows; item rows use their layout id as view type.
     */
    public static final int TYPE_HEADER = -2001;
    public static final int TYPE_FOOTER = -2002;

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;

    private OnItemClickListener mOnItemClickListener;
    private OnRecyclerViewItemChildClickListener mChildClickListener;
    private SpanSizeLookup mSpanSizeLookup;

    public SuperBaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Binds one item; position is the item's 0-based index in mData.
     */
    protected abstract void convert(BaseViewHolder holder, T item, int position);

    /**
     * The layout of the item's row. Rows with different layouts get different view types.
     */
    protected abstract int getItemViewLayoutId(int position, T item);

    /**
     * 单击整行。position：见文件头的位置规则（SuperRecyclerView 中从 1 开始）。
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 行内子控件的点击（子控件用 holder.setOnClickListener(id, new OnItemChildClickListener())）。
     */
    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(SuperBaseAdapter adapter, View view, int position);
    }

    /**
     * Column count of a row in a GridLayoutManager; position is the adapter's own row (header row
     * included). SuperRecyclerView's refresh header and load-more footer always fill the row.
     */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    /**
     * Click listener for views inside a row: it finds the row the clicked view belongs to and tells
     * the adapter's OnRecyclerViewItemChildClickListener, with the clicked view and the row's
     * position.
     */
    public class OnItemChildClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mChildClickListener == null) {
                return;
            }
            View row = v;
            ViewParent parent = v.getParent();
            while (parent != null && !(parent instanceof RecyclerView)) {
                row = (View) parent;
                parent = parent.getParent();
            }
            if (parent == null) {
                return;
            }
            RecyclerView.ViewHolder holder = ((RecyclerView) parent).getChildViewHolder(row);
            mChildClickListener.onItemChildClick(SuperBaseAdapter.this, v, clickPosition(holder));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        mChildClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    private int clickPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition() - getHeaderLayoutCount();
    }

    // ---------------------------------------------------------------- data

    /**
     * The list itself (not a copy): callers add to and remove from it and then notify.
     */
    public List<T> getAllData() {
        return mData;
    }

    /**
     * The item at a SuperRecyclerView click position (1-based): mData.get(position - 1).
     */
    public T getAllData(int position) {
        return mData.get(position - 1);
    }

    /**
     * The item at a 0-based index.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Appends the items (copied into mData) and redraws the list.
     */
    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes every item (header and footer views stay) and redraws the list.
     */
    public void clearAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- header and footer

    /**
     * Adds a view below the earlier header views, in the header row above the items.
     */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    /**
     * Adds a view below the earlier footer views, in the footer row under the items.
     */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (mHeaderLayout != null && mHeaderLayout.getChildCount() > 0) {
            mHeaderLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /**
     * The layout holding the header views (null before the first addHeaderView).
     */
    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    /**
     * How many header views were added (not rows: they all share one row).
     */
    public int getHeaderViewCount() {
        return mHeaderLayout == null ? 0 : mHeaderLayout.getChildCount();
    }

    /**
     * 1 when there is a header row, else 0.
     */
    private int getHeaderLayoutCount() {
        return getHeaderViewCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    /**
     * True for the adapter's own header and footer rows.
     */
    public boolean isHeaderOrFooter(int position) {
        int type = getItemViewType(position);
        return type == TYPE_HEADER || type == TYPE_FOOTER;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        int index = position - headers;
        if (index < mData.size()) {
            return getItemViewLayoutId(index, mData.get(index));
        }
        return TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new BaseViewHolder(detach(mHeaderLayout));
        }
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(detach(mFooterLayout));
        }
        View view;
        if (viewType == 0) {
            // 没有布局的行：空行，convert 照常调用
            view = new FrameLayout(parent.getContext());
        } else {
            view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        }
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, clickPosition(holder));
                }
            }
        });
        return holder;
    }

    /**
     * A header or footer row is one shared view; it leaves an old holder's parent before a new
     * holder takes it.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            return;
        }
        int index = position - getHeaderLayoutCount();
        convert(holder, mData.get(index), index);
    }
}
