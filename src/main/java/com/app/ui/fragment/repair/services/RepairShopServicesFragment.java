/*
 * Loads a business's services over the network and shows them as tabbed pages, one page per
 * service group. The request path is built from the host activity's "id" intent extra and
 * getmRequestType(). initData calls emptyLayoutClick, which shows view state 3 and calls
 * requestData. The result arrives in onSuccess, and initViewpager then builds one
 * RepairShopServicesItemFragment per group. getSelectAll later gathers, across all pages, the
 * services tapped at least once.
 */
package com.app.ui.fragment.repair.services;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.bean.business.BusinesServicesBean;
import com.app.bean.business.BusinessServiceListBean;
import com.app.bean.business.BusinessServicesGroupItemBean;
import com.app.http.HttpResponeListener;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.runjia.dingdang.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RepairShopServicesFragment extends BaseFragment<BusinesServicesBean> {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    /**
     * Stays null until a response with at least one group arrives, and getSelectAll returns an
     * empty list while it is null.
     */
    private ArrayList<Fragment> mFragment;
    private int mType;
    public void setType(int type){
        mType=type;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.repair_shop_services_fragment_layout;
    }

    @Override
    protected void initView() {
        mSlidingTabLayout=findView(R.id.shop_service_tab_id);
        mViewPager=findView(R.id.shop_service_page_item_id);
    }

    @Override
    protected void initData() {
       emptyLayoutClick();
    }

    private void initViewpager(BusinesServicesBean businesServicesBean){
        // A response with no groups shows view state 1 and leaves any earlier pages and mFragment
        // as they were.
        if(businesServicesBean.getGroups().size()==0){
            isVisableView(1);
        }else{
            isVisableView(0);
            // A new adapter and page list are made on each successful load, so a retry replaces
            // the pages instead of adding to them.
            mNewsFragmentStatePagerAdapter=new NewsFragmentStatePagerAdapter(getChildFragmentManager());
            mFragment=new ArrayList<>();
            // Services are shared out by matching group_id to the group's id. For example, groups
            // with ids 5 and 7 and services with group_ids 5, 7 and 5 give the first page two
            // services and the second page one. A service whose group_id matches no group appears
            // on no page.
            for(int i=0;i<businesServicesBean.getGroups().size();i++){
                RepairShopServicesItemFragment mRepairShopServicesItemFragment=new RepairShopServicesItemFragment();
                mRepairShopServicesItemFragment.setmTitle(businesServicesBean.getGroups().get(i).getName());
                List<BusinessServiceListBean> list=new ArrayList<>();
                for(int j=0;j<businesServicesBean.getServices().size();j++){
                    if(businesServicesBean.getServices().get(j).getGroup_id()==
                            businesServicesBean.getGroups().get(i).getId()){
                        list.add(businesServicesBean.getServices().get(j));
                    }
                }
                mRepairShopServicesItemFragment.setData(list);
                mFragment.add(mRepairShopServicesItemFragment);
            }
            mNewsFragmentStatePagerAdapter.setData(mFragment);
            mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
            // The tab strip is bound only after the adapter is set, so it sees the pages just
            // built.
            mSlidingTabLayout.setViewPager(mViewPager);
        }
    }

    @Override
    protected void requestData() {
        // The path is "/<id>/services/" followed by getmRequestType(); for example, id 12 gives
        // "/12/services/" and then that value. A missing "id" extra gives 0.
        OkGo.<BusinesServicesBean>get("https://api.app.example/business" + String.format("/%d/services/%s",
                getActivity().getIntent().getIntExtra("id",0),getmRequestType()))
                .tag(this)
                .execute(new HttpResponeListener<>(new TypeToken<BusinesServicesBean>() {
                },this));
    }

    @Override
    protected void emptyLayoutClick() {
        // State 3 is set before the request starts, so it stays shown until onSuccess or onError
        // replaces it.
        isVisableView(3);
        requestData();
        super.emptyLayoutClick();
    }

    @Override
    public void onSuccess(BusinesServicesBean businesServicesBean, Call call, Response response) {
        // A null body is shown as state 2, the same state onError uses.
        if(businesServicesBean !=null){
            initViewpager(businesServicesBean);
        }else{
            isVisableView(2);
        }
        super.onSuccess(businesServicesBean, call, response);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        isVisableView(2);
        super.onError(call, response, e);
    }
    public List<BusinessServiceListBean> getSelectAll(){
        List<BusinessServiceListBean> mGetSelectList=new ArrayList<>();
        if(mFragment==null){
            return mGetSelectList;
        }
        for(int i=0;i<mFragment.size();i++){
            // The cast holds because initViewpager only ever adds RepairShopServicesItemFragment
            // pages.
            RepairShopServicesItemFragment repairShopServicesItemFragment =(RepairShopServicesItemFragment)mFragment.get(i);
            mGetSelectList.addAll(repairShopServicesItemFragment.getSelect());
        }
        return mGetSelectList;
    }
}
