/*
 * Collects the server endpoint addresses as string constants, each built by appending a path to
 * the base address or to another constant, as shop extends mall. LOGIN_CODE holds a %s placeholder
 * that String.format fills with a value between the users path and /login.
 */
package com.app.http;

public class HttpUrls {
    /**
     * Every endpoint is built from this base, so changing it moves them all.
     */
    public static final String PRIMARY_URL = "https://api.mallservice.example";


    /**
     * Resolves to the same address as journals.
     */
    public static final String FIND_LIST = HttpUrls.PRIMARY_URL + "/journals";
    //获取用户详情
    public static final String USER = PRIMARY_URL + "/users";
    //文件上传
    public static final String file = PRIMARY_URL + "/files";
    //广告
    public static final String ads = PRIMARY_URL + "/ads";
    //    文章
    public static final String articles = PRIMARY_URL + "/articles";
    //    商家列表
    public static final String business = PRIMARY_URL + "/business";
    //    充值卡
    public static final String cards = PRIMARY_URL + "/cards";
    //    评论
    public static final String comments = PRIMARY_URL + "/comments";
    //    优惠卷
    public static final String coupons = PRIMARY_URL + "/coupons";
    //    反馈
    public static final String feedback = PRIMARY_URL + "/feedback";
    //    帮助
    public static final String helps = PRIMARY_URL + "/helps";
    //    日志
    public static final String journals = PRIMARY_URL + "/journals";
    //商城相关
    public static final String mall = PRIMARY_URL + "/mall";
    //订单
    public static final String orders = PRIMARY_URL + "/orders";
    //登录
    public static final String LOGIN_CODE = USER + "/%s/login";
    //    商品
    public static final String shop = mall + "/commodities";
}
