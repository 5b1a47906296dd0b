/*
 * Banner whose pages are full-size, center-cropped images, one per AppAdvertBean, built on demand
 * by BaseBanner's pager adapter.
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
 * 广告图轮播（启动页广告、商品详情图），每页一张铺满的图片，图片地址为 AppAdvertBean.getBanner()。
 */
public class AppImageBanner extends BaseBanner<AppAdvertBean> {

    public AppImageBanner(Context context) {
        super(context);
    }

    public AppImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // getItemPosition reads mDatas directly, so position must be a valid data index; the
        // bean's banner value and the view go to ThisAppApplication.loadImage.
        ThisAppApplication.loadImage(getItemPosition(position).getBanner(), imageView);
        return imageView;
    }
}
