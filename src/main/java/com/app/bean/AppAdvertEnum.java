/*
 * Maps ad click actions to integer codes. Each constant carries its code, getIndex returns it, and
 * getEnum turns a code from data back into a constant. getEnum returns none for any code it does
 * not list.
 */
package com.app.bean;

public enum AppAdvertEnum {
    /**
     * 无事件 0
     */
    none(0),
    /**
     * 跳转url地址 1
     */
    web(1),
    /**
     * 跳转文章ID 2
     */
    article(2),
    /**
     * 跳转商家ID 3
     */
    business(3),
    /**
     * 跳转商品ID 4
     */
    commodity(4),
    /**
     * 跳转养车日志ID 5
     */
    journal(5),
    /**
     * 跳转维修单订单ID 6
     */
    order(6),
    /**
     * 跳转卡包 7
     */
    card(7),
    /**
     * 跳转积分中心 8
     */
    integral(8),

    /**
     * Its code is 61, not 9, so it does not follow the run of codes 0 to 8.
     */
    serviceOrder(61);

    private int index;

    AppAdvertEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * For example, getEnum(61) returns serviceOrder, while getEnum(9) or getEnum(-1) falls to
     * default and returns none.
     */
    public static AppAdvertEnum getEnum(int type) {
        switch (type) {
            case 0:
                return none;
            case 1:
                return web;
            case 2:
                return article;
            case 3:
                return business;
            case 4:
                return commodity;
            case 5:
                return journal;
            case 6:
                return order;
            case 7:
                return card;
            case 8:
                return integral;
            case 61:
                return serviceOrder;
            default:
                return none;
        }
    }
}
