/*
 * Lists the link paths the navigation helpers recognize, each with a numeric id and a flag saying
 * whether it is handled. fromValue maps a URI path to a constant by exact, case-sensitive
 * comparison and falls back to UNKNOW, never null. NuggetNavigationMessage parcels constants by
 * ordinal, so declaration order fixes how each one is encoded.
 */
package com.soltetec.newstar.provider.navigation;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.NBApplication;

public enum NavigationTarget {
    /**
     * This is the only constant with needHandle false; the navigate methods test for it before
     * needHandle and show the update dialog.
     */
    UNKNOW("-1", 1, false),
    /**
     * AWAKE1 matches an empty path and AWAKE2 a bare "/"; both have id 1000, so an id does not
     * identify one constant.
     */
    AWAKE1("", 1000, true),
    AWAKE2("/", 1000, true),
    INDEX("/index",1001,true),
    LIVE_TEXT("/live_text",1002,true),
    LIVE_VIDEO("/live_video",1003,true),
    SEARCH("/stock_search",1004,true),
    /**
     * Ids skip numbers (1004 to 1008 here), so they can't be derived from ordinals or the reverse.
     */
    OPTIONAL_LIST("/optional_list",1008,true),
    QUOTE_DETAIL_INDIVIDUAL("/stock_detail",1009,true),
    QUOTE_DETAIL_INDIVIDUAL_GMG("/ggt_stock_detail",1010,true),
    QUOTE_LIST("/quotation_list",1011,true),
    CHOICE_LIST("/jx_list",1012,true),
    MINE("/me",1013,true),
    WEB("/web",1014,true),
    HOME_EXCLUSIVE("/home_exclusive_news_list",1016,true),
    HOME_OPTIONAL("/home_optional_news_list",1017,true),
    HOME_HK_NEWS("/home_hk_news_list",1018,true),
    HOME_US_NEWS("/home_us_news_list",1019,true),
    HOME_DISCOVER("/home_discover_news_list",1020,true),
    HOME_REAL_TIME_NEWS("/home_7x24_list",1021,true),
    LOGIN("/login",1022,true),
    OPEN_ACCOUNT("/home_openAccount",1023,true),
    LIVE_COMMENTARY("/home_liveCommentary",1024,true),
    DAILY_BEST_STOCK("/daily_best_stock",1028,true),
    INDEX_CLOUD_MAP("/index_cloud_map",1029,true),
    LIVE_ROOM("/live_room",1030,true),
    SECTOR("/sector",3001,true),
    GODEYE("/godeye",3002,true),
    AIEXAMINE("/aiexamine",3003,true),
    GOLDWASHINGS("/goldwashings",3005,true),
    QUANTIZATION("/quantization",3006,true),
    BULLANDBEAR("/bullandbear",3007,true),
    AUDIOS("/audios",3008,true),
    PUBLISH_HOME("/publishHome",3009,true),
    VIDEO("/video",3010,true),
    VIWEPOINT("/point",3011,true),
    HOTTOPIC("/hotTopic",3012,true),
    HOTTOPICDETAIL("/hotTopicDetail",3013,true),
    REPORTCHOICE("/reportChoice",3014,true),
    REPORTNUGGET("/reportNugget",3015,true),
    SUBJECT_LIST("/subject",3017,true),
    AI_CHOOSE("/aiChoose",3018,true),
    STRATEGY_CHOOSE("/strategyChoose",3019,true),
    CHOOSE_STOCK("/chooseStock",3020,true),
    CONVERSATION_LIST("/conversation_list",3021,true),
    CHAT("/main_conversation_list",3022,true),
    SIMULATION_HOME("/simulation_home",3023,true),
    COLUMN_DETAIL("/column",3024,true),
    LIVE_ROOM_NEW("/live",3025,true),
    ABNORMAL("/stock_abnormal",3026,true),
    STOCK_WIND("/stock_wind",3027,true),
    MINI_PROGRAM("/miniprogram",3028,true),
    STOCK_READ_FINANCIAL_REPORT("/stock_read_financial_report",3029,true),
    WECHAT_SUBSCRIBE_MSG("/auth_wechat_subscribeMsg",3030,true),
    SIGN_BENEFIT("/record_welfare",3031,true),
    STOCK_TRADE("/stock_trade",3032,true),
    AI_ROBOT("/ai_robot",3033,true),
    QUOTATION("/quotation",3034,true),
    GOD_EYE_RESULT("/godeye_result",3035,true),
    GO_REALTIME_DETAIL("/724detail",3036,true),
    GO_QUOTE_DETAIL("/stock_page",3038,true),
    TAB_VIP("/vip",3043,true),
    COURSE_ORDER_LIST("/courseOrderList",3044,true),//课程列表
    GO_SEARCH("/indicatorSearch",3045,true),//指标列表
    QUESTION_ANSWER("/paper_page",3046,true),//答题详情
    COURSE_DETAIL("/course",3047,true),//课程详情
    MAIN_TRACK("/main_track",3049,true),//主线赛道
    FLOATING_CAPITAL("/floatingCapital",3050,true),//异动资金
    SIX_DIMENSIONS("/sixDimensions",3051,true),//六维炒股
    TECHNOLOGY_STOCK_POOL("/technologyStockPool",3052,true),//牛市高科技点金手资金
    WIND_DIRECTION("/windDirection",3053,true),//风口
    TREND_TRACK_MAIN("/trend_track_main",3054,true),//宝藏手-潜伏赛道
    ADJUST_STORE("/adjustStore",3055,true),//月初调仓
    /**
     * Add new constants at the end: inserting or reordering earlier ones shifts the ordinals
     * NuggetNavigationMessage writes into Parcels.
     */
    ;

    /**
     * The URI path matched by fromValue, leading slash included, e.g. "/stock_detail".
     */
    private String value;
    private int id;
    /**
     * Decides whether the navigate methods launch anything for a matched path.
     */
    private boolean needHandle;

    NavigationTarget(String value, int id, boolean needHandle) {
        this.value = value;
        this.id = id;
        this.needHandle = needHandle;
    }

    /**
     * Scans values() in declaration order; a null value matches nothing and yields UNKNOW, and
     * "/Web" does not match "/web".
     */
    public static NavigationTarget fromValue(String value) {
        for (NavigationTarget navigationTarget : NavigationTarget.values()) {
            if (navigationTarget.value.equals(value)) {
                return navigationTarget;
            }
        }
        return UNKNOW;
    }

    public String getValue() {
        return value;
    }

    public boolean isNeedHandle() {
        return needHandle;
    }

    /**
     * @return String:应用名称，应用未初始化时返回空串
     */
    public String toText() {
        // Every constant returns the same string, the application name, not a label of its own.
        if (NBApplication.getInstance() != null) {
            return NBApplication.getInstance().getString(R.string.app_name);
        }
        return "";
    }
}
