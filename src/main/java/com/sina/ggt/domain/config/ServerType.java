package com.sina.ggt.domain.config;

import com.nortevio.domain.MarketStatisticsListViewModel;

/**
 * 接口列表
 */
public enum ServerType implements MarketStatisticsListViewModel {
    /**
     * Each constant is a key into ServerConfig's PRODUCT and TEST maps, so a new constant needs an
     * entry in both. YWA_SINA_PROXY, GGT_USER and GGT_MESSAGE have no entry there, so looking them
     * up yields null.
     */
    MQTT, //mqtt地址
    YWA_SINA_PROXY, //动态代理服务
    TRADE,  //交易相关接口
    GGT_USER, //用户服务
    GGT_USER_INFO, //用户信息更新和获取
    GGT_USER_INFOV2, //用户信息更新和获取 V2版本
    NEW_LIVE, //新直播
    NEW_STOCK,//新股
    PUSH_DISPATCH,
    TextLiveHistory, //历史文字直播
    GGT_MESSAGE, //消息推送
    LIVE_OTHER, //其他直播相关接口
    QUOTE_LIST, //名股通行情接口
    USER_SMS,   //验证码接口
    FINDER,   //搜索接口
    GODEYE,   //题材选股
    BANNER,   //Banner
    APP_MANAGER,
    RJHY_QUOTE_MANAGE,
    RJHY_SECTOR,
    RJHY_QUOTE_SECTOR,
    RJHY_QUOTE_SEARCH,
    USER_ACTIVE,
    OUTERSPACE, //404接口
    TD_QUOTE_WARNING,//  交易预警
    TD_CONTRACT,// 交易合约
    QUESTION, //体系化直播话题接口
    SCRIPT_DISCLAIMER,  //直播免责声明
    TREND_TRACK,  //趋势跟踪法相关--预约开通
    TREND_TRACK_EDU,  //趋势跟踪法相关
    TREND_TRACK_WRAPPER,  //跟随者相关服务
    PMS,  //决策仪表盘
    VIDEO_DEDINATION,  //视频布防
    AI_QA,  //AI问答
    USER_SIGN_IN, //用户签到
    PROMOTION, //推广接口
    AI_DIAGNOSIS, //AI决策付 大饼法对应接口
    PLATE_VANE, //个股情绪
    MULTIDIMENSIONAL_SELECT, //多维选股、排雷选股
    RJHY_EDU, // 教育服务
    STOCK_HOLDER,
    BUSINESS_CHAIN,
    STOCK_POOL,
    BASE_EDU,
    STOCK_RECOGNITION,
    CHIP_DISTRIBUTE, // 筹码分布
    QUOTE_RX1_TYPE,// RX数据请求接口
    QUOTE_RX2_TYPE,// RX数据请求接口
    PLATE_FUNDS_NEW, // 板块资金流向图及数据
    INVITATION_CODE //邀请码
}
