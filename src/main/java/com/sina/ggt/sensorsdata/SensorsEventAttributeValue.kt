/*
 * Holds plain string constants grouped into nested objects, plus a few in the companion object,
 * with no other logic. Every value is a compile-time const, so Kotlin copies the literal into each
 * place that uses it, and a changed value only takes effect where that code is rebuilt. Several
 * strings appear in more than one object, and the same name in two objects can hold different
 * values.
 */
package com.sina.ggt.sensorsdata

/**
 * The class has no state of its own; callers reach the constants through the class name, as
 * SensorsEventAttributeValue.News.TOPIC, without creating an instance.
 */
class SensorsEventAttributeValue {
    /**
     * 个人-群组课程之首页页面
     */
    object LiveRoom {
        const val BROADCAST_TEACHER_MAIN_PAGE: String = "broadcast_teacher_main_page"
    }


    object News {
        const val YAOWEN_HOT_TOPIC = "yaowen_hot_topic"
        const val CLS_COLUMN_LIST = "cls_column_list"
        const val CLS_COLUMON_LIST = "cls_columon_list"
        const val TOPIC = "topic"
        const val TOPIC_COLUMN = "topic_column"
    }

    object Column {
        /**
         * The trailing comments here only describe placements; nothing in the code ties a value to
         * a screen, so the caller decides where each one is sent.
         */
        const val MAIN_FOLLOW_TAB_COLUMN: String = "main_follow_tab_column"//主页我的专栏tab点击量
        const val MAIN_FOLLOW_TAB_COLUMN_PAGE: String = "main_follow_tab_column_page"//主页我的专栏tab专栏页面点击量
        const val MAIN_FOLLOW_TAB_MENU_COLUMN: String = "main_follow_tab_menu_column"//主页我的专栏tab二级专栏点击量
        const val MAIN_FOLLOW_TAB_MENU_PAGE: String = "main_follow_tab_menu_page"//主页我的专栏tab二级专栏page页面点击量
        const val MINE_TAB_COLUMN_PAGE: String = "mine_tab_column_page"//我的页面个人中心点击量
        const val MINE_NEWS_COLUMN_PAGE: String = "mine_news_column_page"//我的页面我的专栏点击量
        const val MAIN_PAGE: String = "main_page"//NewsColumnMainFragment专栏首页tab横向
        const val MORE_COLUMN: String = "more_column"//NewsColumnMainFragment 添加推荐专栏 =》 更多 =》 更多专栏
        const val MORE_CONTENT: String = "more_content"//NewsColumnMainFragment去专栏推荐页
        const val VIDEO: String = "video"//NewsColumnMainFragment tab - 视频ColumnListFragment
        const val HEADLINE_PAGE: String = "headline_page"
        const val CANCEL_PUSH: String = "cancel_push"//NewsColumnMainFragment 已关注关闭推送
        const val OPEN_PUSH: String = "open_push"//NewsColumnMainFragment 已关注开启推送
        const val FOLLOW_TAB_MENU_COLUMN_PAGE: String = "follow_tab_menu_column_page"//主页我的专栏二级专栏进入我的tab点击量
        const val FOLLOW: String = "follow"//关注专栏
        const val RECOMMEND: String = "recommend"//推荐专栏
    }

    /**
     * vip-群组课程之牛叉论点
     */
    object BullPoint {
        /**
         * NDJJMAIN and NDJJHISTORY hold the same strings as the constants of the same names in
         * Pattern, so a receiver cannot tell which object supplied them.
         */
        const val LISHINIUDIAN = "lishiniudian"
        const val GUOWANGZHANJI = "guowangzhanji"
        const val NDJJMAIN = "ndjjmain"
        const val NDJJHISTORY = "ndjjhistory"

        /**
         * 个人-群组课程之首页Banner
         */
        const val VIP_GROUP_COURSE_NDJJ_BANNER = "vip_group_course_ndjj_banner"

        /**
         * 群组课程之牛叉论点页面
         */
        const val VIP_GROUP_COURSE_NDJJ_GWZJ = "vip_group_course_ndjj_gwzj"
    }

    object MultidimensionalAttrValue {
        /**
         * DOWN_DAOHANG holds the same string as WinAttrValue.DOWN_DAOHANG and
         * PlateVaneValue.DOWNDAOHANG, so the value alone does not show which object it came from.
         */
        const val DOWN_DAOHANG = "down_daohang"
        const val DWXG_MAIN = "dwxg_main"
        const val DWXG_GOOD = "dwxg_good"
        const val DWXG_PICKSTOCK = "dwxg_pickstock"
        const val MINE_STOCK = "mine_stock"
        const val NEW_STOCK = "new_stock"
        const val STRATEGY_STOCK = "strategy_stock"
        /**
         * Same string as PlateVaneValue.VIP.
         */
        const val VIP = "vip"
        const val HXSL_DETAIL_PAGE = "hxsl_detail_page"
        const val DWXG_MINE = "dwxg_mine"
        const val DWXG_GOOD_DETAIL = "dwxg_good_detail"
        const val DWXG_MINE_LIST = "dwxg_mine_list"

    }

    object WinAttrValue {
        const val DOWN_DAOHANG = "down_daohang"
        const val STOCK_DETAIL_FUTU = "stock_detail_futu"
        const val STOCK_DETAIL_ZHUTU = "stock_detail_zhutu"
        const val QRQS_DETAIL = "qrqs_detail"
        /**
         * Permission states are the digit strings "1", "0" and "2", not integers, so they compare
         * by string equality and sort as text.
         */
        const val HAS_PERMISSION = "1"
        const val NO_PERMISSION = "0"
        const val NO_LOGIN = "2"
    }

    object PlateVaneValue {
        const val YYQ = "yyq"
        const val SSQ = "ssq"
        const val TCQ = "tcq"
        const val VIP = "vip"
        const val HSL = "hsl"
        const val FKQ = "fkq"
        const val RDZ = "rdz"
        /**
         * The name drops an underscore, but the value matches DOWN_DAOHANG in the objects above.
         */
        const val DOWNDAOHANG = "down_daohang"
        const val BKFXB_MAIN = "bkfxb_main"
        const val HANGQING = "hangqing"
    }

    object EnterAiDiagnosis {
        const val ZHENGU_TOP = "zhengu_top"
        const val ZJLX = "zjlx"
        const val JSQS = "jsqs"
        const val YQFX = "yqfx"
        const val JYJH = "jyjh"
        const val ZHENGU_HOME_HOT = "zhengu_home_hot"
        const val ZHENGU_HOME_MARKET = "zhengu_home_market"
        const val ZHENGGU_HOME_GONGGAO = "zhenggu_home_gonggao"
        const val SEARCH_HOT = "search_hot"
        const val SEARCH_LOGIN = "search_login"
        const val SEARCH_RESULT = "search_result"
        const val SEARCH_OPTIONAL = "search_optional"
        const val JZPG = "jzpg"

        /**
         * The value is just "login"; the AI_ prefix in the name is not part of it.
         */
        const val AI_LOGIN = "login"
    }

    object Pattern {
        const val MAIN_CALSSIC_SJC = "main_calssic_sjc"
        const val MAIN_CLASSIC_HSB = "main_classic_hsb"
        const val MAIN_CLASSIC_DFP = "main_classic_dfp"
        const val MAIN_CLASSIC_YYCSX = "main_classic_yycsx"
        const val DETAIL_SHAPE_YYCSX = "detail_shape_yycsx"
        const val DETAIL_SHAPE_SJC = "detail_shape_sjc"
        const val DEATIL_SHAPE_DFP = "deatil_shape_dfp"
        const val DETAIL_SHAPE_HSB = "detail_shape_hsb"
        const val XUANGU_SHAPE = "xuangu_shape"//形态-更多选股
        const val SHAPE_XUANGU = "shape_xuangu"//形态-选股tab
        const val XUANGU = "xuangu"//形态选股tab
        const val MAIN_SHAPE_HISTORY = "main_shape_history"
        const val MAIN_SHAPE_XUANGU = "main_shape_xuangu"
        /**
         * Unlike most values in this file, this one is not limited to letters and underscores.
         */
        const val REALTIME_AUDIO_SUSPENSION = "7*24_audio_suspension"
        const val NDJJMAIN = "ndjjmain"
        const val NDJJHISTORY = "ndjjhistory"

        const val MORE = "more"//扫码点击量
    }

    object Pay {
        const val PAY_WX_SOURCE = "pay_wx_source"
    }

    object Lv2Module {
        /**
         * This NO_LOGIN is "no_login", while WinAttrValue.NO_LOGIN is "2", so always qualify it
         * with its object name.
         */
        const val NO_LOGIN = "no_login"
        const val ADDED_ADVISO = "added_adviso"
        const val NOT_ADDED_ADVISOR = "not_added_advisor"
        const val OPEN_LEVEL2 = "open_level2"
        const val FULL_FILE_MARKET = "full_file_market"
        const val PANORAMIC_QUEUE = "panoramic_queue"
        const val BUY = "buy"
        const val SELL = "sell"
    }

    /**
     * Constants here are read directly off the class, as SensorsEventAttributeValue.POPUP, with no
     * nested object name.
     */
    companion object {
        const val POPUP = "popup"//用户登陆或注册时弹窗
        const val ONE_DAY = "one_day"//弹窗中的一天内不在提醒
        const val MINE_GIFT = "mine_gift"//给我赠送
    }
}
