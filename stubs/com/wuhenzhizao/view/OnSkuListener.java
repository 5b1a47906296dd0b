/*
 * Stand-in for com.wuhenzhizao.view.OnSkuListener of the sku selection view (not served here):
 * told by SkuSelectScrollView of every pick and unpick, and of the SKU once every attribute has a
 * value.
 */
package com.wuhenzhizao.view;

import com.wuhenzhizao.bean.Sku;
import com.wuhenzhizao.bean.SkuAttribute;

public interface OnSkuListener {

    /** A value was picked (key and value of the attribute). */
    void onSelect(SkuAttribute skuAttribute);

    /** The picked value was tapped again and is no longer picked. */
    void onUnselect(SkuAttribute skuAttribute);

    /** Every attribute has a value; the SKU that has exactly these values. */
    void onSkuSelected(Sku sku);
}
