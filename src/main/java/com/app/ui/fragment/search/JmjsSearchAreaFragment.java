/*
 * Finds places near the device with AMap, filtered by a keyword. initData starts a high-accuracy
 * location request and shows view state 3. The first fix with error code 0 stops location, stores
 * the city and coordinates, and runs doSearchQuery. The search covers a 50 km radius around that
 * point and is limited to the city. Results go through the base onSuccess or onError. Tapping a
 * result posts event 10069 carrying that PoiItem and finishes the host activity.
 */
package com.app.ui.fragment.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.ui.adapter.search.JmjsSearchAreaAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.runjia.dingdang.R;

import de.greenrobot.event.EventBus;

public class JmjsSearchAreaFragment extends RecyclerViewBaseRefreshFragment<PoiItem> implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    private AMapLocationClient mlocationClient;
    /**
     * Null until the first good fix; doSearchQuery builds its query but starts no search before
     * then.
     */
    private LatLonPoint mCurrentPoint;
    private String keyWord = "";
    private PoiSearch mPoiSearch;
    private PoiSearch.Query query;
    private String city;
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JmjsSearchAreaAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setRefreshEnabled(false);
    }

    public void locationActivie() {
        // The null check keeps a single client, so later calls do not start location again.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    protected void doSearchQuery() {
        // The city is set in the same step as mCurrentPoint, so the search never runs with a city
        // from before the fix.
        query = new PoiSearch.Query(keyWord, "", city);
        // pageSize and pageIndex come from the base class and set the paging of the results.
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageIndex);// 设置查询的页码
        query.setCityLimit(true);

        if (mCurrentPoint != null) {
            mPoiSearch = new PoiSearch(getActivity(), query);
            mPoiSearch.setOnPoiSearchListener(this);
            // 50 * 1000 gives a radius of 50,000 metres around the current point.
            mPoiSearch.setBound(new PoiSearch.SearchBound(mCurrentPoint, 50 * 1000, true));
            mPoiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Search results go through the same onSuccess path as network responses, with no call or
        // response; a code other than 1000 (success) goes through onError.
        if (resultCode == 1000) onSuccess(poiResult.getPois(), null, null);
        else onError(null, null, null);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client exists only after locationActivie has run, hence the null check.
        if (mlocationClient != null)
            mlocationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Fixes with a nonzero error code are ignored, so location keeps running until a good
            // fix arrives.
            if (aMapLocation.getErrorCode() == 0) {
                // Location is stopped on the first good fix, so one fix triggers one search.
                mlocationClient.stopLocation();
                city = aMapLocation.getCity();
                mCurrentPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                doSearchQuery();
            }
        }
    }

    @Override
    protected void requestData() {
        doSearchQuery();
    }

    @Override
    protected void emptyLayoutClick() {
        // Tapping the empty layout reloads through onRefresh.
        onRefresh();
    }

    @Override
    protected void initData() {
        locationActivie();
        isVisableView(3);
    }

    public void setSearchKeyword(String keyword) {
        // The keyword is stored before onRefresh, so the reload uses the new value; before the
        // first fix it starts no search.
        keyWord = keyword;
        onRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The chosen place goes back through EventBus before the activity closes.
        EventBus.getDefault().post(new AppConstant().setType(10069).setObj(mSuperBaseAdapter.getAllData(position)));
        getActivity().finish();
    }
}
