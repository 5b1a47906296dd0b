package com.app.ui.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;

import java.util.List;

/**
 * 图片组轮播（动态图片、店铺图片），右下角显示 "当前页/总页数"。
 */
public class AppImageListBanner extends BaseBanner<AppAdvertBean> {

    private TextView mNumView;

    public AppImageListBanner(Context context) {
        this(context, null);
    }

    public AppImageListBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mNumView = new TextView(context);
        mNumView.setTextColor(Color.WHITE);
        mNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mNumView.setPadding((int) (8 * density), (int) (2 * density), (int) (8 * density), (int) (2 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x66000000);
        bg.setCornerRadius(10 * density);
        mNumView.setBackground(bg);
        mNumView.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.setMargins(0, 0, (int) (12 * density), (int) (12 * density));
        addView(mNumView, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNum(position);
            }
        });
    }

    @Override
    public void setSource(List<AppAdvertBean> list) {
        super.setSource(list);
        updateNum(mViewPager.getCurrentItem());
    }

    private void updateNum(int position) {
        int count = getSource().size();
        if (count <= 1) {
            mNumView.setVisibility(View.GONE);
        } else {
            mNumView.setVisibility(View.VISIBLE);
            mNumView.setText((position + 1) + "/" + count);
        }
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
