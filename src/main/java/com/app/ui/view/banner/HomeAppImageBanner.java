/*
 * Home-screen banner that builds one center-cropped, full-size ImageView per AppAdvertBean; its
 * page dots come from a CircleIndicator bound to getViewPager().
 */
package com.app.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;

/**
 * 首页顶部轮播，页码圆点由外面的 CircleIndicator 绑定 getViewPager() 显示。
 */
public class HomeAppImageBanner extends BaseBanner<AppAdvertBean> {

    public HomeAppImageBanner(Context context) {
        this(context, null);
    }

    public HomeAppImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is requested each time the adapter instantiates the page, so pages recreated
        // after being destroyed load again.
        ThisAppApplication.loadImage(getItemPosition(position).getBanner(), imageView);
        return imageView;
    }
}
