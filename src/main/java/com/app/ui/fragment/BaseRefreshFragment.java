package com.app.ui.fragment;

import com.runjia.dingdang.R;

import java.util.List;

/**
 * 分页列表的基础类：记录当前页码、每页条数和是否为刷新。
 * 列表接口返回 JSON 数组，少于 pageSize 条即到末页。
 */
public abstract class BaseRefreshFragment<T> extends BaseFragment<List<T>> {

    //是否刷新（从第一页重新加载）
    protected boolean isRefresh = true;
    //当前页码，从 1 开始
    protected int pageIndex = 1;
    //每页条数
    protected int pageSize = 10;

    /**
     * 分页参数
     *
     * @param type 0：地址还没有参数，返回 "?page=1&size=10"；1：地址已有参数，返回 "&page=1&size=10"
     */
    protected String getCurrentPage(int type) {
        return (type == 0 ? "?" : "&") + "page=" + pageIndex + "&size=" + pageSize;
    }

    /**
     * 默认布局：中转站工作单列表（取货/送货切换栏常显、排序栏、店铺筛选和下拉刷新列表），
     * 转运列表 MyTransferListOneFragment 不给布局时用它
     */
    @Override
    protected int getLayoutId() {
        return R.layout.my_transfer_list_main_one_layout;
    }
}
