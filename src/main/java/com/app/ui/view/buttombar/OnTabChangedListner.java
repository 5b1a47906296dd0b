/*
 * Callback from AlphaTabsIndicator after a page change, carrying the new page index.
 */
package com.app.ui.view.buttombar;

/**
 * 底部Tab切换的回调，num 为新选中的Tab位置（也是ViewPager的页码）。
 */
public interface OnTabChangedListner {
    void onTabSelected(int num);
}
