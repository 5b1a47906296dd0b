/*
 * Builds the home feed. A GET request returns the page data, which fills a header holding a
 * scrolling banner and shortcut buttons. The rest of the response is flattened into one list of
 * AppMainListBean rows for MainOneFragmentAdapter. Pull-to-refresh reruns the same request, and
 * each success rebuilds the header and replaces every row, so nothing builds up between loads.
 * Taps on header shortcuts, banner slides, whole rows and row children all come back to this
 * fragment, which mostly starts another activity or posts an EventBus event.
 */
package com.app.ui.fragment.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.business.ArticlesListBean;
import com.app.bean.comodities.ComoditiesListBean;
import com.app.bean.main.AppMainBean;
import com.app.bean.main.AppMainListBean;
import com.app.bean.main.MainBusinessListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.integral.IntegralShoppingMailListActivity;
import com.app.ui.activity.promotion.ProMotionApplyActivity;
import com.app.ui.activity.promotion.PrompotionMyInfoActivity;
import com.app.ui.activity.repair.RepairListActivity;
import com.app.ui.activity.school.SchoolListActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.user.UserCouponListActivity;
import com.app.ui.activity.user.UserShoesSettledinActivity;
import com.app.ui.activity.vip.DingDangVipActivity;
import com.app.ui.adapter.main.MainOneFragmentAdapter;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.view.banner.HomeAppImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.ui.view.circleindicator.CircleIndicator;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.ViewFindUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the listener for its own recycler view, adapter, header buttons and banner, so the
 * callbacks below all read the fields set in initView and addHeader.
 */
public class MainFragmentOne extends BaseFragment<AppMainBean> implements View.OnClickListener, SuperRecyclerView.LoadingListener, SuperBaseAdapter.OnRecyclerViewItemChildClickListener, BaseBanner.OnItemClickL, SuperBaseAdapter.OnItemClickListener {
    protected com.superrecycleview.superlibrary.recycleview.SuperRecyclerView mRecyclerView;
    MainOneFragmentAdapter mSuperBaseAdapter;
    /**
     * Reassigned by each addHeader call, so banner taps resolve against the slide list of the
     * latest header.
     */
    private HomeAppImageBanner mAppImageBanner;
    private CircleIndicator mCircleIndicator;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_one_layout;
    }

    @Override
    protected void initView() {
        // Pull-down refresh is on and load-more is off, so the feed comes from a single request
        // and a refresh reloads it whole.
        mRecyclerView = findView(R.id.view_holder);

        //设置下拉刷新是否可见
        mRecyclerView.setRefreshEnabled(true);
        //设置是否可以上拉刷新
        mRecyclerView.setLoadMoreEnabled(false);
        // Routes the pull-down gesture to onRefresh, which calls requestData again.
        mRecyclerView.setLoadingListener(this);
        //同理，自定义下拉刷新样式
        mRecyclerView.setRefreshProgressStyle(22);
        //设置上拉加载样式
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        mSuperBaseAdapter = new MainOneFragmentAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        // The adapter reports both whole-row taps (onItemClick) and taps on child views
        // (onItemChildClick) back to this fragment.
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        mSuperBaseAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The first load uses the same request as pull-to-refresh.
        requestData();
    }

    /**
     * Rebuilds the single header from scratch. Old headers are removed first so repeated refreshes
     * do not stack banners. The view is inflated with a null parent, so inflation applies no
     * layout parameters from its root.
     */
    private void addHeader(List<AppAdvertBean> listTop) {
        mSuperBaseAdapter.removeAllHeaderView();
        //添加轮播
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_list_top_item_layout, null);
        mSuperBaseAdapter.addHeaderView(view);
        mAppImageBanner = ViewFindUtils.find(view, R.id.convenientBanner_id);
        mCircleIndicator = ViewFindUtils.find(view, R.id.news_banner_circle_indicator);

        // Each shortcut routes to onClick, which switches on the tapped view's id.
        ViewFindUtils.find(view, R.id.ripair_xx_id).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.ripair_xuxie_id).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.ripair_yh_id).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.ripair_dz_id).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.ripair_yy_id).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.main_shop_id).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.ripair_bd_id).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.jfth_click_id).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.dprz_click_id).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.ripair_dz_id).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.tgds_click_id).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.main_kq_id).setOnClickListener(this);


        mAppImageBanner.setOnItemClickL(this);
        // Slides are set, scrolling starts, and the indicator then binds to the banner's ViewPager
        // so it follows the slides just set.
        mAppImageBanner.setSource(listTop);
        mAppImageBanner.startScroll();
        mCircleIndicator.setViewPager(mAppImageBanner.getViewPager());
        // When the stored init-start flag is true the shop shortcut is hidden, so its main_shop_id
        // branch in onClick cannot be reached from this header.
        if (SharedPreferencesUtil.getInstance().getInitStart()) {
            ViewFindUtils.find(view, R.id.main_shop_id).setVisibility(View.GONE);
        }

    }

    @Override
    protected void requestData() {
        // The tag "main" identifies this request in OkGo. The listener parses the body into
        // AppMainBean through the TypeToken and delivers it to this fragment's onSuccess.
        GetRequest getRequest = OkGo.get("https://api.shop.example");
        getRequest.tag("main");
        getRequest.execute(new HttpResponeListener<AppMainBean>(new TypeToken<AppMainBean>() {
        }, this));
    }

    @Override
    public void onSuccess(AppMainBean bean, Call call, Response response) {
        // The refresh spinner is stopped before the guards. It therefore stops even when the
        // fragment is detached or the status is not 200; in those cases the list is left
        // unchanged.
        mRecyclerView.completeRefresh();
        if (getActivity() == null) return;
        if (response.code() != 200) return;
        // The header is rebuilt from top_banners on every success. The other sections become rows
        // in a fixed order: index banners, notices, recommendations, commodities, business,
        // articles. A null or empty section adds no rows.
        addHeader(bean.getTop_banners());
        List<AppMainListBean> listAppMainListBeen = new ArrayList<>();
        List<AppAdvertBean> indexBanner = bean.getIndex_banners();
        // Index banners, and the notices below, each become one row that carries the whole list.
        if (indexBanner != null && indexBanner.size() > 0) {
            AppMainListBean mainListBean = new AppMainListBean();
            mainListBean.setIndex_banners(indexBanner);
            listAppMainListBeen.add(mainListBean);
        }
        List<AppAdvertBean> listIndexNotice = bean.getIndex_notice();
        if (listIndexNotice != null && listIndexNotice.size() > 0) {
            AppMainListBean mainListBean = new AppMainListBean();
            mainListBean.setIndex_notice(listIndexNotice);
            listAppMainListBeen.add(mainListBean);
        }


        // Recommendations become a title row holding only a name and remark, then one row per
        // banner with groupType 1. For example, 3 banners give 4 rows. onItemClick only acts on
        // groupType 1 rows.
        List<AppAdvertBean> recom_banners = bean.getRecom_banners();
        if (recom_banners != null && recom_banners.size() > 0) {
            AppMainListBean mainListBean = new AppMainListBean();
            mainListBean.setGroupName("精选推荐");
            mainListBean.setGroupRemark("精品选择 为您推荐");
            listAppMainListBeen.add(mainListBean);
            for (int i = 0; i < recom_banners.size(); i++) {
                AppMainListBean appMainListBean = new AppMainListBean();
                appMainListBean.setId(recom_banners.get(i).getId());
                appMainListBean.setType(recom_banners.get(i).getType());
                appMainListBean.setParam(recom_banners.get(i).getParam());
                appMainListBean.setFace(recom_banners.get(i).getBanner());
                appMainListBean.setGroupType(1);
                listAppMainListBeen.add(appMainListBean);
            }
        }
        // Commodities likewise get a title row and then one row per item. Every item field,
        // group_id included, is copied across.
        List<ComoditiesListBean> comodities = bean.getComodities();
        if (comodities != null && comodities.size() > 0) {
            AppMainListBean mainListBean = new AppMainListBean();
            mainListBean.setGroupName("精选推荐");
            mainListBean.setGroupRemark("智能推荐您可能喜欢的");
            listAppMainListBeen.add(mainListBean);
            for (int i = 0; i < comodities.size(); i++) {
                AppMainListBean appMainListBean = new AppMainListBean();
                appMainListBean.setGroupType(comodities.get(i).getGroup_id());

                appMainListBean.setBusiness_id(comodities.get(i).getBusiness_id());
                appMainListBean.setFace(comodities.get(i).getFace());
                appMainListBean.setParam(comodities.get(i).getParam());
                appMainListBean.setType(comodities.get(i).getType());

                appMainListBean.setId(comodities.get(i).getId());
                appMainListBean.setCurrency(comodities.get(i).getCurrency());
                appMainListBean.setExplain(comodities.get(i).getExplain());
                appMainListBean.setTitle(comodities.get(i).getTitle());
                appMainListBean.setSold(comodities.get(i).getSold());
                appMainListBean.setQuantity(comodities.get(i).getQuantity());
                appMainListBean.setPrice(comodities.get(i).getPrice());
                appMainListBean.setOverdue(comodities.get(i).getOverdue());
                appMainListBean.setMarket(comodities.get(i).getMarket());
                appMainListBean.setGroup_id(comodities.get(i).getGroup_id());
                appMainListBean.setGift(comodities.get(i).getGift());
                // This overrides the groupType set from getGroup_id above, so every commodity row
                // ends with groupType 2, while group_id still holds the group.
                appMainListBean.setGroupType(2);
                appMainListBean.setPromotion(comodities.get(i).getPromotion());
                listAppMainListBeen.add(appMainListBean);
            }
        }
        //首页商品

        MainBusinessListBean business = bean.getBusiness();
        // A non-null business adds two rows: a title row, then one row holding the whole
        // MainBusinessListBean.
        if (business != null) {
            AppMainListBean mainListBean = new AppMainListBean();
            mainListBean.setGroupName("商品推荐");
            mainListBean.setGroupRemark("智能推荐您可能喜欢的");
            listAppMainListBeen.add(mainListBean);


            AppMainListBean mainListBeanTrue = new AppMainListBean();
            mainListBeanTrue.setBusiness(business);
            listAppMainListBeen.add(mainListBeanTrue);
        }

        List<ArticlesListBean> listArticlesListBeen = bean.getArticles();

        // Articles become a single row with the full list, placed last.
        if (listArticlesListBeen != null && listArticlesListBeen.size() > 0) {
            AppMainListBean mainListBean = new AppMainListBean();
            mainListBean.setArticles(listArticlesListBeen);
            listAppMainListBeen.add(mainListBean);
        }
        // Clearing before adding makes each load replace the feed instead of appending to it.
        mSuperBaseAdapter.clearAll();
        mSuperBaseAdapter.addData(listAppMainListBeen);

    }

    @Override
    public void onClick(View v) {
        // The four repair shortcuts open RepairListActivity with the type extra set to 0, 1, 2 or
        // 3. The other shortcuts open fixed screens or post an event.
        switch (v.getId()) {
            case R.id.ripair_xx_id:
                Intent intent = new Intent();
                intent.putExtra("type", 0);
                startMyActivity(intent, RepairListActivity.class);
                break;
            case R.id.ripair_xuxie_id:
                intent = new Intent();
                intent.putExtra("type", 1);
                startMyActivity(intent, RepairListActivity.class);
                break;
            case R.id.ripair_yh_id:
                intent = new Intent();
                intent.putExtra("type", 2);
                startMyActivity(intent, RepairListActivity.class);
                break;
            case R.id.ripair_yy_id:
                intent = new Intent();
                intent.putExtra("type", 3);
                startMyActivity(intent, RepairListActivity.class);
                break;
            case R.id.ripair_bd_id:
                startMyActivity(UserCouponListActivity.class);
                break;
            case R.id.dprz_click_id:
                startMyActivity(UserShoesSettledinActivity.class);
                break;
            case R.id.jfth_click_id:
                startMyActivity(IntegralShoppingMailListActivity.class);
                break;
            case R.id.main_shop_id:
                // Starts no screen; instead it posts an AppConstant of type 1016 to the default
                // EventBus for whichever subscriber handles it.
                EventBus.getDefault().post(new AppConstant().setType(1016));
                break;
            case R.id.ripair_dz_id:
                startMyActivity(SchoolListActivity.class);
                break;
            case R.id.tgds_click_id:
                // Tests bit 4 of the stored user type. For example, 16 (0b10000) or 18 (0b10010)
                // masks to 16 and opens the info screen, while 15 (0b01111) masks to 0 and opens
                // the apply screen.
                if((SharedPreferencesUtil.getInstance().getUserType()&(1<<4))==(1<<4)){
                    startMyActivity(PrompotionMyInfoActivity.class);
                }else {
                    startMyActivity(ProMotionApplyActivity.class);
                }
                break;
            case R.id.main_kq_id:
                startMyActivity(DingDangVipActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // onSuccess then replaces both the header and the rows.
        requestData();
    }

    /**
     * Left empty because load-more is disabled in initView.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * The position indexes the adapter's combined data, so getAllData(position) is the row whose
     * child was tapped. ShopDetailActivity is started through the host cast to BaseActivity, and
     * the cast throws ClassCastException if the host is another type.
     */
    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        if (view.getId() == R.id.pay_click) {
            Intent intent = new Intent();
            intent.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
            ((BaseActivity) getActivity()).startMyActivity(intent, ShopDetailActivity.class);

        } else if (view.getId() == R.id.main_list_rz_item_add_click_id) {
            startMyActivity(UserShoesSettledinActivity.class);
        } else if (view.getId() == R.id.more_click_id) {
            startMyActivity(SchoolListActivity.class);
        }
    }

    /**
     * For a slide tap, the banner maps the position to its AppAdvertBean, and AppConfig opens a
     * screen from that bean's type and param.
     */
    @Override
    public void onItemClick(int position) {
        AppAdvertBean appAdvertBean = mAppImageBanner.getItemPosition(position);
        AppConfig.startTypeActivity(appAdvertBean.getType(), appAdvertBean.getParam(), getActivity(), false);
    }

    /**
     * Only recommendation rows (groupType 1) respond to a row tap. Commodity rows (groupType 2),
     * title, business and article rows do nothing here.
     */
    @Override
    public void onItemClick(View view, int position) {
        AppMainListBean appMainListBean= mSuperBaseAdapter.getAllData(position);
        if(appMainListBean.getGroupType()==1){
            AppConfig.startTypeActivity(appMainListBean.getType(), appMainListBean.getParam(), getActivity(), false);
        }
    }
}
