package com.app.ui.view.banner;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;

/**
 * 首页顶部轮播（圆角），页码圆点由外面的 CircleIndicator 绑定 getViewPager() 显示。
 */
public class HomeAppImageBanner extends BaseBanner<AppAdvertBean> {
    //圆角 dp
    private static final float CORNER_DP = 6;

    public HomeAppImageBanner(Context context) {
        this(context, null);
    }

    public HomeAppImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = CORNER_DP * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    @Override
    protected View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ThisAppApplication.loadImage(getItemPosition(position).getBanner(), imageView);
        return imageView;
    }
}
