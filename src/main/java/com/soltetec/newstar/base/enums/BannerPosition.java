/*
 * Advertising slots on screens such as home, the user page and quotes, each mapped to the key
 * string held in position. BANNER_HOME_2 is the only constant without a description.
 */
package com.soltetec.newstar.base.enums;

/**
 * 广告位
 */

public enum BannerPosition {
    BANNER_HOME_2("newhxg.home.banner"),

    /**
     * 首页3广告位
     */
    BANNER_HOME_3("newhxg.home.advertisement"),

    /**
     * 我的页面广告位
     */
    BANNER_ME_CENTER("me"),

    /**
     * 上帝视角界面广告位
     */
    BANNER_GOD_EYE("tyc"),

    /**
     * 行情页页面广告位
     */
    BANNER_QUOTE_AD("quote.ad"),

    /**
     * 悬浮广告位
     */
    BANNER_FLOAT_AD("hxg.simulate.trade.floating"),

    /**
     *模拟交易大赛广告位
     */
    BANNER_SIMULATE("Ag_mnjy_banner"),

    /**
     *分类行情广告位
     */
    BANNER_CATEGORY_STOCK("9fzt.guding.yingxiao"),

    /**
     * 实时资讯广告位
     */
    BANNER_REAL_TIME("news.marketing.ad"),

    /**
     * VIP广告位
     */
    BANNER_VIP_TAB("jfqlvip")
    ;

    /**
     * Public and not final, so assigning it changes the key for every user of that constant.
     */
    public String position;

    BannerPosition(String position) {
        this.position = position;
    }
}
