/*
 * Base fragment that inflates its layout once and keeps that view for later view recreations. It
 * loads data lazily: initData runs the first time the view exists while the fragment is visible,
 * and initRecoveryData runs on later visible passes. mRequestType and mSearchKey, plus whatever
 * subclasses add in onSaveState, are written into the arguments bundle on save and on view
 * destruction, then read back in onActivityCreated. Network callbacks send errors and the loading
 * dialog to the host BaseActivity. isVisableView switches between the empty/error layout and the
 * content view.
 */
package com.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.http.HttpListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.EmptyLayout;
import com.runjia.dingdang.R;

import okhttp3.Call;
import okhttp3.Response;

/**
 * UI基础类
 */
public abstract class BaseFragment<T> extends Fragment implements HttpListener<T> {

    //缓存Fragment view
    protected View convertView;
    //提升查找效率
    private SparseArray<View> mViews;
    //是否对用户可见
    private boolean isVisible = false;
    // 是否与View建立起映射关系
    private boolean isInitView = false;
    //是否首次加载
    protected boolean isFirstLoad = true;
    private BaseActivity<?> mActivity;
    private String mTitle;
    //保持处于前台的Fragment的状态
    private Bundle savedState;
    protected String mRequestType = "";
    protected String mSearchKey = "";

    //空白
    protected EmptyLayout mEmptyLayout;
    //显示内容
    protected View mSuccessView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initRecoveryData() {

    }

    public void initRequest() {

    }

    //恢复瞬时态
    protected void onRestoreState(Bundle savedInstanceState) {
    }

    protected void onSaveState(Bundle savedInstanceState) {
    }

    //首次创建启动
    protected void onFirstTimeLaunched() {
    }


    public BaseFragment() {
        // Guarantees an arguments bundle, so saveStateToArguments and restoreStateFromArguments
        // can call getArguments() without a null check.
        if (this.getArguments() == null) {
            this.setArguments(new Bundle());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached view is reused when the view is recreated, so initView and initEmptyLayout
        // run once per fragment instance, not once per view.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), container, false);
            mEmptyLayout = convertView
                    .findViewById(R.id.error_layout);
            mSuccessView = convertView.findViewById(R.id.view_holder);
            initEmptyLayout();
            // mViews only exists after the first inflation, and findView relies on the convertView
            // check to avoid reaching it earlier.
            mViews = new SparseArray<View>();
            initView();
        }
        return convertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handles the case where the fragment became visible before its view existed; lazyLoadData
        // would have done nothing at that point.
        isInitView = true;
        /**初始化的时候去加载数据**/
        lazyLoadData();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        mActivity = (BaseActivity<?>) context;
    }

    /**
     * 获取基础的Activity
     *
     * @return
     */
    public BaseActivity getAppBaseActivity() {
        return mActivity;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible is set before super runs because getUserVisibleHint() still returns the old
        // value at this point, and lazyLoadData reads both.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 延迟加载：视图已创建且可见时才加载数据
     */
    private void lazyLoadData() {

        // First visible pass with a view: initData runs and isFirstLoad turns false. Every later
        // visible pass goes to initRecoveryData instead. Without a view, nothing is loaded.
        if (isFirstLoad && isInitView && (isVisible || getUserVisibleHint())) {
            initData();
            isFirstLoad = false;
        } else if (isInitView && (isVisible || getUserVisibleHint())) {
            initRecoveryData();
        } else if (isFirstLoad && isVisible && !isInitView) {

        }

    }


    /***
     * 查找view
     *
     * @param viewId
     * @return
     */
    @SuppressWarnings("unchecked")
    protected <E extends View> E findView(int viewId) {
        if (convertView != null) {
            View view = mViews.get(viewId);
            if (view == null) {
                // A miss stores null, which reads back as null, so a missing id is searched again
                // on every call.
                view = convertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (E) view;
        } else
            return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When no saved bundle is found, the fragment counts as newly launched.
        if (!restoreStateFromArguments()) {
            onFirstTimeLaunched();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag stops lazyLoadData from loading while no view exists.
        isInitView = false;
        saveStateToArguments();
    }

    private void saveStateToArguments() {
        // Fresh state is captured only while a view exists. Otherwise the last savedState is
        // written again, so earlier values are kept.
        if (getView() != null)
            savedState = saveState();
        if (savedState != null)
            getArguments().putBundle("jmjs_savestate", savedState);
    }

    private boolean restoreStateFromArguments() {
        savedState = getArguments().getBundle("jmjs_savestate");
        if (savedState != null) {
            restoreState();
            return true;
        }
        return false;
    }

    private void restoreState() {
        if (savedState != null) {
            // These keys match the ones written in saveState.
            mRequestType = savedState.getString("mRequestType");
            mSearchKey = savedState.getString("mSearchKey");
            onRestoreState(savedState);
        }
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        state.putString("mRequestType", mRequestType);
        state.putString("mSearchKey", mSearchKey);
        onSaveState(state);
        return state;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmRequestType(String mRequestType) {
        this.mRequestType = mRequestType;
    }

    public void setmSearchKey(String mSearchKey) {
        this.mSearchKey = mSearchKey;
    }

    public String getmRequestType() {
        return mRequestType;
    }


    /**
     * 显示loading
     */
    protected void shouCustomProgressDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).shouCustomProgressDialog();
        }
    }

    /**
     * 关闭loading
     */
    protected void dissmisCustomProgressDialog() {

        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dissmisCustomProgressDialog();
        }
    }

    protected void requestData() {
        // Only shows the loading dialog. Subclasses extend this to send the actual request, and
        // error() dismisses the dialog on failure.
        shouCustomProgressDialog();

    }


    /**
     * <p> 跳转Activity </p>
     *
     * @param c
     */
    protected void startMyActivity(Class<?> c) {
        ((BaseActivity<?>) getActivity()).startMyActivity(c);
    }

    /**
     * <p> 带参数跳转Activity </p>
     *
     * @param intent
     * @param mTarget
     */
    protected void startMyActivity(Intent intent, Class<?> mTarget) {
        ((BaseActivity<?>) getActivity()).startMyActivity(intent, mTarget);
    }

    /**
     * 自己处理跳转
     *
     * @param data
     */
    public void startMyActivity(Intent data) {
        ((BaseActivity<?>) getActivity()).startMyActivity(data);
    }


    /**
     * 加载出错
     */

    public void error(Response response) {
        // The dialog is dismissed before the host activity handles the error response.
        dissmisCustomProgressDialog();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).error(response);
        }
    }

    /**
     * 显示的布局
     */
    protected void isVisableView(int type) {
        // mSuccessView is used without a null check, so any layout that has error_layout also
        // needs view_holder.
        if (mEmptyLayout == null) {
            return;
        }
        // Type 0 shows the content, 1 the empty state, 2 the network error, and 3 another error
        // state. Any other type changes nothing.
        if (type == 0) {
            //显示成功
            mEmptyLayout.setErrorType(4);
            mSuccessView.setVisibility(View.VISIBLE);
        } else if (type == 1) {//显示内容为空
            mEmptyLayout.setErrorType(5);
            mSuccessView.setVisibility(View.GONE);
        } else if (type == 2) {//显示网络异常
            mEmptyLayout.setErrorType(1);
            mSuccessView.setVisibility(View.GONE);
        } else if (type == 3) {
            mEmptyLayout.setErrorType(2);
            mSuccessView.setVisibility(View.GONE);
        }
    }

    public void click(View v) {
    }

    private void initEmptyLayout() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Subclasses override emptyLayoutClick, usually to retry loading.
                    emptyLayoutClick();
                }
            });
        }
    }

    protected void emptyLayoutClick() {
    }

    @Override
    public void onSuccess(T result, Call call, Response response) {
        // Any status other than 200 goes to error(), which dismisses the loading dialog. Local
        // results (e.g. a place search) come with no response.
        if (response != null && response.code() != 200) {
            error(response);
            return;
        }
    }

    @Override
    public void onCacheSuccess(T result, Call call) {

    }

    @Override
    public void onCacheError(Call call, Exception e) {
    }

    @Override
    public void parseError(Call call, Exception e) {

    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // The response may be null here, and it is passed on to error() unchanged.
        error(response);
    }

    @Override
    public void onAfter(T result, Exception e) {

    }

}
