/*
 * Holds the string names of analytics tracking events as compile-time constants, grouped by app
 * feature into nested types such as home page, simulated trading, level-2 quotes, pattern stock
 * picking and picture recognition. There are no methods and no state. Callers reach a value
 * through its group, as in SensorsEventName.SimulateTrade.CLICK_BUY_BUTTON. Each field is a static
 * final String set from a literal, so javac inlines the value into every caller, and a changed
 * value takes effect there only after those callers are recompiled. Values are case-sensitive and
 * do not always follow the constant's name, so copy each one exactly.
 */
package com.sina.ggt.sensorsdata;

/**
 * 神策打点事件名
 */
public class SensorsEventName {

    /**
     * Member interfaces are implicitly static and their fields implicitly public static final, so
     * a group needs no instance and its constants are read as
     * SensorsEventName.HomeEventName.CLICK_MAIN_JRDP_LESS.
     */
    public interface HomeEventName {
        String CLICK_MAIN_JRDP_LESS = "click_main_jrdp_less";//主页入口-今日大盘-收起
        String CLICK_MAIN_JRDP_MORE = "click_main_jrdp_more";//主页入口-今日大盘-更多
    }

    /**
     * send_share is a different string from SimulateTrade.CLICK_SHARE, whose value is click_share,
     * so the two record separate events.
     */
    public interface PublicEventName {
        String SEND_SHARE = "send_share";//发送的分享
    }

    public interface QuoteEventName {
        String CLICK_PLATETAB_ON_CHART = "click_platetab_on_chart";//K线-板块切换
    }

    /**
     * The value click_banner carries no feature prefix, so the group name is the only thing that
     * tells this constant apart in code. Any other group given the same literal would record as
     * the same event.
     */
    public interface MySimulate {
        String CLICK_BANNER = "click_banner";
    }

    public interface SimulateTrade {
        String ENTER_SIMULATION = "enter_simulation";//进入模拟交易
        String EXIT_SIMULATION = "exit_simulation";//退出模拟交易
        String CLICK_TRADERULE = "click_traderule";//点击交易规则
        String CLICK_BUY_BUTTON = "click_buy_button";//点击买入按钮
        String CLICK_SELL_BUTTON = "click_sell_button";//点击卖出按钮
        String CONFIRM_RESET = "confirm_reset";//确认重置
        String CLICK_RESET = "click_reset";//点击重置
        String CLICK_MORE = "click_more";//点击更多
        String CLICK_SHARE = "click_share";//点击分享
        String ADD_BUY_TITLE = "add_buy_title";//买入新增标签
        String ADD_SELL_TITLE = "add_sell_title";//卖出新增标签

        /**
         * Entering and leaving my-simulation are tracked as a matched enter_/exit_ pair, in the
         * same way as ENTER_SIMULATION and EXIT_SIMULATION above.
         */
        String ENTER_MYSIMULATION = "enter_mysimulation";//进入我的模拟
        String EXIT_MYSIMULATION = "exit_mysimulation";//退出我的模拟
        /**
         * EXIT_MY_SIMULATION holds the same literal as EXIT_MYSIMULATION, so either constant
         * records the identical event. The two compare equal with equals and, as interned
         * literals, also with ==.
         */
        String EXIT_MY_SIMULATION = "exit_mysimulation";//退出我的模拟

        /**
         * The buy-side and sell-side entries mirror each other: set_buy_way and set_sell_way, and
         * an add_ price and add_ number entry for each side.
         */
        String SET_BUY_WAY = "set_buy_way";//点击设置买入类型
        String SET_SELL_WAY = "set_sell_way";//点击设置卖出类型
        String ADD_BUY_PRICE = "add_buy_price";//买入价格新增标签
        String ADD_BUY_NUMBER = "add_buy_number";//买入新增数量
        String ADD_SELL_PRICE = "add_sell_price";//卖出价格新增标签
        String ADD_SELL_NUMBER = "add_sell_number";//卖出新增数量
    }

    public interface LevelTwo {
        String CLICK_OPEN_LEVEL2 = "click_open_level2";//开通二级行情
        String CLICK_FREE_LEVEL2 = "click_free_level2"; //免费试用
        String ENTER_OPEN_LEVEL2 = "enter_open_level2";//进入开通二级行情页面
        String CLICK_JIESUO_LEVEL2 = "click_jiesuo_level2";//提升专业度

        String SHEN_STOCK_PAGE_HEAD = "shen_stock_page_head";
        String SHEN_STOCK_PAGE_BOTTOM = "shen_stock_page_bottom";

        /**
         * These two names are lower case, matching their values, but they are ordinary constants
         * like the rest. The mine_ prefix keeps them distinct from click_open_level2 and
         * click_free_level2.
         */
        String mine_open_level2 = "mine_open_level2";//其它入口开通
        String mine_free_level2 = "mine_free_level2";//其它入口免费

        String STOCKPAGE_TEN = "stockpage_ten";//个股F10

        String ENTER_LEVEL_DETAIL = "enter_level_detail";//开通二级行情详情页；
        /**
         * Unlike the verb-led entries around them, stock_no through gegu are bare nouns. By their
         * own comments they name a stock code, a title, a status and two yes/no flags rather than
         * an action.
         */
        String STOCK_NO = "stock_no";//股票代码号
        String TOP_TITLE = "top_title";//股票名称
        String STATUS = "status";//状态，开通，免费，未开通
        String HUSHEN = "hushen";//是否是沪深
        String GEGU = "gegu";//是否是个股



        String SWITCH_LEVEL_TAB = "switch_level_tab";//二级行情+专栏
        String CLICK_ZBHY = "click_zbhy";//找板后悔
        String CLICK_FILE = "click_file";//查看档案
        String CLICK_EXPLAIN_ICON = "click_explain_icon";//点击说明图标

        String CLICK_SCREENING_BUTTON = "click_screening_button";//点击重新筛选按钮
        String CLICK_SCREENING_UPDATE = "click_screening_update";//点击监控更新
        String CLICK_SCREENING_CONFIRM = "click_screening_confirm";//确认筛选
    }

    public interface MyFocus {
        /**
         * MIME holds "mine" and TI_CAI holds "ticai". The constant names are used as they stand
         * and do not spell out their values.
         */
        String TI_CAI = "ticai";//提财
        String MIME = "mine";//我的
    }

    public interface SignUp {
        String ENTRY_SIGNUP_GIFT_LIST = "entry_signup_gift_list";//签到免费test页
        String OPTIONAL_LEFT = "optional_left";//自选股——影响签到; ///我的
    }

    public interface RealTime {
        /**
         * The '*' characters are plain text inside the string literal, so the event name is
         * exactly headline_7*24 and is not a computed number.
         */
        String REAL_TIME = "headline_7*24";//7*24
    }

    public @interface News {
        String ADD_FOLLOW = "add_follow";//保存订阅
        String CANCEL_FOLLOW = "cancel_follow";//取消订阅
    }

    /**
     * Several entries here come in opposite pairs: open and close introduction, open and close
     * k_graph, and last and next.
     */
    public interface SelectPattern{
        String ROLL_SHAPE_XUANGU_CARD = "roll_shape_xuangu_card";//卡片滚动
        String CLICK_OPEN_INTRODUCTION = "click_open_introduction";//点击展开简介
        String CLOSE_AUDIO_SUSPENSION = "close_audio_suspension";//点击悬浮播放器的关闭
        String CLICK_CLOSE_INTRODUCTION = "click_close_introduction";//点击收起简介
        String CLICK_BROADCAST_POSITION = "click_broadcast_position";//收起卡片
        String CLICK_ILLUSTRATION = "click_illustration";//点击形态说明
        String CLICK_OPEN_K_GRAPH = "click_open_k_graph";//点击展开教学
        String CLICK_CLOSE_K_GRAPH = "click_close_k_graph";//点击关闭教学
        String CLICK_LAST = "click_last";//点击上一个
        String CLICK_NEXT = "click_next";//点击下一个
        String CLICK_VIDEO = "click_video";//点击视频
        String ENTER_MAIN_SHAPE_XUANGU = "enter_main_shape_xuangu";//进入主页选股
        String ENTER_DETAIL_SHAPE_XUANGU = "enter_detail_shape_xuangu";//进入选股详情页
    }

    public interface PlateVaneEvent {
        String ENTER_BKFXB_MAIN = "enter_bkfxb_main";//进入板块雷达主页
        String SWITCH_BKFXB_TAB = "switch_bkfxb_tab";//板块雷达主页切换tab
        String SWITCH_BKRD = "switch_bkrd";//板块雷达主页切换板块热度排序
        String ENTER_BKRD_DETAIL_PAGE = "enter_bkrd_detail_page";//进入板块热度详情页
    }

    /**
     * 探底追涨
     */
    public interface AI {
        String CLICK_ZHENGU_BS = "click_zhengu_bs";//自动化恒指数 布林测算
        String CLICK_ZHENGU_QRQS = "click_zhengu_qrqs";//自动化恒指数 趋势确认
    }

    /**
     * 狙击中心-自动化
     */
    public interface WinEvent {

        /**
         * Seven abbreviations each get a click_X_detail and switch_X_detail pair. Six of them (all
         * but QRQS) also get a click_X_jiesuo entry below, and CLICK_JIESUO is the one with no
         * abbreviation.
         */
        String CLICK_QRQS_DETAIL = "click_qrqs_detail";//查看趋势中心趋势信息的按钮

        String SWITCH_QRQS_DETAIL = "switch_qrqs_detail";//切换趋势中心趋势详细信息tab

        String CLICK_ZLNX_DETAIL = "click_zlnx_detail";//查看主力能信息

        String SWITCH_ZLNX_DETAIL = "switch_zlnx_detail";//切换主力能信息

        String CLICK_BLCH_DETAIL = "click_blch_detail";//查看布林测算详情

        String SWITCH_BLCH_DETAIL = "switch_blch_detail";//切换布林测算详情tab

        String CLICK_QSHT_DETAIL = "click_qsht_detail";//查看全市回调详情

        String SWITCH_QSHT_DETAIL = "switch_qsht_detail";//切换全市回调详情tab

        String CLICK_TJQ_DETAIL = "click_tjq_detail";//查看探底特征详情

        String SWITCH_TJQ_DETAIL = "switch_tjq_detail";//切换探底特征详情

        String CLICK_WSLZ_DETAIL = "click_wslz_detail";//查看尾声力谱详情

        String SWITCH_WSLZ_DETAIL = "switch_wslz_detail";//切换尾声力谱tab

        String CLICK_ZLXC_DETAIL = "click_zlxc_detail";//查看主力现场详情

        String SWITCH_ZLXC_DETAIL = "switch_zlxc_detail";//切换主力现场详情

        String CLICK_QSHT_JIESUO = "click_qsht_jiesuo";//解锁全市回调

        String CLICK_ZLNX_JIESUO = "click_zlnx_jiesuo";//解锁主力能信

        String CLICK_BLCH_JIESUO = "click_blch_jiesuo";//解锁布林测算

        String CLICK_TJQ_JIESUO = "click_tjq_jiesuo";//解锁探底迹象

        String CLICK_WSLZ_JIESUO = "click_wslz_jiesuo";//解锁尾声力谱

        String CLICK_ZLXC_JIESUO = "click_zlxc_jiesuo";//解锁主力现场

        String CLICK_JIESUO = "click_jiesuo";//通用解锁

        String SWITCH_BS = "switch_bs";//切换布林测算标的

        String ENTER_BSPOINT_DIRECTIONS = "enter_bspoint_directions";//查看布林点位详解

        String WATCH_ZLNX_EDU = "watch_zlnx_edu";//观看主力能信入门教学

        String ENTER_ZLNX_CS = "enter_zlnx_cs";//查看主力能信的超视视角

        String ENTER_ZLNX_STOCK = "enter_zlnx_stock";//查看主力能信的个股视图

        /**
         * click_zb_shortcut is a prefix of SpecialIndex.CLICK_ZB_SHORTCUT_OPERATION_FINISH, but
         * the two are distinct strings and record as separate events.
         */
        String CLICK_ZB_SHORTCUT = "click_zb_shortcut";//点击主板快捷键

        String SWITCH_GG_INDEX = "switch_gg_index";//切换港股指数

        String SWITCH_ZT_INDEX = "switch_zt_index";//切换主台指数

    }

    public interface FqTrack {
        String CHUQUAN = "chuquan";//除权
        String HOU_FUQUAN = "hou_fuquan";//后复权
        String CLICK_SET_BUTTON = "click_set_button";//点击设置
        /**
         * Values in this group mix cases, as in enter_MA_set_page. String matching is
         * case-sensitive, so enter_ma_set_page would be a different event.
         */
        String ENTER_MA_SET_PAGE = "enter_MA_set_page";//进入MA设置页面
        String QIAN_FUQUAN = "qian_fuquan";//前复权
        String CLICK_SET_ACK_BUTTON = "click_set_ack_button";//点击超盘指令按钮
        String FULL_SCREEN = "full_screen";//全屏
        String VERTICAL_SCREEN = "vertical_screen";//竖屏
        String EXIT_MA_SET_PAGE = "exit_MA_set_page";//退出MA设置dialog
        String SWITCH_HANGQING_MODE = "switch_hangqing_mode";//切换单双位行情
    }


    /**
     * 事件行情
     */
    public interface AgencyTrack {
        /**
         * Values here contain camel-case parts such as GroupCourse and Lhjj while the constant
         * names are all upper case. The value therefore cannot be rebuilt by lower-casing the
         * name.
         */
        String CLICK_GROUPCOURSE_ZLZZ_DETAIL_PAGE_EXPLAIN  = "click_GroupCourse_zlzz_detail_page_explain";//铺天盖底过程讲解
        String CLICK_GROUPCOURSE_ZLZZ_DETAIL_PAGE_TYPE = "click_GroupCourse_zlzz_detail_page_type";//类型
        String CLICK_GROUPCOURSE_ZLZZ_DETAIL_PAGE_TYPE_ACK = "click_GroupCourse_zlzz_detail_page_type_ack";//查看信号类型详解
        String CLICK_GROUPCOURSE_ZZLZDETAIL_BACK = "click_GroupCourse_zzlzdetail_back";//钩子返回
        String CLICK_GROUPCOURSE_ZZLZDETAIL_HANGQING = "click_GroupCourse_zzlzdetail_hangqing";//钩子行情点击
        String CLICK_GROUPCOURSE_ZLZZ_BACK = "click_GroupCourse_zlzz_back";//点击贴贴行情返回
        String ENTER_LHJJ_TIAOCANG_GEGU = "enter_Lhjj_Tiaocang_Gegu";//点击贴贴行情调仓个股详情

        String REFRESH_GROUPCOURSE_ZLZZ = "refresh_GroupCourse_zlzz"; //刷新股票池
        String SWITCH_GROUPCOURSE_ZLZZ_TAB = "switch_GroupCourse_zlzz_tab"; //切换口令股票池

        String CLICK_GROUPCOURSE_LSZJ = "click_GroupCourse_lszj";//追击

        String CLICK_GROUPCOURSE_ZLZZ_MISHU = "click_GroupCourse_zlzz_mishu";//点击秘术
        String CLICK_GROUPCOURSE_ZLZZ_YJZS = "click_GroupCourse_zlzz_yjzs";//进入秘术
        /**
         * The two sort events differ by list: gupiaochi_order covers price/change, float and total
         * market value and change speed, while dangqianchcang_order covers price/change only.
         */
        String CLICK_GROUPCOURSE_GUPIAOCHI_ORDER = "click_GroupCourse_gupiaochi_order";//按现价/涨跌幅、流通市值、总市值、涨跌速度 排序
        String CLICK_GROUPCOURSE_DANGQIANCHCANG_ORDER = "click_GroupCourse_dangqianchcang_order";//按现价/涨跌幅 排序
    }

    public interface Chain{
        /**
         * Each constant name here spells its value letter for letter, including ROOL and CICK,
         * which are taken as they stand. Renaming a constant leaves the recorded event unchanged,
         * but editing the literal changes it.
         */
        String ROOL_COURSE_CYL = "rool_Course_Cyl";//掌柜-滚动
        String CICK_COURSE_CYL_SEARCH = "cick_Course_Cyl_Search";//掌柜右上搜索按钮
        String CLICK_COURSE_CYL_BACK = "click_Course_Cyl_back";//掌柜-返回
        String CLICK_COURSE_CYL_NAME = "click_Course_Cyl_Name";//掌柜-名字
        String ENTER_COURSE_CYL_SEARCHPAGE = "enter_Course_Cyl_SearchPage";//进入课程筛选页面

        /**
         * These three search-page entries share the Course_Cyl_SearchPage stem of
         * ENTER_COURSE_CYL_SEARCHPAGE and keep the same mixed case.
         */
        String SWITCH_COURSE_CYL_SEARCHPAGE_TAB = "switch_Course_Cyl_SearchPage_Tab";
        String CLICK_COURSE_CYL_SEARCHPAGE_SEARCH = "click_Course_Cyl_SearchPage_Search";
        String CLICK_COURSE_CYL_SEARCHPAGE_CANCEL = "click_Course_Cyl_SearchPage_Cancel";


    }

    public interface LiveRoom {
        String ROLL_BROADCAST_CLEAN_SCREEN = "roll_broadcast_clean_screen";
        String CLICK_BROADCAST_RECOMMEND_VIDEO = "click_broadcast_recommend_video";
    }

    public interface SpecialIndex{
        /**
         * This value starts with WinEvent.CLICK_ZB_SHORTCUT's text, but the full string differs,
         * so it is a separate event.
         */
        String CLICK_ZB_SHORTCUT_OPERATION_FINISH = "click_zb_shortcut_operation_finish";
    }

    public interface StockRecognition{
        /**
         * In this group each value is its constant name in lower case, unlike the mixed-case
         * groups above.
         */
        String ENTER_IDENTIFICATION_PICTURE_PAGE="enter_identification_picture_page";//进入识图页面
        String CLICK_IDENTIFICATION_PICTURE_PAGE_PHOTOS="click_identification_picture_page_photos";//点击识图页面-相册图标
        String CLICK_IDENTIFICATION_PICTURE_PAGE_REIDENTIFICATION="click_identification_picture_page_reidentification";//点击识图页面-重新识别
        String ENTER_IDENTIFICATION_PICTURE_PAGE_REIDENTIFICATION_PAGE="enter_identification_picture_page_reidentification_page";//进入选择重新识别股票列表外层页弹窗
        String ENTER_IDENTIFICATION_PICTURE_PAGE_RESULT_PAGE="enter_identification_picture_page_result_page";//进入识图结果页
        String CLICK_IDENTIFICATION_PICTURE_PAGE_RESULT_PAGE_REIDENTIFICATION="click_identification_picture_page_result_page_reidentification";//点击识图结果页-重新识别按钮
        String CLICK_IDENTIFICATION_PICTURE_PAGE_RESULT_PAGE_UPLOAD="click_identification_picture_page_result_page_upload";//点击识图页面-添加
        String CLICK_IDENTIFICATION_PICTURE_PAGE_RESULT_PAGE_FEEDBACK="click_identification_picture_page_result_page_feedback";//点击识图页面-反馈结果
    }

    public interface HsEmotion {
        /**
         * Only CLICK_EMOTION_BUTTON is verb-led. The five EMOTION_ values are single words with no
         * prefix: all, announcement, negative, news and positive.
         */
        String CLICK_EMOTION_BUTTON = "click_emotion_button";
        String EMOTION_ALL = "all";
        String EMOTION_ANNOUNCEMENT = "announcement";
        String EMOTION_NEGATIVE = "negative";
        String EMOTION_NEWS = "news";
        String EMOTION_POSITIVE = "positive";
    }

    public interface Questionnaire {
        String MAIN_OPENSCREEN = "main_openscreen";
    }

    public interface InvitationCode {
        /**
         * BIND_DATA_SUCCESS and GET_DATA_SUCCESS are outcome names rather than click or enter
         * actions, unlike the two entrance and page entries beside them.
         */
        String BIND_DATA_SUCCESS = "bind_data_success";
        String CLICK_MY_INVITE_CODE_ENTRANCE = "click_my_invite_code_entrance";
        String ENTER_MY_INVITE_CODE_PAGE = "enter_my_invite_code_page";
        String GET_DATA_SUCCESS = "get_data_success";
    }

}
