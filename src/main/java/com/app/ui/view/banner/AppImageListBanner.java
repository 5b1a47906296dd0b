/*
 * Banner for image lists that creates one full-size, center-cropped ImageView per AppAdvertBean,
 * loading the bean's banner value when BaseBanner's adapter asks for the page.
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
 * 图片组轮播（动态图片、店铺图片）。
 */
public class AppImageListBanner extends BaseBanner<AppAdvertBean> {

    public AppImageListBanner(Context context) {
        this(context, null);
    }

    public AppImageListBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position is the data index passed by BaseBanner's adapter, so it maps one to one onto
        // getSource().
        ThisAppApplication.loadImage(getItemPosition(position).getBanner(), imageView);
        return imageView;
    }
}
