package com.sina.ggt.domain.config;

import com.nortevio.domain.KeyStrings;

/**
 * 页面地址列表
 */
public enum PageType implements KeyStrings {

    /**
     * Each constant is a KeyStrings key into the map PageFactory returns. Enum keys match by
     * identity, so renaming or removing one changes every lookup that uses it, and a new constant
     * resolves to nothing until it is mapped.
     */
    OPEN_ACCOUNT, //开户界面
    OPEN_ACCOUNT_SETTING, //开户状态页面
    QUOTE_NEWS, //新闻详情
    QUOTE_REPORT, //个股调研报告
    QUOTE_GMG_INFO, //高门槛试读介绍
    QUOTE_GMG_FINANCE,//vip课程
    QUOTE_GMG_INTRO_DETAIL, //Vip介绍
    QUOTE_FINANCIAL_REPORT, //理财报告
    QUOTE_FINANCE_DETAIL,//理财详情
    QUOTE_FINANCE_COURSE_DETAIL,//课程详情
    QUOTE_ETF_INTRO,//ETF指数介绍
    NEWS_VIDEO_DETAIL, //视频全屏
    OTHER_ABOUT_US, //关于我们
    OTHER_PRIVACY_STATEMENT, //隐私声明
    OTHER_USER_AGREEMENT, //用户协议
    OTHER_PRIVACY_POLICY_DISCLAIMER, //免责申明
    PERMISSION_OPEN_INSTRUCTION, //开启权限说明
    DISCLAIMER, //用户风险告知书
    RECOMMEND_ARTICLE, //A股推荐文章
    RECOMMEND_US_HK_ARTICLE,//美港股推荐文章
    AI_EXAMINE_RESULT,// 实战计划-智能审核结果页
    SELECT_STOCK_GLXG, //大师选股-个股信息
    SELECT_STOCK_HOT_EXPLAIN, //热点解读
    RECOMMEND_VIDEO_DETAIL, //推荐文章页面新增的视频播放落地页
    TEACHER_LIVE_ROOM,//老师直播间
    /**
     * The MINI_ constants have no label; their meaning lives only in whatever URL they are mapped
     * to.
     */
    MINI_INDEX,
    MINI_VIDEO_DETAIL,
    MINI_STOCK_DETAIL,
    MINI_CONTACT,
    MINI_PAY,
    HOT_TOPIC_NEWS, //热点新闻----包括事件和题材
    RESEARCH_REPORT, //---机构牛首页
    CHART_DETAIL_F10,//图表的F10连接
    TD_ACTIVITY_RANKING,//模拟交易排行榜
    TD_ACTIVITY_BONUS,//模拟交易排榜翻倍
    TD_ACTIVITY_LOTTERY,//模拟交易大盘激活抽奖
    TD_ACTIVITY_LOTTERY_RECORD,//模拟交易大盘抽奖记录
    /**
     * TD_ACTIVITY_RULE and SIMULATE_RULE carry the same label but are separate keys, so each needs
     * its own URL entry.
     */
    TD_ACTIVITY_RULE,//模拟交易规则
    TD_ACTIVITY_DEAL_RULE,//模拟交易
    TD_ACTIVITY_PREVIEW,//模拟交易开启预告弹窗
    SIMULATE_RULE,//模拟交易规则
    USER_SIGN_IN,//签到
    LOGOUT, //注销协议
    COLUMN_SHARE,//赚钱专栏分享页面
    SUBJECT_SHARE,//核心选项分享页面
    OPEN_LEVEL_TWO,//开二级账户
    QUOTE_INTRO,//高门槛视频介绍
    QUOTE_HIGH_INTRO,//高门槛公告
    WIN_INDEX,//赢了指数
    FIVE_COLOR_INDEX,//趋势跟踪首页指数入口
    FLOW_CAPITAL_INTRO,//资金流向说明
    TJQ_INDEX,//趋势阶跃
    MAIN_JETTON_INDEX_INTRODUCTION, //主股力量指标（首页：TD直播、直播列表）
    AMBITION_INDEX, // 凌云壮志（首页：TD直播、直播列表）
    RAINBOW_INDEX, //趋势彩虹（首页：TD直播、直播列表、每日早读）
    PAY_PROTOCOL, //用户购买会员协议
    TREND_TRACK,//趋势跟踪法介绍
    SEARCH_INFO, //搜索页关键词落地页
    COMPANY_XMIND,//公司思维导图
    CROTCH_METTING,//个股交流会
    AI_DIAGNOSIS_DESCRIPTION,//决策付介绍
    COURSE_ORDER_DETAIL,//课程订单支付页面
    COURSE_ORDER_CONFIRM,//课程订单确认页面
    VIP_DETAIL_INTRO,//vip权益介绍
    RISK_EVALUATING,//动态风险测评
    MULTI_UPDATE_PAGE,//多形态升级介绍
    VIP_BS_SIGNAL,//vip能量棒介绍页
    VIP_UPGRADE_POP_INTRO,//vip会员升级弹窗介绍
    USER_ACCESS_VOLUME, //用户流量协议，360评估协议
    FRESHMEN_LETTER, //首页新手学投资--新手必读，主力大资金吸筹，投资入门
    E_BOOK_COLUMN, //电子书栏目
    CHAIN_STRUCTURE_PAGE, //产业链结构页面
    CYQ_INTRODUCTION, //筹码分布功能介绍
    RIR_INTRO, //研报详情页
    TREND_HONGTU_INTRO,//红筹新三板说明页
    UP_SPACE_INTRO,//创作者拉新页
    FQ_AND_PRICE,//除权价格
    MINE_SWEEPING,//排雷选股
    REFUND_ORDER,//订单退款

}
