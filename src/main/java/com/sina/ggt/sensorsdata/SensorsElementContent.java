/*
 * Holds only String constants, grouped by screen or feature into nested interfaces and one
 * annotation type, whose values the class Javadoc calls event names. There are no methods and no
 * mutable state. Every field of an interface or annotation type is implicitly public static final,
 * so callers read a value as SensorsElementContent.Group.NAME and no call order matters. Each
 * value is a String literal, so the compiler inlines it into every class that uses it, and a
 * changed value takes effect only once those callers are recompiled. A constant's name and its
 * string often differ, and some strings are shared, so trace events by value.
 */
package com.sina.ggt.sensorsdata;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 事件名
 */
public class SensorsElementContent {

    /***筹码分布*/
    public interface ChipEvent{
        /**
         * Every value in this group contains the cmfb token and starts with a verb (switch, enter
         * or click); Java compares strings case-sensitively and character by character, so keep
         * each spelling exactly.
         */
        String SWITCH_CMFB_RANK_PAGE_TAB = "switch_cmfb_rank_page_tab";
        String ENTER_CMFB_RANK_PAGE = "enter_cmfb_rank_page";
        String SWITCH_CMFB_RANK_PAGE_CMXT_CARD = "switch_cmfb_rank_page_cmxt_card";
        String ENTER_CMFB_SEARCH_PAGE = "enter_cmfb_search_page";
        String ENTER_CMFB_DETAIL_PAGE = "enter_cmfb_detail_page";
        String CLICK_CMFB_DETAIL_PAGE_BAR = "click_cmfb_detail_page_bar";
        String SWITCH_CMFB_RANK_PAGE_YLBL_PERCENTAGE = "switch_cmfb_rank_page_ylbl_percentage";
        String CLICK_CMFB_DETAIL_PAGE_PLAY = "click_cmfb_detail_page_play";
        String SWITCH_CMFB_RANK_PAGE_JZD_TAB = "switch_cmfb_rank_page_jzd_tab";
        String SWITCH_CMFB_RANK_PAGE_JZD_PERCENTAGE = "switch_cmfb_rank_page_jzd_percentage";

    }

    /***直播*/
    public interface VideoEvent{
        /**
         * Both values start with click_broadcast_video_, the prefix several LiveContent constants
         * below also use, although the two groups are separate types; finding every use of that
         * prefix means searching both groups.
         */
        String CLICK_BROADCAST_VIDEO_SPEED = "click_broadcast_video_speed";
        String CLICK_BROADCAST_VIDEO_CLOSE = "click_broadcast_video_close";

    }

    /***每日一牛**/
    public interface BullPoint{
        /**
         * In this group each constant name is its value upper-cased. Lower-casing the name gives
         * the value back only for these first four, because the later strings keep capitals.
         */
        String ENTER_NDJJMAIN = "enter_ndjjmain";
        String ENTER_NDJJHISTORY = "enter_ndjjhistory";
        String CLICK_NDJJINFORMATION = "click_ndjjinformation";
        String SWITCH_NDJJCALENDAR = "switch_ndjjcalendar";

        /**
         * From here the strings keep capitals inside them, e.g. "enter_Course_Ndjj_Lsnd"; with
         * case-sensitive comparison that is not equal to "enter_course_ndjj_lsnd".
         */
        String ROOL_COURSE_NDJJ_CARD = "rool_Course_Ndjj_card";
        String SWITCH_COURSE_NDJJ_LSNDTAB = "switch_Course_Ndjj_Lsndtab";
        String ENTER_COURSE_NDJJ_LSND = "enter_Course_Ndjj_Lsnd";
        String CLICK_COURSE_NDJJ_LSND = "click_Course_Ndjj_Lsnd";
        String CLICK_COURSE_NDJJ_VIEWMORE = "click_Course_Ndjj_Viewmore";

    }

    /***vip**/
    public interface VipSensorContent{
        /**
         * This group is separate from VipElementContent below, though both carry the vip heading;
         * they hold different constants, so a caller must name the right nested type.
         */
        String CLICK_QUESTIONNAIRE_NEWS = "click_questionnaire_news";
    }

    /***金富赚龙**/
    public interface JFDragonElementContent {
        //列表
        String ENTER_JFQL_LIST = "enter_jfql_list";
        String ENTER_JFQL_ANSWER = "enter_jfql_answer";
        String ENTER_JFQL_COVER = "enter_jfql_cover";
        String CLICK_CREATE_JFQL = "click_create_jfql";
        String CLICK_ONEKEY_ADJUSTMENT = "click_onekey_adjustment";
        /**
         * FENTER_JDQL_DETAIL's string is "enter_jfql_detail", which does not match the letters of
         * its name, so search by the string when matching an event to this constant.
         */
        String FENTER_JDQL_DETAIL = "enter_jfql_detail";
        String SWITCH_LIST_STYLE = "switch_list_style";
        //详情
        String CLICK_SMART_EXPLAIN_ICON = "click_smart_explain_icon";
        String CLICK_SMART_ADJUSTMENT = "click_smart_adjustment";
        String CLICK_EXECUTE_ADJUSTMENT = "click_execute_adjustment";
        String ENTER_MANUAL_ADJUSTMENT = "enter_manual_adjustment";
        String ENTER_SMART_ADJUSTMENT = "enter_smart_adjustment";


    }

    /***多维选股**/
    public interface MultidimensionalElementContent {

        //列表
        String ENTER_DWXG_GOOD_DETAIL = "enter_dwxg_good_detail";
        /**
         * This value and the one above differ only in the middle token (mine against good), so a
         * copied line must change that token or the two constants end up with one value.
         */
        String ENTER_DWXG_MINE_DETAIL = "enter_dwxg_mine_detail";
        String SWITCH_MINE_STOCK_TAB = "switch_mine_stock_tab";
        String SWITCH_STRATEGY_STOCK_TAB = "switch_strategy_stock_tab";
        String ENTER_DWXG_MINE_LIST = "enter_dwxg_mine_list";
        String ENTER_DWXG_MAIN = "enter_dwxg_main";
        String CLICK_DWXG_PICKSTOCK = "click_dwxg_pickstock";

        /**
         * These two strings carry no dwxg token. "click_tiaocang" is close to
         * FlowCapitalContent.CLICK_LHJJ_TIAOCANG ("click_Lhjj_Tiaocang") but not equal to it, so
         * they stay distinct values.
         */
        String CONCERN_DWXG = "concern_dwxg";
        String CLICK_TIAOCANG = "click_tiaocang";

    }

    /***vip**/
    public interface  VipElementContent{
        /**
         * Every value here is its constant name in lower case, e.g. CLICK_LIJIKAITONG_VIP gives
         * "click_lijikaitong_vip".
         */
        String CLICK_VIP_BANNER_CLOSE = "click_vip_banner_close";
        String CLICK_VIP_BANNER = "click_vip_banner";
        String CLICK_VIP_RIGHTS = "click_vip_rights";
        String CLICK_RENEW_VIP = "click_renew_vip";
        String CLICK_LIJIKAITONG_VIP = "click_lijikaitong_vip";
        String CLICK_NEWVIP_POP = "click_newvip_pop";
        String ENTER_VIP_PAGE = "enter_vip_page";
        String SWITCH_VIPTAB = "switch_viptab";

    }

    /***lhjj**/
    public interface FlowCapitalContent{
        /**
         * All six strings keep capitals inside them (e.g. "click_Lhjj_EarningGraph"), so
         * lower-casing the constant name cannot rebuild them; copy them verbatim.
         */
        String ENTER_LHJJ_TIAOCANG = "enter_Lhjj_Tiaocang";
        String CLICK_LHJJ_TIAOCANG = "click_Lhjj_Tiaocang";
        String CLICK_LHJJ_TIAOCANG_BACK = "click_Lhjj_Tiaocang_back";
        String CLICK_LHJJ_EARNINGGRAPH = "click_Lhjj_EarningGraph";
        String CLICK_LHJJ_EXPLANATION = "click_Lhjj_Explanation";
        String ENTER_GROUPCOURSE_LHJJ = "enter_GroupCourse_Lhjj";
    }

    /***我的课程**/
    public interface MyPurchasedCourseElementContent{
        /**
         * The sole value here is "click_mine_equity". CourseElementContent below has the same
         * Chinese heading but is a different type, so its constant cannot stand in for this one at
         * compile time.
         */
        String CLICK_MINE_EQUITY = "click_mine_equity";
    }

    /***我的优惠券**/
    public interface MyCouponsElementContent{
        /**
         * The name is plural, but the string is the singular "click_mine_coupon", and the string
         * is what any comparison sees.
         */
        String CLICK_MINE_COUPONS = "click_mine_coupon";
    }

    /***我的订单**/
    public interface OrderElementContent{
        String ENTER_ORDERPAGE = "enter_orderpage";
        String CLICK_MINE_ORDER = "click_mine_order";
        /**
         * Unlike the two values above it, "status" has no verb prefix such as enter_ or click_ and
         * is a single word.
         */
        String ORDER_STATUS= "status";
    }

    /***我的课程**/
    public interface CourseElementContent{
        /**
         * The string is just "enter_course"; the DETAIL part of the name does not appear in it.
         */
        String ENTER_COURSE_DETAIL = "enter_course";
    }

    /***机器人**/
    public interface AiElementContent{
      /**
       * ENTER_ROBOT_CENTER's string differs from EXIT_ROBOT_CENTER's further down only in the
       * leading verb.
       */
      String ENTER_ROBOT_CENTER = "enter_robot_center";
        String CLICK_EXAMPLE_PROBLEM = "click_example_problem";
        String CLICK_BLANK_CLOSE_CONVERSATION = "click_blank_close_conversation";
        String CLICK_TO_SEND = "click_to_send";
        String CLICK_INPUT_BOX = "click_input_box";
        String EXPAND_MORE_ICON = "expand_more_icon";
        String DIALOGUE_CONDUCT = "dialogue_conduct";
        String CLICK_CLOCE_CONVERSATION_ICON = "click_cloce_conversation_icon";
        String CLICK_HOT_QUESTION = "click_hot_question";
        String EXIT_ROBOT_CENTER = "exit_robot_center";
        String CLICK_ANSWER_MORE = "click_answer_more";
        String CLICK_BLANK_CLOSE = "click_blank_close";
        String CLICK_CHANGE = "click_change";
        String AGREE_VOICE_AUTHORIZATION = "agree_voice_authorization";
        String CANCEL_VOICE_AUTHORIZATION = "cancel_voice_authorization";
        String CLICK_KEYWORD = "click_keyword";
        /**
         * The string ends in a capital I ("click_voice_Icon"), so lower-casing the constant name
         * would not reproduce it.
         */
        String CLICK_VOICE_ICON = "click_voice_Icon";
        String CLICK_RETRY = "click_retry";

    }

    //搜索
    public interface SearchElementContent {
        /**
         * All five values begin with switch_ or click_, and each one equals its constant name in
         * lower case.
         */
        String SWITCH_SEARCH_TAB = "switch_search_tab";
        String CLICK_SEARCH_RELATED_INFORMATION = "click_search_related_information";
        String CLICK_SEARCH_RELATED_PLATES = "click_search_related_plates";
        String CLICK_DELETE_QUERY_RECORD = "click_delete_query_record";
        String CLICK_CANCEL_SEARCH = "click_cancel_search";

    }

    //直播
    public interface LiveContent{
        /**
         * ENTER_BROADCAST_VIDEO, FINISH_BROADCAST_VIDEO and EXIT_BROADCAST_VIDEO share the
         * broadcast_video tail and differ only in the verb.
         */
        String ENTER_BROADCAST_VIDEO = "enter_broadcast_video";
        String VIEW_BROADCAST_VIDEO = "view_broadcast_video";
        String CLICK_BROADCAST_VIDEO_TOUXIANG = "click_broadcast_video_touxiang";
        String BROADCAST_VIDEO_DANMU_ON = "broadcast_video_danmu_on";
        String BROADCAST_VIDEO_DANMU_OFF = "broadcast_video_danmu_off";
        String FINISH_BROADCAST_VIDEO = "finish_broadcast_video";
        String EXIT_BROADCAST_VIDEO = "exit_broadcast_video";
        String CLICK_BROADCAST_VIDEO_YUYUE = "click_broadcast_video_yuyue";
        /**
         * From here the names put BROADCAST_VIDEO first, but the strings still start with click_,
         * e.g. BROADCAST_VIDEO_TAB_WANGQI gives "click_broadcast_wangqi_tab".
         */
        String BROADCAST_VIDEO_TAB_HUDONG = "click_broadcast_video_hudong";
        String BROADCAST_VIDEO_TAB_WANGQI = "click_broadcast_wangqi_tab";
        String BROADCAST_VIDEO_LINE_SETTING = "click_broadcast_video_line";
        String BROADCAST_VIDEO_CLICK_WANGQI = "click_broadcast_wangqi_list";
        /**
         * This holds the same string, "click_broadcast_video_touxiang", as
         * CLICK_BROADCAST_VIDEO_TOUXIANG above, so String.equals cannot tell which of the two
         * constants a caller used.
         */
        String BROADCAST_VIDEO_CLICK_TOUXIANG = "click_broadcast_video_touxiang";

        /**
         * The last two values in this block, broadcast_stock_choose and broadcast_stock_confirm,
         * have no click_ prefix, unlike these first two.
         */
        String CLICK_BROADCAST_INPUT = "click_broadcast_input";
        String CLICK_BROADCAST_STOCK_INPUT = "click_broadcast_stock_input";
        String BROADCAST_STOCK_CHOOSE = "broadcast_stock_choose";
        String BROADCAST_STOCK_CONFIRM = "broadcast_stock_confirm";

    }

    //发布人首页
    public interface PublisherHomeContent{
        /**
         * Several names here leave out the verb that their strings keep, e.g. BROADCAST_DIANZAN
         * gives "click_broadcast_dianzan" and IDENTIFY_RISK_TIPS gives "click_identify_risk",
         * while CLICK_BROADCAST_TEXT_SETTING shortens to "click_broadcast_text_set".
         */
        String ENTER_PUBLISHER_PAGE = "enter_publisher_page";
        String CLICK_BROADCAST_INTRO = "click_broadcast_intro";
        String ENTER_SCRIP = "enter_scrip";
        String CLICK_BROADCAST_SHARE = "click_broadcast_share";
        String BROADCAST_DIANZAN = "click_broadcast_dianzan";
        String CLICK_BROADCAST_HUDONG_BOTTON = "click_broadcast_hudong_botton";
        String CLICK_BROADCAST_TEXT_SETTING = "click_broadcast_text_set";
        String CLICK_BROADCAST_AD = "click_broadcast_ad";
        String IDENTIFY_RISK_TIPS = "click_identify_risk";
        String CLICK_PUBLISHER_TAB = "click_publisher_tab";
        String ENTER_BROADCAST = "enter_broadcast";


    }
    //模拟炒股
    public interface SimulateStock{
        /**
         * Each value is its constant name lower-cased, e.g. ENTER_PROFIT_RANKING_LIST gives
         * "enter_profit_ranking_list".
         */
        String ENTER_GAME_HOME_PAGE = "enter_game_home_page";
        String ENTER_MY_BONUS = "enter_my_bonus";
        String CLICK_GAME_INPUT_BOX = "click_game_input_box";
        String CLICK_GAME_COMMENT_SEND = "click_game_comment_send";
        String CLICK_GAME_STRATEGY = "click_game_strategy";
        String CLICK_GAME_RULE = "click_game_rule";
        String ENTER_LUCKY_DRAW = "enter_lucky_draw";
        String OPEN_RED_PACKET = "open_red_packet";
        String ENTER_BONUS_RANKING_LIST = "enter_bonus_ranking_list";
        String ENTER_PROFIT_RANKING_LIST = "enter_profit_ranking_list";
        String ENTER_GOLD_TRADING = "enter_gold_trading";
        String CLICK_MSZQ_BUTTON = "click_mszq_button";
        String CLICK_GAME_COMMENT_LIKE = "click_game_comment_like";
        String GAME_SHARE = "game_share";


    }

    /***金日行情**/
    public interface DailyGoldContent{
        String CLICK_TRADING_TAB = "click_trading_tab";
        String CLICK_TRADING_MAIKONG = "click_trading_maikong";
        String CLICK_TRADING_CONFIRM = "click_trading_confirm";
        /**
         * TRADING_CONFIRM and TRADING_CANCEL have no click_ prefix, so "trading_confirm" is a
         * different string from CLICK_TRADING_CONFIRM's "click_trading_confirm" just above.
         */
        String TRADING_CONFIRM = "trading_confirm";
        String TRADING_CANCEL = "trading_cancel";
        String CLICK_TRADING_MAODUO = "click_trading_maoduo";
        String CLICK_TRADING_HELP = "click_trading_help";
        String CLICK_TRADING_KSQL = "click_trading_ksql";
        String CLICK_TRADING_SHOUSHU = "click_trading_shoushu";
        String CLICK_TRADING_GOTO_MARKET = "click_trading_goto_market";
        String CLICK_TRADING_RULE = "click_trading_rule";
        String CLICK_TRADING_FANSHOU = "click_trading_fanshou";
        String CLICK_TRADING_PINGCANG = "click_trading_pingcang";
    }

    /***关注**/
    public interface Concern {
        /**
         * ADD_FOLLOW and ADD_TO_MY_FOLLOW hold the same string "add_follow", and CANCEL_FOLLOW and
         * CANCEL_MY_FOLLOW both hold "cancel_follow". So these seven constants yield five distinct
         * values, and either name in a pair produces the same value.
         */
        String ADD_FOLLOW = "add_follow";
        String ADD_TO_MY_FOLLOW = "add_follow";
        String SWITCH_ON_FOLLOW_PUSH = "switch_on_follow_push";
        String CANCEL_FOLLOW = "cancel_follow";
        String CANCEL_MY_FOLLOW = "cancel_follow";
        String SWITCH_OFF_FOLLOW_PUSH = "switch_off_follow_push";
        /**
         * This string, "switch_follow_pushstatus", is separate from the on and off values above it
         * and names neither state.
         */
        String SWITCH_FOLLOW_PUSHSTATUS = "switch_follow_pushstatus";

    }

    //视频详情页
    public interface VideoDetailElementContent {

        String SWITCH_VIDEO_ZXZR_COMMENT = "switch_video_zxzr_comment";
        /**
         * The string has a capital I ("click_video_Input_box"), as do the input-box values in
         * ViewPointElementContent and IMChatElementContent; keep the capital when comparing.
         */
        String CLICK_VIDEO_INPUT_BOX = "click_video_Input_box";
        /**
         * "video_dianzan" is not HeadLineElementContent.CLICK_VIDEO_DIANZAN's
         * "click_video_dianzan"; the click_ prefix makes them different strings.
         */
        String VIDEO_DIANZAN = "video_dianzan";
        String VIDEO_SHARE = "video_share";
    }

    /***投资智囊页**/
    public interface ViewPointElementContent {
        /**
         * The string is "enter_wgdpage", with no underscore inside and no tab part, so the
         * constant name does not spell it out.
         */
        String ENTER_WGD_PAGE_TAB = "enter_wgdpage";
        String WGD_DIANZAN = "wgd_dianzan";
        String CLICK_WGD_INPUT_BOX = "click_wgd_Input_box";
        String CLICK_WGD_ARTICLE_LINK = "click_wgd_article_link";
        String CLICK_WGD_VIDEO_LINK = "click_wgd_video_link";
        /**
         * The string's middle token reads "vioce" while the name says VOICE, so a text search for
         * "voice" does not find this value.
         */
        String CLICK_WGD_VOICE_LINK = "click_wgd_vioce_link";
        /**
         * The name reads WDG but the string reads "play_wgd_radio", which matches the wgd token
         * the rest of this group uses.
         */
        String PLAY_WDG_RADIO = "play_wgd_radio";
        String PLAY_WGD_VIDEO = "play_wgd_video";
        String CLICK_WGD_TEACHER_TX = "click_wgd_teacher_tx";
        String CLICK_WGD_PICTURE = "click_wgd_picture";
        String SWITCH_WGD_ZXZR_COMMENT = "switch_wgd_zxzr_comment";

    }

    /***首页浮窗**/
    public interface FloatAudioElementContent {
        /**
         * All five strings end in _player and equal their constant names lower-cased, e.g.
         * HOLD_DRAG_PLAYER gives "hold_drag_player".
         */
        String CLICK_PLAYER = "click_player";
        String CLICK_TURN_ON_PLAYER = "click_turn_on_player";
        String CLICK_CLOSE_PLAYER = "click_close_player";
        String CLICK_PAUSE_PLAYER = "click_pause_player";
        String HOLD_DRAG_PLAYER = "hold_drag_player";
    }
    /***公众号图文消息跳转小程序**/
    public interface OpenMiniProgramElementContent {
        String GO_WECHAT_MINIPROGRAM = "go_wechat_miniprogram";
    }
    /***IM**/
    public interface IMChatElementContent {

        /**
         * Many names in this group do not match their strings: this one gives
         * "click_smart_kanpan_result", CLICK_CHAT_SERVICE_CARD gives "click_dynamic_message" and
         * CLICK_THE_SETTINGS_ICON gives "click_smart_kanpan_set". Look these events up by value.
         */
        String CLICK_MESSAGE_TITLE = "click_smart_kanpan_result";
        String CLICK_SIGN_MESSAGE = "click_signmsg_button";
        String CLICK_SYSTEM_MESSAGE = "click_systemmessage_button";
        String SEND_CHAT_PICTURE = "send_chat_picture";
        String SEND_CHAT_CONTENT = "send_chat_content";
        /**
         * "click_dynamic_cell" shares the click_dynamic_ prefix with CLICK_CHAT_SERVICE_CARD and
         * CLICK_CHAT_SERVICE_MENU ("click_dynamic_menu"), though only this constant has DYNAMIC in
         * its name.
         */
        String CLICK_DYNAMIC_CELL = "click_dynamic_cell";
        String CLICK_COLUMN_OF_SMART_KANPAN = "click_smart_kanpan_button";
        String CLICK_THE_SETTINGS_ICON = "click_smart_kanpan_set";
        String CLICK_PLAY_CHAT_VOICE = "click_play_chat_voice";
        String CLICK_CHAT_DOCUMENT = "click_chat_document";
        /**
         * "click_chat_smallprogram_event" and CLICK_SMALL_PROGRAM_EVENT's
         * "click_small_program_event" further down differ both in the chat token and in the
         * underscore inside small program, so they are separate strings.
         */
        String CLICK_CHAT_SMALL_PROGRAM_EVENT = "click_chat_smallprogram_event";
        String CLICK_CHAT_SERVICE_CARD = "click_dynamic_message";
        String CLICK_CHAT_SERVICE_MENU = "click_dynamic_menu";
        String CLICK_CHAT_INPUT_BOX = "click_chat_Input_box";
        String CLICK_SIGN_MESSAGE_SPECIFIC = "click_signmessage_specific";
        String CLICK_SYSTEM_MESSAGE_SPECIFIC = "click_systemmessage_specific";
        String CLICK_CLUB_CHAT_LIST = "click_club_chat_list";
        /**
         * This string differs from CLICK_THE_SETTINGS_ICON's "click_smart_kanpan_set" only in the
         * leading verb.
         */
        String SWITCH_SMART_KANPAN_SET = "switch_smart_kanpan_set";
        String GROUP_MESSAGE_NOTICE_CLOSE = "group_message_notice_close";
        String GROUP_MESSAGE_NOTICE_OPEN = "group_message_notice_open";
        String INSTALL_CLUB_MESSAGE_NOTICE = "install_club_message_notice";
        String INSTALL_NOTICE_MESSAGE_DETAILS = "install_notice_message_details";
        String CLICK_SMALL_PROGRAM_EVENT = "click_small_program_event";
        /**
         * The string ends in to_small_program while the name ends in WECHAT_EVENT, so neither can
         * be derived from the other.
         */
        String CLICK_CHAT_PERSONAL_WECHAT_EVENT = "click_chat_personal_wechat_to_small_program";
        String ENTER_CLUB = "enter_club";
        String EXIT_SMART_KANPAN = "exit_smart_kanpan";



    }

    /***股票策略**/
    public interface StockStrategyElementContent {
        String CLICK_XUANGU_ICON = "click_xuangu_icon";
        String CLICK_INDUSTRY_STOCK = "click_industry_stock";
        String ENTER_AIXUANGU_LISTPAGE = "enter_aixuangu_listpage";
        String ENTER_STRATEGY_LISTPAGE = "enter_strategy_listpage";
        /**
         * The name says CLICK, but the string starts with switch_: "switch_aixuangu_tab".
         */
        String AIXUANGU_CLICK_TAB = "switch_aixuangu_tab";
        String AIXUANGU_UNBLOCK = "aixuangu_unblock";
        String AIXUANGU_VIEW_MORE = "aixuangu_view_more";
        String CLICK_XUANGU_RISKSTOCK_CARD = "click_xuangu_riskstock_card";
        String CLICK_DUOKONG_BUTTON = "click_duokong_button";
        String CLICK_LIANGHUA_BUTTON = "click_lianghua_button";
        String CLICK_TAOJIN_BUTTON = "click_taojin_button";

        /**
         * The enter_ values from here pair with the click_..._button values above for duokong,
         * lianghua and taojin; gainian has only an enter_ value in this group.
         */
        String ENTER_DUOKONG = "enter_duokong";
        String ENTER_GAINIAN = "enter_gainian";
        String ENTER_LIANGHUA = "enter_lianghua";
        String ENTER_TAOJIN = "enter_taojin";
        String ENTER_JSXG_PAGE = "enter_jsxg_page";

        /**
         * The strings for these three use longer tokens than the names, e.g.
         * CLICK_SPECIAL_STOCK_BDDJ_BUTTON gives "click_boduandianjing_button", and none of the
         * three strings contains special_stock.
         */
        String CLICK_SPECIAL_STOCK_BDDJ_BUTTON = "click_boduandianjing_button";
        String CLICK_SPECIAL_STOCK_WPQN_BUTTON = "click_weipanqingniu_button";
        String CLICK_SPECIAL_STOCK_ZTXF_BUTTON = "click_zhangtingxianfeng_button";
        String CLICK_MORE_ENTER_RISKSTOCK = "click_more_enter_riskstock";
        String ENTER_GGFX_PAGE = "enter_ggfx_page";
        String CLICK_SPECIAL_GOLD_STOCK_BUTTON = "click_special_gold_stock_button";

        /**
         * The string "enter_special_goldstock" joins goldstock into one token, while
         * CLICK_SPECIAL_GOLD_STOCK_BUTTON above keeps gold_stock split.
         */
        String ENTER_SPECIAL_GOLD_STOCK = "enter_special_goldstock";

        String SWITCH_INDUSTRYSTOCK_TAB = "switch_industrystock_tab";
        /**
         * DAILY_POPULAR_DETAIL's string is "enter_industrystock", which shares its stem with
         * SWITCH_INDUSTRYSTOCK_TAB just above; the constant name gives no sign of this.
         */
        String DAILY_POPULAR_DETAIL = "enter_industrystock";
        String DELETE_STOCK = "delete_stock";

        String CLICK_CONSIST_STOCK = "click_consist_stock";
        String CLICK_FLITER = "click_fliter";
        String SWITCH_DATE = "switch_date";
        /**
         * ADD_SELECT_SELECTPAGE and ADD_OPTIONAL two lines down both hold "add_optional", so
         * either constant yields the same value.
         */
        String ADD_SELECT_SELECTPAGE = "add_optional";

        String ADD_OPTIONAL = "add_optional";
        /**
         * The optional stem is written several ways across this class ("optional", "optintal",
         * "optianl", "optinal"), each fixed for its own string, so refer to the constant rather
         * than retyping its value.
         */
        String ADD_OPTINTAL_TOPSTOCK = "add_optintal_topstock";
        String CLICK_OPTIANL_MANAGEMENT_DELETE = "click_optianl_management_delete";












    }

    /***推送**/
    public interface PushElementContent {
        /**
         * The names share the MASSAGE spelling, but the strings do not: this one gives
         * "receive_push_message" and CLICK_PUSH_MASSAGE gives "click_push_massage". The two values
         * therefore differ in more than the verb.
         */
        String RECEIVE_PUSH_MASSAGE = "receive_push_message";
        String CLICK_PUSH_MASSAGE = "click_push_massage";
    }

    /***我的**/
    public interface MeElementContent {
        /**
         * Most names here leave out the click_ verb that their strings carry, e.g. FONT_SETTING
         * gives "click_font_set" and ABOUT_US gives "click_about_us". LOG_OFF and EXIT_ACCOUNT
         * give two separate strings, "click_logout" and "click_exit_account".
         */
        String CLICK_KAIHU = "click_kaihu";
        String MINE_ENTRY = "enter_mine";
        String MINE_MESSAGE = "mine_message";
        String ENTER_MINE_SET = "enter_mine_set";
        String FONT_SETTING = "click_font_set";
        String ENTER_FOLLOW_LIST = "enter_follow_list";
        String LOG_OFF = "click_logout";
        String CHANGE_MINE_INFO = "change_mine_info";
        String MINE_INFO = "click_mine_info";
        String MINE_STATEMENT = "click_mine_statement";
        String PRIVACY_STATEMENT = "click_privacy_statement";
        String ABOUT_US = "click_about_us";
        String FEED_BACK = "click_feed_back";
        String EXIT_ACCOUNT = "click_exit_account";
        String USER_AGREEMENT = "user_agreement";
        /**
         * The string starts with "clcik_" rather than "click_", so a prefix match on click_ does
         * not include it.
         */
        String CLICK_USER_SERVICE = "clcik_user_service";
        String CLEAR_CACHE = "click_clear_cache";
        String CLICK_CALL = "click_call";
        String CLICK_SIGNUP = "click_signup";
        String CLICK_COURSE_HELP = "click_course_help";
        String MINE_INVITATION = "click_mine_invitation";
    }

    /***个股诊断**/
    public interface StockDiagnosisElementContent {
        String CLICK_ZHENGU_BUTTON = "click_zhengu_button";
        String ENTER_ZHENGU = "enter_zhengu";
        String CLICK_ZHENGU_INPUT = "click_zhengu_input";
        String ENTER_ZHENGU_RESULT = "enter_zhengu_result";
        String CLICK_ZHENGU_RESULT_TAB = "click_zhengu_result_tab";
        String CLICK_ZHENGU_STOCKCARD = "click_zhengu_stockcard";
        /**
         * The name begins with SOURCE, but the string is "click_zhengu_stockpage_button".
         */
        String SOURCE_CLICK_ZHENGU_STOCK_PAGE = "click_zhengu_stockpage_button";
        /**
         * TC_XCX_ZHENGU follows the same tc_xcx_ pattern as TC_XCX_RISKSTOCK in the next group.
         */
        String TC_XCX_ZHENGU = "tc_xcx_zhengu";

    }

    /***风险站**/
    public interface StockStationElementContent {
        /**
         * ENTER_RISKSTOCK and ENTER_RISKSTOCK_DATAIL give "enter_riskpage" and "enter_riskresult",
         * so the riskstock token in their names is absent from their strings.
         */
        String ENTER_RISKSTOCK = "enter_riskpage";
        String CLICK_RISKSTOCK_INPUT = "click_riskstock_input";
        String ENTER_RISKSTOCK_DATAIL = "enter_riskresult";
        String TC_XCX_RISKSTOCK = "tc_xcx_riskstock";
        String RISK_ENTER_STOCKDETAIL = "risk_enter_stockdetail";
        String GET_RISKSTOCK_AUTHORITY = "get_riskstock_authority";
        String CLICK_RISKSTOCK_CLOSE = "click_riskstock_close";
        /**
         * "risk_type" has no verb prefix, unlike every other string in this group.
         */
        String RISK_TYPE = "risk_type";
        String RISKSTOCK_SHARE = "riskstock_share";


    }

    /***热点**/
    public interface HeadLineElementContent {
        String SWITCH_MAIN_FOLLOW_TAB_MENU_TAB = "switch_main_follow_tab_menu_tab";
        String CLICK_MAIN_FOLLOW_TAB_COLUMN = "click_main_follow_tab_column";
        /**
         * VIEW_AUDIO gives "play_audio", the same string as HomeElementContent.PLAY_AUDIO, so
         * these two constants in different groups produce one value.
         */
        String VIEW_AUDIO = "play_audio";
        /**
         * VIEW_VIDEO gives "enter_videopage", while PLAY_VIDEO on the next line gives
         * "play_video"; the two are separate strings.
         */
        String VIEW_VIDEO = "enter_videopage";
        String PLAY_VIDEO = "play_video";
        String VIEW_ARTICLE_NEW = "view_article";
        String CLICK_COLUMN = "enter_columnpage";
        String LIST_COMMENT = "click_list_comment";
        String CLICK_COMMENT = "click_comment";
        String SEND_COMMENT = "send_comment";
        String LIST_DIANZAN = "click_dianzan";
        String SET_TAB = "set_tab";
        String CLICK_TOUTIAO_SUBJECT = "click_headline_subject";
        /**
         * CLICK_NEWS_TAB gives "click_zixun_tab", and CLIKCK_MEITGU_TAB below gives
         * "click_meigu_tab", so neither constant name spells its string.
         */
        String CLICK_NEWS_TAB = "click_zixun_tab";
        String CLICK_GANGGU_TAB = "click_ganggu_tab";
        String CLIKCK_MEITGU_TAB = "click_meigu_tab";
        String ENTER_LIVEROOM = "enter_liveroom";
        /**
         * "exit_publisherpage" and CLICK_PUBLISHER's "enter_publisherpage" differ only in the
         * verb, although one name says CLICK.
         */
        String EXIT_PUBLISHERPAGE = "exit_publisherpage";
        String CLICK_PUBLISHER = "enter_publisherpage";
        String CLICK_MORE_ICON = "click_more_icon";
        String CLICK_TUIJIAN_ADVERTISEMENT = "click_tuijian_advertisement";
        String CLICK_VIDEO_DIANZAN = "click_video_dianzan";



    }

    /***自选**/
    public interface OptionalElementContent {
        String SWITCH_OPTIONAL_TAB = "switch_optional_tab";
        String CLICK_OPTINAL_MANAGEMENT = "click_optinal_management";
        String CLICK_NEWS_SELECTPAGE = "click_news_selectpage";
        String CLICK_MONEY_SELECTPAGE = "click_money_selectpage";
        String CLICK_RISKSTOCK_SELECTPAGE = "click_riskstock_selectpage";
        String CLICK_YANBAO_SELECTPAGE = "click_yanbao_selectpage";
        String REFRESH_SELECTPAGE = "refresh_selectpage";
        /**
         * The names here say SELECT while the strings say optional: this gives
         * "click_optional_index_optionalpage", and CLICK_ADD_SELECT_SELECTPAGE gives
         * "click_optional_addbutton".
         */
        String CLICK_SELECT_INDEX_SELECTPAGE = "click_optional_index_optionalpage";
        String CLICK_ADD_SELECT_SELECTPAGE = "click_optional_addbutton";

        /**
         * The three topstock strings differ only in their verb token (change, close, open), and
         * each contains optintal.
         */
        String CHANGE_TOPSTOCK_SELECTPAGE = "click_change_optintal_topstock";
        String CLICK_CLOSE_TOPSTOCK_SELECTPAGE = "click_close_optintal_topstock";
        String CLICK_OPEN_TOPSTOCK_SELECTPAGE = "click_open_optintal_topstock";
        
    }

    /***行情**/
    public interface QuoteElementContent {
        String CLICK_SWITCH_XUANGU = "click_switch_xuangu";
        /**
         * The verb in a name often differs from the one in its string: this gives
         * "switch_market_tab", VIEW_MARKET_TYPE gives "click_market_type", and
         * ENTER_STOCK_PAGE_NEW gives "enter_stockpage".
         */
        String CLICK_TAB_MARKET_HOMEPAGE = "switch_market_tab";
        String REFRESH_MARKET_HOMEPAGE = "refresh_market_homepage";
        String VIEW_MARKET_TYPE = "click_market_type";
        String ENTER_STOCK_PAGE_NEW = "enter_stockpage";
        String CLICK_STOCK_DATA_TAB = "switch_stockinfo_tab";
        String CLICK_MORE_PANKOU_TAB = "click_more_pankou_tab";
        String VIEW_MORE_PANKOU_DETAIL = "click_pankoudetail";
        String MAIN_JRDP = "main_jrdp";
        //行业页面
        String ENTER_SPECIFIC_PLATETAB = "enter_specific_platetab";
        String VIEW_CONCEPTLIST_PLATETAB = "view_conceptlist_platetab";
        /**
         * This is the only platetab value in this run with a capital letter
         * ("view_Industrylist_platetab"); the concept and region values next to it are all lower
         * case.
         */
        String VIEW_INDUSTRYLIST_PLATETAB = "view_Industrylist_platetab";
        String VIEW_REGIONLIST_PLATETAB = "view_regionlist_platetab";
        String VIEW_JINGLIURU_LIST_PLATETAB = "view_jingliuru_list_platetab";
        String SLIDING_JINGLIURU_PLATE = "sliding_jingliuru_plate";
        String CLICK_SPECIFIC_CONCEPT_PLATETAB = "click_specific_concept_platetab";
        String CLICK_SPECIFIC_INDUSTRY_PLATETAB = "click_specific_industry_platetab";
        String CLICK_SPECIFIC_REGION_PLATETAB = "click_specific_region_platetab";
        String ENTER_PLATETAB_LIST = "enter_platetab_list";
        String ENTER_PLATETAB_CLOUDCHART = "enter_platetab_cloudchart";
        String CLICK_CONCEP_CLOUDCHART = "click_concep_cloudchart";
        String CLICK_REGION_CLOUDCHART = "click_region_cloudchart";
        String CLICK_INDUSTRY_CLOUDCHART = "click_industry_cloudchart";
        String CLICK_LIST_PAGR_STOCK = "click_list_page_stock";
        String CLICK_LIST_PAGR_ZHUTI = "click_list_page_zhuti";
        String CLICK_COLOR_BLOCK = "click_color_block";
        //涨停分析页面
        String ENTER_YANBAOQINGGAN_LIST = "enter_yanbaoqinggan_list";
        /**
         * The string reads "enter_meirvchenhui_list", which is not the lower-cased constant name.
         */
        String ENTER_MEIRICHENHUI_LIST = "enter_meirvchenhui_list";
        String ENTER_TAOLIKONGJIAN_LIST = "enter_taolikongjian_list";
        String ENTER_ZUIXINYANBAO_LIST = "enter_zuixinyanbao_list";
        String ENTER_YANBAO_ABSTRACT_PAGE = "enter_yanbao_abstract_page";
        String ENTER_ZHULIZIJIN_LIST = "enter_zhulizijin_list";
        String ENTER_HUSHEN_GGYDLIST = "enter_hushen_ggydlist";
        String SWITCH_GGYDLIST_TAB = "switch_ggydlist_tab";
        /**
         * ENTRY_MARKET_CHANGES gives "enter_hushen_dpyd", and CLICK_CALENDAR further down shares
         * that hushen_dpyd stem.
         */
        String ENTRY_MARKET_CHANGES = "enter_hushen_dpyd";
        String EXIT_THE_MARKET_CHANGE = "exit_the_market_change";

        //个股详情页显示优化
        String VIEW_KEJISTOCK_USTAB = "view_kejistock_UStab";
        String VIEW_ZHONGGAISTOCK_USTAB = "view_zhonggaistock_UStab";
        /**
         * Values in this block keep the market code in capitals, such as
         * "view_topplate_list_HKtab" here and "view_kejistock_UStab" above.
         */
        String VIEW_TOPPLATE_LIST_HKTAB = "view_topplate_list_HKtab";
        String VIEW_TOPPLATE_LIST_USTAB = "view_topplate_list_UStab";
        String VIEW_SPECIFIC_TOPPLATE_USTAB = "view_specific_topplate_UStab";
        //市场
        String VIEW_TOPLIST_HUSHENTAB = "enter_hushen_toplist";

        //沪深香港K线图
        String CLICK_KXIAN_TAB = "click_Kxian_tab";
        String CLICK_YANBAOJUEJIN_TAB = "click_yanbaojuejin_tab";
        /**
         * This gives "enter_hushen_limitup", and the two after it give "click_limitup_date" and
         * "click_limitup_category"; the ZTFX token appears only in the names.
         */
        String CLICK_ZTFX_HANGQING = "enter_hushen_limitup";
        String CLICK_ZTFX_CALENDAR_HANGQING = "click_limitup_date";
        String CLICK_ZTFX_TAB_HANGQING = "click_limitup_category";
        /**
         * Despite the SLIDING name, the string starts with switch_: "switch_hushen_index".
         */
        String SLIDING_EXPONENTIAL_HUSHENTAB = "switch_hushen_index";
        //日历
        String CLICK_CALENDAR = "click_hushen_dpyd_date";
        /**
         * "selection_date" has no verb prefix, while CLICK_CALENDAR just above gives
         * "click_hushen_dpyd_date".
         */
        String SELECTION_DATE = "selection_date";
        //个股的资讯,板块资讯
        String CLICK_TEXT_LINK_COLUMN = "click_textlink";
        String CLOSE_TEXT_LINK_COLUMN = "close_textlink";
        String CLICK_EXPRESS_COLUMN = "click_express_column";
        String CLOSE_EXPRESS_COLUMN = "close_express_column";
        //财报、资金流弹窗
        String ENTER_CAIBAO = "entry_caibao";
        /**
         * ENTER_CAIBAO just above uses the verb entry_ in its string, "entry_caibao", so a prefix
         * match on enter_ does not find it.
         */
        String CLICK_FLOW_METER = "click_flow_meter";
        String CLICK_PROFIT_STATEMENT = "click_profit_statement";
        String CLICK_SHAREHOLDERS_EQUITY = "click_shareholders_equity";
        String CLICK_DEBT_STATEMENT = "click_debt_statement";
        String CLICK_COMPANY_EXECUTIVES = "click_company_executives";
        String CLICK_BONUS_DISTRIBUTION = "click_bonus_distribution";
        String CLICK_KEY_INDICATORS = "click_key_indicators";
        /**
         * From here several strings keep capitals, e.g. "click_ETFplate_UStab" and
         * "view_HangSengIndex_list_stockindex"; copy them exactly.
         */
        String CLICK_ETFPLATE_USTAB = "click_ETFplate_UStab";
        String VIEW_SPECIFIC_ETF_STOCKINDEX = "view_specific_ETF_stockindex";
        String VIEW_TOP_USSTOCK_LIST = "view_top_USstock_list";
        String VIEW_TOP_HKSTOCKS_LIST = "view_top_HKstocks_list";
        String VIEW_ETF_LIST_STOCKINDEX = "view_ETF_list_stockindex";
        String VIEW_HANGSENGINDEX_LIST_STOCKINDEX = "view_HangSengIndex_list_stockindex";
        String VIEW_HKGEM_LIST_LIST = "view_HKgem_list_list";
        String VIEW_MOTHERBOARD_LIST_LIST = "view_motherboard_list_list";
        String VIEW_NOTICE_GONGGAO_TAB = "view_notice_gonggao_tab";
        String CLICK_OPEB_QUDONGSHIJIAN = "click_open_qudongshijian";

        //个股V4
        String VIEW_DETAILS_STOCKDETAIL_PAGE = "click_stockpagepage_detail";
        /**
         * VIEW_DETAILS_STOCKDETAIL_PAGE above gives "click_stockpagepage_detail", sharing the
         * click_stockpagepage_ stem with the largesingle and refresh values below; this constant
         * instead gives "view_news_stockdetail_page".
         */
        String VIEW_NEWS_STOCKDETAIL_PAGE = "view_news_stockdetail_page";
        String VIEW_LARGESINGLE_STOCKDETAIL_PAGE = "click_stockpagepage_largesingle";
        String CLICK_REFRESH_STOCKDETAIL_PAGE = "click_stockpagepage_refresh";
        /**
         * The string ends in capitals, "click_onepageFR".
         */
        String CLICK_ONEPAGEFR = "click_onepageFR";
        String CLICK_SHARE_STOCKDETAIL_PAGE = "click_share_stockdetail_page";
        String CLICK_ZHENGU_STOCKDETAIL_PAGE = "click_zhengu_stockdetail_page";
        String CLICK_SEARCH_STOCKDETAIL_PAGE = "click_search_stockdetail_page";
        String CLICK_JIAZIXUAN_STOCKDETAIL_PAGE = "click_jiazixuan_stockdetail_page";
        String VIEW_TRANSVERSEPAGE = "enter_stockpage_widescreen";
        /**
         * The name says CLOSE, but the string is "click_stock_diagnosis". VIEW_TRANSVERSEPAGE just
         * above likewise gives "enter_stockpage_widescreen".
         */
        String CLOSE_STOCK_DIAGNOSIS = "click_stock_diagnosis";
        String CLICK_OPEN_ALL = "click_open_all";
        String LONGPRESS_OBTAIN_CURSOR_VERTICALPAGE = "longpress_obtain_cursor_verticalpage";
        //A股概念条
        String CLICK_ZHUTI_JUTI_STOCK = "click_zhuti_juti_stock";
        /**
         * The zhuti strings split into juti and xiangguan forms for stock and news, plus this
         * single link value.
         */
        String CLICK_ZHUTI_LINK_CHAKAN = "click_zhuti_link_chakan";
        String CLICK_ZHUTI_XIANGGUAN_STOCK = "click_zhuti_xiangguan_stock";
        String CLICK_ZHUTI_JUTI_NEWS = "click_zhuti_juti_news";
        String CLICK_ZHUTI_XIANGGUAN_NEWS = "click_zhuti_xiangguan_news";
        //置顶板块
        String CLICK_SWITCH_TOPLIST = "click_toplist_tab";
        /**
         * CLICK_SWITCH_TOPLIST just above gives "click_toplist_tab", not a string with switch in
         * it.
         */
        String CLICK_STOCK_PANKOU_TAB = "click_stock_pankou_tab";
        String CLICK_SPECIFIC_TOPPLATE_HKTAB = "click_specific_topplate_HKtab";
        /**
         * These three platetab strings differ only in the colour token (blue, purple, orange).
         */
        String CLICK_PLATETAB_BLUE_AREA = "click_platetab_blue_area";
        String CLICK_PLATETAB_PURPLE_AREA = "click_platetab_purple_area";
        String CLICK_PLATETAB_ORANGE_AREA = "click_platetab_orange_area";
        //科创板
        String CLICK_KECHUANGBAN_INDEX_BUTTON = "click_kechuangban_index_button";
        String CLICK_SWITCH_KEJISTOCK_LIST = "click_switch_kejistock_list";
        String CLICK_SWITCH_ZHONGGAISTOCK_LIST = "click_switch_zhonggaistock_list";
        String CLICK_SWITCH_MARKET = "click_switch_market";
        String CLICK_KECHUANGBAN_CONCEPT_MORE = "click_kechuangban_concept_more";
        String CLICK_KECHUANGBAN_COMPONENT_MORE = "click_kechuangban_component_more";
        String CLICK_KECHUANGBAN_CONCEPT_STOCKS = "click_kechuangban_concept_stocks";
        String CLICK_KECHUANGBAN_COMPONENT_STOCKS = "click_kechuangban_component_stocks";
    }
    //模拟交易
    @Retention(RetentionPolicy.SOURCE)
    public @interface SimulateTradeConst {
        /**
         * SimulateTradeConst is an annotation type with source retention, but its String members
         * are still implicitly public static final constants, read as SimulateTradeConst.NAME like
         * the interface groups. Several values here, such as "simulation", "stockpage" and "mine",
         * are single nouns with no verb.
         */
        String SIMULATION = "simulation";
        String ENTER_SIMULATION = "enter_simulation";
        String MY_SIMULATION_ICON = "mysimulation_icon";
        String STOCK_PAGE = "stockpage";
        String CLICK_BUY = "click_buy_button";
        String CLICK_SELL = "click_sell_button";
        String LIMIT_ORDER = "limit_order";
        String CLICK_CANCEL = "click_cancel";
        /**
         * CLICK_CONFIRM_CANCEL gives "confirm_cancel" with no click_, and CLICK_DELEGATE below
         * gives "click_entrust".
         */
        String CLICK_CONFIRM_CANCEL = "confirm_cancel";
        String MINE = "mine";
        String MY_SIMULATION = "mysimulation";
        String CLICK_DEAL = "click_deal";
        String CLICK_DELEGATE = "click_entrust";
        String SIMULATION_POSITION = "simulation_position";
        String CLICK_RESET_RECORD = "click_reset_record";
        /**
         * MY_SIMULATION_POSITION and MYSIMULATION_POSITION below both hold
         * "mysimulation_position", so either one yields the same value.
         */
        String MY_SIMULATION_POSITION = "mysimulation_position";
        String EXIT_SIMULATION = "exit_simulation";
        String SIMULATION_POSITION_TAB = "simulation_position_tab";
        String MYSIMULATION_POSITION = "mysimulation_position";
        String MARKET_ORDER = "market_order";
        /**
         * These two append _zhengu to the position strings above; the extra space before the
         * equals sign has no effect.
         */
        String MYSIMULATION_POSITION_ZHENGU  = "mysimulation_position_zhengu";
        String SIMULATION_POSITION_TAB_ZHENGU  = "simulation_position_tab_zhengu";

    }

    /***首页**/
    public interface HomeElementContent {
        String VIEW_FIND_ARTICLE = "view_find_article";
        String CLICK_BANNER = "click_banner";
        String CLICK_ICON = "click_icon";
        String CLICK_ADVPIC = "click_advpic";
        String ENTER_AI_WENCAI = "enter_AI_wencai";
        String EXIT_AI_WENCAI = "exit_AI_wencai";
        String CLICK_BROADCAST_CARD = "click_broadcast_card";
        String CLICK_AGREE = "click_agree";
        String CLICK_DISAGREE = "click_disagree";
        /**
         * TAB_BAR_CLICK gives just "click_bar", and ENTER_HOME_SEARCH at the end of the group
         * gives "enter_search".
         */
        String TAB_BAR_CLICK = "click_bar";
        String CLICK_FLOATING_ICON = "click_floatingicon";
        /**
         * The string uses the plural "messages" ("click_dynamic_messages_notice"), unlike the
         * click_dynamic_ values in IMChatElementContent.
         */
        String CLICK_DYNAMIC_MESSAGE_NOTICE = "click_dynamic_messages_notice";
        String CLICK_POPUP = "click_popup";
        /**
         * This holds "play_audio", the same string as HeadLineElementContent.VIEW_AUDIO.
         */
        String PLAY_AUDIO = "play_audio";
        String ENTER_MAIN_TEACHER_HOMEPAGE = "enter_main_teacher_homepage";
        String CLICK_MAIN_TEACHER_BUTTON = "click_main_teacher_button";
        String CLICK_TEACHER_CARD = "click_teacher_card";
        String CLICK_MAIN_RDZJ_ARTICLE = "click_main_rdzj_article";
        String CLICK_RADIO_TEACHER = "click_radio_teacher";
        String CLICK_MAIN_RADIOPLAY = "click_audioplay";
        String ENTER_MY_XUANGUPAGE = "enter_my_xuangupage";
        String HOME_STOCK_ANALYSIS = "home_stock_analysis";
        String RISK_STOCK_DETAIL = "risk_stock_detail";
        String SINA_STOCK_DETAIL = "sina_stock_detail";
        String CLICK_GOTO_WECHAT = "click_goto_wechat";
        /**
         * This name is close to CLICK_MAIN_RADIOMORE_BUTTON two lines down, but their strings
         * differ: this one is "click_main_radiomore_button_title", that one is
         * "click_main_audio_more". CLICK_MAIN_RADIOPLAY likewise gives "click_audioplay".
         */
        String CLICK_MAIN_RADIOMORE_BUTTON_TITLE = "click_main_radiomore_button_title";
        String CLICK_MAIN_LIVEROOM = "click_main_liveroom";
        String CLICK_MAIN_RADIOMORE_BUTTON = "click_main_audio_more";
        String CLICK_MAIN_CPBD_MORE = "click_main_cpbd_more";
        String CLICK_MAIN_CPBD_ARTICLE = "click_main_cpbd_article";
        String ENTER_HOME_SEARCH = "enter_search";

    }

    /***登录**/
    public interface LoginElementContent {
        String ENTER_SIGHPAGE = "enter_sighpage";
        /**
         * CLICK_LOGIN gives "click_sign"; SIGNIN and SIGNOUT below hold bare single words with no
         * verb prefix.
         */
        String CLICK_LOGIN = "click_sign";
        String CLICK_OTHER_LOGIN = "click_other_login";
        String SIGNIN = "signin";
        String SIGNOUT = "signout";
    }
    /***开屏**/
    public interface SplashElementContent {
        String CLICK_OPENSCREEN = "click_openscreen";
    }
    /***动态权限**/
    public interface PermissionDialogContent{
        /**
         * The sole string here, "click_button", carries no permission token; only the enclosing
         * type ties it to this group.
         */
        String CLICK_BUTTON = "click_button";
    }

    /***公共**/
    public interface CommonElementContent {
        /**
         * APPSTART and OAID hold single-word strings with no verb prefix.
         */
        String APPSTART = "appstart";
        String ROLL = "roll";//滑动和点击通用
        String APPEND = "append";//两次滑动和点击之间的时长
        String OAID = "oaid";
        String CLICK_SHARE = "click_share";
        /**
         * The open and close push strings differ only in their verb token.
         */
        String CLICK_OPEN_PUSH = "click_open_push";
        String CLICK_CLOSE_PUSH = "click_close_push";
    }

}
