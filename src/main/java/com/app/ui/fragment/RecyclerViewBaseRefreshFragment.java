/*
 * Paged list fragment built on SuperRecyclerView. onRefresh resets to page 1 and onLoadMore moves
 * to the next page, and both call requestData. successData then either replaces or appends the
 * rows and sets the no-more and load-more flags. error() steps the page back so a failed load can
 * be retried. Subclasses must assign mSuperBaseAdapter before the view is created, or initView
 * leaves the list without an adapter.
 */
package com.app.ui.fragment;

import android.view.View;

import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 这个只用于列表展示
 * <p>
 */
public abstract class RecyclerViewBaseRefreshFragment<T> extends
        BaseRefreshFragment<T> implements SuperRecyclerView.LoadingListener, SuperBaseAdapter.OnItemClickListener {

    protected SuperBaseAdapter<T> mSuperBaseAdapter;
    //是否是第一次加载，用来重置界面
    protected boolean isFirst;
    protected SuperRecyclerView mRecyclerView;
    //业务类型
    protected int mType;

    public void setmType(int mType) {
        this.mType = mType;
    }

    public RecyclerViewBaseRefreshFragment() {
        super();
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }


    protected void initView() {
        // The list uses the view_holder id, the same view the base class treats as content, so
        // isVisableView hides or shows the list itself.
        this.mRecyclerView = findView(R.id.view_holder);
        if (mSuperBaseAdapter != null && mRecyclerView != null) {
            mRecyclerView.setAdapter(mSuperBaseAdapter);
            mSuperBaseAdapter.setOnItemClickListener(this);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshEnabled(true);
            mRecyclerView.setLoadMoreEnabled(true);
            mRecyclerView.setLoadingListener(this);
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(0);
            mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        pageIndex++;
        requestData();
    }

    @Override
    public void onSuccess(List<T> result, Call call, Response response) {
        // Rows are added before super runs, so they are applied even when the base class routes a
        // non-200 status to its error handling.
        successData(result);
        super.onSuccess(result, call, response);
    }

    @Override
    public void onCacheSuccess(List<T> result, Call call) {
        successData(result);
        super.onCacheSuccess(result, call);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // Rolls back the page and stops the spinners before the base class reports the error.
        error();
        super.onError(call, response, e);
    }

    /**
     * 处理获取到的数据
     *
     * @param result
     */
    protected void successData(List<T> result) {
        //不管怎样都会显示了
        isFirst = true;
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.completeLoadMore();
        mRecyclerView.completeRefresh();
        /**加载为空**/
        if (isRefresh) {
            if (result != null && result.size() > 0) {
                isVisableView(0);
            } else {
                isVisableView(1);
            }
        }

        if (result != null) {
            if (result.size() > 0) {
                if (isRefresh) {
                    // On a refresh the old rows are dropped first, so page 1 replaces the list
                    // instead of extending it.
                    mSuperBaseAdapter.clearAll();
                }
                isRefresh = true;
                // Example with a page size of 10: a refresh that returns 7 rows marks the list as
                // ending. The count check runs before addData, so after clearAll it sees 0 and
                // turns load-more off.
                if (result.size() < pageSize) {
                    mRecyclerView.setNoMore(true);
                    // The count is taken before addData, so it covers only rows from earlier
                    // pages.
                    if (mSuperBaseAdapter.getItemCount() < 10) {
                        mRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadMoreEnabled(true);
                }
                mSuperBaseAdapter.addData(result);
            } else {
                mRecyclerView.setNoMore(true);
                if (mSuperBaseAdapter.getItemCount() < 10) {
                    mRecyclerView.setLoadMoreEnabled(false);
                }
            }
        }
    }

    protected void error() {
        // mSuperBaseAdapter must be non-null here, since it is used without a check.
        if (isRefresh && mSuperBaseAdapter.getItemCount() == 0) {
            isVisableView(2);
        }
        // A failed page 3 goes back to 2, so the next load-more asks for page 3 again. Page 1
        // stays 1.
        pageIndex = pageIndex != 1 ? pageIndex - 1 : 1;
        if (mRecyclerView != null) {
            mRecyclerView.completeLoadMore();
            mRecyclerView.completeRefresh();
        }
    }


    @Override
    public void setmSearchKey(String mSearchKey) {
        super.setmSearchKey(mSearchKey);
        // The next lazyLoadData calls initData again and fetches from page 1 for the new key.
        isFirstLoad = true;//重新刷新
        isRefresh = true;
        pageIndex = 1;
    }


    @Override
    public void initRequest() {//列表初始化刷新一次
        // Reuses the retry action from the empty layout as the first load.
        emptyLayoutClick();
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
