/*
 * Wraps the top-level product categories in a rows list, each of which may hold subcategories.
 */
package com.app.bean.shop;

import java.util.List;

/**
 * 商品分类
 */
public class ShopGroupItemBean {
    private List<ShopGroupListBean> rows;

    public List<ShopGroupListBean> getRows() {
        return rows;
    }

    public void setRows(List<ShopGroupListBean> rows) {
        this.rows = rows;
    }
}
