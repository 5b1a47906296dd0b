/*
 * Builds the home feed, where each AppMainListBean becomes one of seven row kinds: image banner,
 * notice ticker, group header, featured item, liked item, shop block or horizontal tutorial strip.
 * getItemViewLayoutId picks the layout and convert fills it, and both use the same ordered checks,
 * so a bean that passes several tests takes the first one in both places. Shop rows nest a
 * MainShopListAdapter. This adapter's own onClick swaps that nested list between recommended, new
 * and nearby shops, using fields stored by the most recent shop bind. Article rows nest a
 * horizontal MainHRecycleGroupAdapter that opens a detail screen on tap.
 */
package com.app.ui.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.business.ArticlesListBean;
import com.app.bean.business.BusinessListBean;
import com.app.bean.main.AppMainListBean;
import com.app.bean.main.MainBusinessListBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.repair.RepairShopSeviceMainActivity;
import com.app.ui.activity.school.SchoolDetailActivity;
import com.app.ui.view.banner.HomeAppImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.ui.view.tagview.TagBaseAdapter;
import com.app.ui.view.tagview.TagCloudLayout;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.runjia.dingdang.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import me.bakumon.library.view.BulletinView;

/**
 * Also serves as the click listener for the three shop tab views bound in convert.
 */
public class MainOneFragmentAdapter extends SuperBaseAdapter<AppMainListBean> implements View.OnClickListener {


    /**
     * Written only by a shop row bind and read by onClick. Each shop bind replaces it with a new
     * adapter, so the tabs act on the most recently bound shop row.
     */
    private MainShopListAdapter mMainShopListAdapter;
    /**
     * The shop row's RecyclerView. Its tag carries the business bean that onClick reloads lists
     * from.
     */
    private RecyclerView mRecyclerView;
    private Context mContext;

    public MainOneFragmentAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The tests must run in the same order as in getItemViewLayoutId, because each branch looks up
     * views that exist only in the layout chosen there. A bean that matches no test binds nothing.
     */
    @Override
    protected void convert(BaseViewHolder holder, AppMainListBean bean, int position) {


        if (bean.getIndex_banners() != null && bean.getIndex_banners().size() > 0) {
            HomeAppImageBanner banner = holder.getView(R.id.banner_img_id);
            // The width passed is the full screen minus two space_12 offsets, with 200 and 750
            // alongside.
            AppConfig.setViewLayoutViewHeight(banner, 200, 750, AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.space_12) * 2);
            banner.setSource(bean.getIndex_banners());
            banner.startScroll();
            // A click looks up the advert at that position and opens the screen chosen by its type
            // and param.
            banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    AppAdvertBean bannerBean = banner.getItemPosition(position);
                    AppConfig.startTypeActivity(bannerBean.getType(), bannerBean.getParam(), mContext, false);
                }
            });
        } else if (bean.getIndex_notice() != null && bean.getIndex_notice().size() > 0) {
            BulletinView bulletinView = holder.getView(R.id.id3);
            // A new MainBulletinAdapter is built from the notice list on every bind.
            bulletinView.setAdapter(new MainBulletinAdapter(mContext, bean.getIndex_notice()));
            // The add button's tap is routed as an item child click rather than handled in this
            // class.
            holder.setOnClickListener(R.id.main_list_rz_item_add_click_id, new OnItemChildClickListener());
        } else if (!StringUtil.isEmptyString(bean.getGroupName())) {
            holder.setText(R.id.group_title_id, bean.getGroupName());
            holder.setText(R.id.remarl, bean.getGroupRemark());
        } else if (bean.getGroupType() == 1) {
            //精选推荐
            ThisAppApplication.loadImage(bean.getFace(), holder.getView(R.id.face));
        } else if (bean.getGroupType() == 2) {
            //猜你喜欢
            ThisAppApplication.loadImage(bean.getFace(), holder.getView(R.id.main_list_ulike_item_img_id));
            holder.setText(androidx.media.R.id.title, bean.getTitle());
            holder.setText(R.id.remark, bean.getExplain());
            holder.setText(R.id.price, "￥" + bean.getPrice());
            holder.setText(R.id.yprice, bean.getMarket() + "");
            TextView marketPrice = holder.getView(R.id.yprice);
            // setFlags replaces the paint's flags, leaving only strike-through and anti-aliasing,
            // so the market price is drawn crossed out.
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            TagCloudLayout tagParentView = holder.getView(R.id.tag_item_id);
            tagParentView.setAdapter(new TagBaseAdapter(mContext, bean.getPromotion()));
            holder.setOnClickListener(R.id.pay_click, new OnItemChildClickListener());
        } else if (bean.getBusiness() != null) {
            //商铺
            mMainShopListAdapter = new MainShopListAdapter(mContext);
            // Each shop bind makes a fresh nested adapter, and onClick needs both it and this
            // RecyclerView, so they are kept in fields.
            mRecyclerView = holder.getView(R.id.shop_recycle_id);
            // Keeping the business bean on the view's tag lets onClick reload any of its three
            // lists later.
            mRecyclerView.setTag(bean.getBusiness());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(mMainShopListAdapter);
            // The list starts on the recommended shops, the same list tab 0 loads.
            mMainShopListAdapter.addData(bean.getBusiness().getRecommend());
            mMainShopListAdapter.setOnItemChildClickListener(new OnRecyclerViewItemChildClickListener() {
                @Override
                public void onItemChildClick(SuperBaseAdapter adapter, View view, int postion) {
                    // Dials only when the shop has a non-empty phone number. The tap comes from
                    // the call area that MainShopListAdapter routes as a child click.
                    if (!StringUtil.isEmptyString(mMainShopListAdapter.getItem(postion).getTel()))
                        AppConfig.callPhone(mContext, mMainShopListAdapter.getItem(postion).getTel());
                }
            });
            mMainShopListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    Intent it = new Intent();
                    // The shop id is sent under the key id. The cast requires mContext to be a
                    // BaseActivity.
                    it.putExtra("id", mMainShopListAdapter.getAllData().get(postion).getId());
                    ((BaseActivity) mContext).startMyActivity(it, RepairShopSeviceMainActivity.class);
                }
            });
            // Tags 0, 1 and 2 tell onClick which list to load: recommended, new or nearby.
            holder.setTag(R.id.shop_click1_id, 0);
            holder.setTag(R.id.shop_click2_id, 1);
            holder.setTag(R.id.shop_click3_id, 2);
            holder.setOnClickListener(R.id.shop_click1_id, this);
            holder.setOnClickListener(R.id.shop_click2_id, this);
            holder.setOnClickListener(R.id.shop_click3_id, this);
        } else if (bean.getArticles() != null && bean.getArticles().size() > 0) {
            //教程列表
            MainHRecycleGroupAdapter mainHRecycleGroupAdapter = new MainHRecycleGroupAdapter(mContext);
            RecyclerView recyclerView = holder.getView(R.id.hrecycle_view_id);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(mainHRecycleGroupAdapter);
            mainHRecycleGroupAdapter.addData(bean.getArticles());
            mainHRecycleGroupAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    Intent it = new Intent();
                    // Opens the article's detail screen with its id under the key id, and needs
                    // the same BaseActivity cast.
                    it.putExtra("id", mainHRecycleGroupAdapter.getAllData().get(postion).getId());
                    ((BaseActivity) mContext).startMyActivity(it, SchoolDetailActivity.class);
                }
            });
            holder.setOnClickListener(R.id.more_click_id, new OnItemChildClickListener());
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, AppMainListBean bean) {

        // The first matching test wins, so group types 1 and 2 count only when a bean has no
        // banners, no notices and no group name.
        if (bean.getIndex_banners() != null && bean.getIndex_banners().size() > 0) {

            return R.layout.main_list_lq_item_layout;
        } else if (bean.getIndex_notice() != null && bean.getIndex_notice().size() > 0) {

            return R.layout.main_list_rz_item_layout;
        } else if (!StringUtil.isEmptyString(bean.getGroupName())) {

            return R.layout.main_list_group_item_layout;
        } else if (bean.getGroupType() == 1) {
            //精选推荐
            return R.layout.main_list_group_jxtj_item_layout;
        } else if (bean.getGroupType() == 2) {
            //猜你喜欢

            return R.layout.main_list_group_ulike_item_layout;
        } else if (bean.getBusiness() != null) {
            //商铺
            return R.layout.main_list_shop_item_layout;
        } else if (bean.getArticles() != null && bean.getArticles().size() > 0) {

            return R.layout.main_list_hrecycle_group_item_layout;
        }
        // Returns 0 when no test matches, and convert then leaves the row unbound.
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Every child of the tapped view's parent is reset to the unselected colour at 15 dip, so
        // each sibling must be a TextView. The tapped one is then raised to the selected colour at
        // 17 dip.
        int count = ((ViewGroup) v.getParent()).getChildCount();
        for (int i = 0; i < count; i++) {
            ((TextView) ((ViewGroup) v.getParent()).getChildAt(i)).setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.main_list_shop_group_noselect_color));
            ((TextView) ((ViewGroup) v.getParent()).getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
        ((TextView) v).setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.main_list_shop_group_select_color));
        ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // The tag set at bind time picks the list: 0 loads recommended, 1 loads new, and any other
        // value loads nearby.
        int type = (int) v.getTag();
        MainBusinessListBean mainBusinessListBean = (MainBusinessListBean) mRecyclerView.getTag();
        // Clearing first makes the chosen list replace the previous one instead of appending to
        // it.
        mMainShopListAdapter.clearAll();
        if (type == 0) {
            mMainShopListAdapter.addData(mainBusinessListBean.getRecommend());
        } else if (type == 1) {
            mMainShopListAdapter.addData(mainBusinessListBean.getNews());
        } else {
            mMainShopListAdapter.addData(mainBusinessListBean.getNearby());
        }

    }

}
