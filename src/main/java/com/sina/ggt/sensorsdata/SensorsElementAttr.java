/*
 * Groups string constants, used as tracking event names, property keys and property values, into
 * nested interfaces and annotation types. The outer class has no members of its own besides those
 * nested types. Every field in an interface or @interface is implicitly public static final, so
 * callers read values as SensorsElementAttr.Group.NAME without creating anything. Many strings
 * repeat across groups, so a key from one group and a value from another can meet under the same
 * text. All fields except the one array are compile-time constants, which Java copies into calling
 * classes when they compile, so an edited value takes effect only after those callers are
 * recompiled.
 */
package com.sina.ggt.sensorsdata;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 神策数据埋点的属性
 *
 */

public class SensorsElementAttr {


    /**
     * Values for page, source and similar properties. Several entries share a string:
     * SOURCE_CAIBAO_SEARCH and SEARCH are both "search", and SOURCE_STOCKPAGE and STOCK_DETAIL are
     * both "stockpage", so whoever receives the value cannot tell which constant produced it. The
     * explicit public static final modifiers only repeat what an interface field already has.
     */
    public interface CommonAttrValue {
        public static final String VIDEOPAGE = "videopage";
        public static final String ARTICLEPAGE = "articlepage";
        public static final String DETAILPAGE = "detailpage";
        public static final String DIANTAIPAGE = "diantaipage";
        public static final String PUBLISHERPAGE = "publisherpage";
        public static final String WGDPAGE = "wgdpage";
        public static final String HEADLINES = "headline";
        public static final String SUBJECTPAGE = "subjectpage";
        public static final String COLUMNPAGE = "columnpage";
        public static final String HEADLINE_WGD = "headline_wgd";
        public static final String VIP = "vip";
        public static final String MINE = "mine";
        public static final String MARKET = "market";
        public static final String ZIXUAN = "zixuan";
        public static final String VIDEO = "video";
        public static final String WGD = "wgd";
        public static final String TAOJIN = "taojin";
        public static final String LIST = "list";
        public static final String CLICK_BUTTON = "click_button";
        public static final String SEARCH = "search";
        public static final String INDEX = "index";
        public static final String ARTICLE = "article";
        public static final String HEADLINE_GANGGU = "headline_ganggu";
        public static final String HEADLINE_MEIGU = "headline_meigu";
        public static final String HUSHEN = "hushen";
        public static final String GEGU = "gegu";
        public static final String SUPER_VIP = "supervip";
        public static final String VIPTAB = "viptab";
        //主页置顶消息卡片
        public static final String MAIN_TOP = "main_top";
        public static final String HEAD_RECOMMEND = "head_recommend";
        public static final String HEAD_WEIGUANDIAN = "head_weiguandian";

        public static final String PUBLISHER = "publisher";
        /**
         * ON and OFF hold the same strings as IMListAttrKey.TURN_ON and TURN_OFF, so values from
         * either group compare equal under String.equals.
         */
        public static final String ON = "on";
        public static final String OFF = "off";
        public static final String MARKET_HUSHEN = "market_hushen";
        public static final String OTHER = "other";
        public static final String OPENSCREEN = "openscreen";
        public static final String YANBAO = "yanbao";
        public static final String PUBLISHERPAGE_ZHIBO = "publisherpage_zhibo";
        public static final String DROP_DOWN_REFRESH = "drop_down_refresh";
        public static final String MAIN_RDZJ = "main_rdzj";
        public static final String COLUMN = "column";
        public static final String STOCK_YANBAO = "stockpage_yanbao";
        public static final String STOCK_AIZG = "aizg";
        public static final String STOCK_DWXG = "dwxg";
        public static final String STOCK_DETAIL = "stockpage";
        public static final String STOCK_GONGGAO = "stockpage_gonggao";
        public static final String STOCK_NEWS = "stockpage_news";
        public static final String COLUMNPAGE_CLS = "columnpage_cls";
        public static final String MAIN = "main";
        public static final String CLUB_CHAT = "club_chat";
        public static final String CLUB_SYSTEM_MASSAGE = "club_system_massage";
        public static final String CLUB_SIGN_MASSAGE = "club_sign_massage";
        public static final String CLUB_SERVICE = "club_service";
        public static final String OPTIONAL = "optional";
        public static final String XUANGU = "xuangu";
        public static final String YANBAOJINGXUAN = "yanbaojingxuan";
        public static final String YANBAOJUEJIN = "yanbaojuejin";
        public static final String OPTIONAL_ZIXUN = "optional_zixun";//资讯
        public static final String HEADLINE_OPTIONAL = "headline_optional";//selectedStocks
        public static final String HEADLINE_RECOMMEND = "headline_recommend";//recommendMenu
        /**
         * REAL_724 is the three characters "724", not the "7*24" held by
         * HeadLinesAttrValue.REAL_TIME_LABEL and HeadLineAttrValue.TAB_7x24, so the two never
         * compare equal.
         */
        public static final String REAL_724 = "724";

        public static final String POPUP_AUDIO = "popup_audio";
        public static final String PUSH = "push";
        public static final String SOURCE_CAIBAO_MAIN_LISHI = "caibao_main_lishi";
        public static final String SOURCE_CAIBAO_MAIN_RESOU = "caibao_main_resou";
        public static final String SOURCE_CAIBAO_SEARCH = "search";
        public static final String SOURCE_CMFB = "cmfb";
        public static final String SOURCE_STOCKPAGE = "stockpage";
    }

    /**
     * Property names shared across screens. Other groups repeat some of these strings, for example
     * StockStrategyAttrKey.TYPE and QuoteAttrKey.MARKET_TYPE are both "market_type", so a property
     * written through any of the three ends up under one key.
     */
    public interface CommonAttrKey {
        String PAGE = "page";
        String TYPE = "type";
        String MARKET_TYPE = "market_type";
        String STOCK_TYPE = "stock_type";
        String STATUS = "status";
        String TITLE = "title";
        String CODE = "code";
        String URL = "url";
        String SWITCH = "switch";
        String SOURCE = "source";
        String SECOND_SOURCE = "second_source";
        String PREMISSION_ID = "premission_id";
        String PREMISSION_TITLE = "premission_title";
        String PREMISSION_TYPE = "premission_type";
        String TITLE_TAB = "title_tab";
        String RANK = "rank";
        String TAB_NAME = "tab_name";
        String POSITION = "position";
        String STOCK_NAME = "stock_name";
        String STOCK_CODE = "stock_code";
        String NEWS_ID = "news_id";
        String CODE_TITLE = "code_title";
        String INVITE_CODE = "invite_code";
        String IS_LOGIN = "is_login";
        String SIGN_TYPE = "sign_type";
        String ROOM_ID = "room_id";
        String ROOM_NAME = "room_name";
        String YTXSOURCE = "ytxSource";
        String PUBLISHER_ID = "publisher_id";
        String PUBLISHER_NAME = "publisher_name";
        String STAY_TIME = "stay_time";
        String ARTICLE_ID = "article_id";
        String TAG = "tag";
        /**
         * "enter_source" is also the value of SimulateStockAttrKey, LiveVideoKey and
         * PublisherHomeKey ENTER_SOURCE. QuoteAttrKey.ENTER_SOURCE is a different string, so it is
         * not interchangeable with these.
         */
        String ENTER_SOURCE = "enter_source";
        String BUTTON_NAME = "button_name";
        String PAYMENT = "payment";
        String STATES = "states";

    }

    /**
     * Despite the Key suffix, this group mixes property names (the audio_ entries) with values
     * such as MANUAL, AUTO and page names. DIANTAIPAGE and PUBLISHERPAGE equal the CommonAttrValue
     * constants of the same names.
     */
    public interface AudioAttrKey {
        String AUDIO_TITLE = "audio_title";
        String AUDIO_ID = "audio_id";
        String AUDIO_URL = "audio_url";
        String MANUAL = "manual";
        String AUTO = "auto";
        //main_direct_play
        String MAIN_DIRECT_PLAY = "main_direct_play";
        //headline_recommend_direct_play
        String HEADLINE_RECOMMEND_DIRECT_PLAY = "headline_recommend_direct_play";
        //diantaipage
        String DIANTAIPAGE = "diantaipage";
        //publisherpage
        String PUBLISHERPAGE = "publisherpage";

    }

    public @interface HeadLinesEvent {
        String CLICK_COMMENT = "click_comment";
        String CLICK_DIANZAN = "click_dianzan";
        String ADD_FOLLOW = "add_follow";
        String CANCEL_FOLLOW = "cancel_follow";
        String ENTER_SUBJECT_PAGE = "enter_subjectpage";
        String ENTER_COURSE_COLUMN = "enter_course_column";
        String ENTER_COLUMN_PAGE = "enter_columnpage";
    }

    /**
     * Same constant-holder form as HeadLinesEvent. Look-alike strings elsewhere are not always
     * equal: VIP_TAB here is "vip_tab", while CommonAttrValue.VIPTAB is "viptab".
     */
    public @interface HeadLinesAttrValue {
        //TAB 首页
        String YAOWEN = "yaowen";
        String YAOWEN_LIST = "yaowen_list";
        String YAOWEN_MORE = "yaowen_more";
        String HOT_TICAI = "hot_ticai";

        //橱窗
        String CLS_HOT_TICAI_LMLB = "cls_hot_ticai_lmlb";
        String CLS_HOT_TICAI_JRRM = "cls_hot_ticai_jrrm";
        String CLS_ZHUANLAN = "cls_zhuanlan";

        //TAB VIP
        String VIP_TAB = "vip_tab";
        String VIP_TAB_MAIN = "vip_tab_main";
        String VIP_TAB_COLUMN="vip_tab_column";
        String VIP_TAB_ARTICLE_PUBLISHER="vip_tab_article_publisher";

        //TAB 专栏
        String TAB_COLUMN = "tab_column";
        String COLUMN = "column";
        String SUBJECT_MAIN_LIST = "subject_main_list";
        String ZIXUN_SUBJECT = "zixun_subject";
        //实时
        String REAL_TIME_LABEL = "7*24";

        //资讯详情
        String GGXQ_DETAIL = "ggxq_detail";
        String MINE_ATTENTION = "mine_attention";
        String YAOWEN_ZIXUN = "yaowen_zixun";
        String YAOWEN_CLS_HOT_TICAI = "yaowen_cls_hot_ticai";
        String TICAI_SEARCH = "ticai_search";
        String MINE_FOLLOW_TICAI = "mine_follow_ticai";
        String MINE_FOLLOW_COLUMN = "mine_follow_column";
        String VEDIO_DETAIL = "vedio_detail";
        String ZIXUN_SUBJECT_VIDEO = "zixun_subject_video";
        String VIDEO = "video";
        String COLUMNPAGE_LIST = "columnpage_list";
        String VIP_UP_BANNER = "vip_up_banner";
        String YAOWEN_TICAI_CARD = "yaowen_ticai_card";
        String VIP = "vip";
        String HEADLINE_YAOWEN = "headline_yaowen";
        /**
         * Equals MiniProgramAttrValue.BANNER_HEADLINE.
         */
        String BANNER_HEADLINE = "banner_headline";
    }

    public interface PushAttrKey {
        //推送type
        String PUSH_MASSAGE_TYPE = "push_massage_type";
        String PUSH_MASSAGE_TAG = "push_massage_tag";
        /**
         * The text sent for this key ends in "newid", so a search by the constant's name will not
         * find the raw string.
         */
        String PUSH_MASSAGE_ID = "push_massage_newid";
        String PUSH_MASSAGE_TITLE = "push_massage_title";
    }

    public interface PushAttrValue {
        //常规推送
        String PUSH_CHANGGUI = "changgui";
    }

    /**
     * TYPE holds "market_type", the same key as CommonAttrKey.MARKET_TYPE, not "type".
     */
    public interface StockStrategyAttrKey {

        //market_type
        String TYPE = "market_type";
        String POSITION = "position";
        String AIXUANGU_TYPE = "type_aixuangu";
        String PLATE_NAME = "plate_name";
    }

    public interface StockStrategyAttrValue{
        /**
         * Value is "xuangu_rgtj". QuoteDetailAttrValue.REGUTAOJIN holds a different string, so the
         * two do not compare equal.
         */
        String TAOJIN = "xuangu_rgtj";
        String SEARCH_PAGE="searchpage";
        String DOWN_DAOHANG="down_daohang";
        /**
         * HOT_STOCK equals QuoteDetailAttrValue.SELECT_HOT_STOCK, and DUOKONG below equals
         * QuoteDetailAttrValue.DUOKONG.
         */
        String HOT_STOCK="optional_topstock";
        String JJJG="jjjg";
        String SPECIAL_GOLD_STOCK_LIST="special_gold_stock_list";
        /**
         * Each suffix wjz, gbd and qjh appears twice, once bare under KEY_ and once with a jsxg_
         * prefix under JSXG_.
         */
        String KEY_WJZ="wjz";
        String KEY_GBD="gbd";
        String KEY_QJH="qjh";
        String JSXG_WJZ="jsxg_wjz";
        String JSXG_GBD="jsxg_gbd";
        String JSXG_QJH="jsxg_qjh";

        //删除股票来源于管理
        String DELETE_STOCK_SOURCE_MANAGER="stock_management";

        String DUOKONG="xuangu_dkxg";
    }

    public interface HuanXinMessageAttrKey {
        //分享卡片类型
        String CHAT_SERVICE_CARD_TYPE = "chat_service_card_type";

        String CHAT_DOCUMENT_TYPE = "chat_document_type";

        //来源页面
        String CLUB_CHAT_LIST_NAME = "club_chat_list_name";

        //来源按钮
        String CLUB_CHAT_TYPE = "club_chat_type";
    }

    public interface HuanXinMessageAttrValue {
        /**
         * OPEN below is "open", the same string as VipAttrValue.VIP_OPEN, and AUDIO equals
         * PublisherHomeValue.AUDIO.
         */
        String CHAT_SERVICE = "chat_service";

        String GOLD_ASSISTANT = "gold_assistant";

        //直播间
        String LIVE = "live";

        //打开App按钮
        String OPEN = "open";

        //音频
        String AUDIO = "audio";

        //文档类型 Excel
        String FILE_TYPE_EXCEL = "excel";

        //文档类型 PPT
        String FILE_TYPE_PPT = "ppt";

        //文档类型 文档
        String FILE_TYPE_DOC = "doc";
    }

    public interface HomeAttrKey {
        //首页搜索来源（点击位置）
        String ENTER_HOME_SEARCH_SOURCE = "enter_home_search_source";
        //股票代码
        String STOCK_SYMBOL = "stock_symbol";
        String CARD_TYPE = "card_type";
        //文章标题
        String ARTICLE_TITLE = "article_title";

        //老师id
        String TEACHER_ID = "teacher_id";
        //老师名称
        String TEACHER_NAME = "teacher_name";
    }

    public interface HomeAttrValue {
        /**
         * Both values share the banner_main_ prefix and differ only in the last word.
         */
        String MAIN_SECOND = "banner_main_second";
        String MAIN_THIRD = "banner_main_third";
    }


    public interface VipAttrKey {
        //标题
        String TITLE = "title";
        //状态
        String STATUS = "status";
        //tab_title
        String TAB_TITLE = "tab_title";
        //课程ID
        String RIGHT_PACKAGE_ID = "right_package_id";
        //课程名字
        String RIGHT_PACKAGE_NAME = "right_package_name";

        //累计涨跌幅
        String LEIJIZHANGDIEFU = "leijizhangdiefu";
        //入选日期
        String RUXUANRIQI = "ruxuanriqi";
        //涨跌幅
        String ZHANGDIEFU = "zhangdiefu";
        //最新价
        String ZUIXINJIA = "zuixinjia";

        /**
         * These values mix upper and lower case. String.equals is case-sensitive, so
         * "enter_course_cyl" does not equal ENTER_COURSE_CYL.
         */
        String ENTER_COURSE_CYL = "enter_Course_Cyl";
        String ENTER_COURSE_ZZLT = "enter_Course_Zzlt";
        String ENTER_GROUPCOURSE_ZLZZ = "enter_GroupCourse_zlzz";
        String ENTER_GROUPCOURSE_ZZLZ_TIAOCANG = "enter_GroupCourse_zzlz_Tiaocang";
        String CLICK_GROUPCOURSE_ZZLZ_TIAOCANGBACK = "click_GroupCourse_zzlz_Tiaocangback";
        String ENTER_GROUPCOURSE_ZZLZDETAILPAGE = "enter_GroupCourse_zzlzdetailPage";
    }

    public interface LoginSourceValue {
        public static final String PHONE = "phone";
        public static final String WEIXIN = "weixin";
        //一键登录
        public static final String YIJIAN = "yijian";
    }

    public interface VipAttrValue {
        //会员等级
        String LEVEL = "level";

        String VIDEO_COURSE = "video_course";

        //直播/课程
        String LIVE_COURSE = "live_course";

        String QIANGRUOQUSHI = "qiangruoqushi";

        String AIZHENGU = "aizhengu";

        //板块方向标
        String BANKUAIFXB = "bankuaifxb";

        //技术选股
        String JISHUXUANGU = "jishuxuangu";

        //level2基础
        String LEVEL2_BASIC = "level2_basic";

        //level2高阶
        String LEVEL2_HIGH = "level2_high";

        //多交易日选股
        String MUL_SELECTION = " mulselection";
        String JF_DRAGON = " jfdragon";

        //买卖信号
        String BS_SIGNAL = "bssignal";

        /**
         * VIP_OPEN and VIP_CLOSE are "open" and "close", not the "on" and "off" of
         * CommonAttrValue, so values from the two groups do not match.
         */
        String VIP_OPEN = "open";
        String VIP_CLOSE = "close";

        String VIP_NONSUPPORT = "nonsupport";
    }

    public interface IMListAttrKey {
        /**
         * Despite the Key group name, TURN_OFF and TURN_ON hold values, equal to
         * CommonAttrValue.OFF and ON.
         */
        String TURN_OFF = "off";
        String TURN_ON = "on";
        //系统消息
        String SYSTEM_MESSAGE = "system_message";
        //订单消息
        String STATUS_MESSAGE = "status_message";
        //消息标题
        String MESSAGE_TITLE = "message_title";
    }

    public interface IMListAttrValue {
        String NOON_REVIEW = "noon_review";
        String NIGHT_COMMENTARY = "night_commentary";
        //自选周报
        String OPTIONAL_WEEKLY_REPORT = "optional_weekly_report";
        //未读
        String UNREAD = "unread";
        //已读
        String READED = "readed";
    }

    public interface LiveAttrValue {
        //直播
        String LIVE_ZHIBO = "zhibo";
        //预约
        String LIVE_YUYUE = "yuyue";
        //回看
        String LIVE_HUIKAN = "huikan";
        String LIVE_JIESHU = "jieshu";
        //视频
        String LIVE_VIDEO = "video";
        //图文
        String LIVE_TEXT_PIC = "tuwen";

        //直播间卡片内容
        String MAIN_BROADCAST_CARD = "main_broadcast_card";
    }

    public interface MeAttrKey {
        //个人信息
        String CHANGE_MINE_INFO_TYPE = "change_mine_info_type";
        //我的信息来源
        String MINE_MESSAGE_SOURCE = "mine_message_source";
    }

    public interface MeAttrValue {
        //修改头像
        String PROFILE_PHOTO = "profile_photo";
        //修改昵称
        String NICK_NAME = "nick_name";
        //设置微信号
        String SET_WX_ACCOUNT = "set_wx_account";
        //复制账号
        String COPY_JIUFANG_CODE = "copy_jiufang_code";
    }

    public interface UserAttrValue {
        String USER_BIZ_CLUB = "club";
        /**
         * The value "click_advpic" shares no word with the constant's name, so look up uses of the
         * constant rather than the string.
         */
        String USER_LOGIN_SOURCE_SPLASH = "click_advpic";
    }

    public interface LiveVideoAttrValue {
        //广播间-视频区域
        String BROADCAST_VIDEO = "broadcast_video";
        //某个主播
        String PUBLISHER_TOUXIANG = "publisher_touxiang";
        //某个主播-直播
        String PUBLISHER_ZHIBO = "publisher_zhibo";
        //某个主播-往期
        String PUBLISHER_WANGQI = "publisher_wangqi";
        //某个主播-互动
        String PUBLISHER_HUDONG = "publisher_hudong";
    }

    public interface QuoteAttrValue {
        //股指
        String GUZHI = "guzhi";
        //港股
        String GANGGU = "ganggu";
        //美股
        String MEIGU = "meigu";
        //黄金白银
        String HUANGJIN = "huangjin";
        //分时
        String FENSHI = "fenshi";
        //概念
        String CONCEPT = "concept";
        //行业
        String INDUSTRY = "industry";
        //地域
        String REGION = "region";
        //资金
        String INDIVIDUAL_FUND = "zijin";
        //新闻
        String INDIVIDUAL_NEWS = "zixun";
        //财务
        String INDIVIDUAL_FINANCIAL = "caiwu";
        //研报
        String INDIVIDUAL_RESEARCH_REPORT = "yanbao";
        //公告
        String INDIVIDUAL_REPORT = "gonggao";
        //简况
        String INDIVIDUAL_INTRODUCTION = "jiankuang";
        /**
         * INDIVIDUAL_PANKOU and BANKUAI are both "bankuai", so a receiver of that value cannot
         * tell which one was sent.
         */
        String INDIVIDUAL_PANKOU = "bankuai";
        //沪深
        String HUSHEN = "hushen";
        //上证
        String SHANGZHENG = "shangzheng";
        //深证
        String SHENZHENG = "shenzheng";
        //创业板
        String CHUANGYEBAN = "chuangyeban";

        //板块
        String BANKUAI = "bankuai";

        //点击超级会员
        String CLICK_CHAOJI_VIP = "click_chaoji_vip";

        //点击指数
        String CLICK_ZHISHU = "click_zhishu";
        //云图
        String CLOUDCHART = "cloudchart";
        //云图-日K
        String DAY_K = "day_K";
        //云图-周K
        String WEEK_K = "week_K";

        //沪深个股
        String HUSHENGGU = "hushengu";

        //科创板
        String KECHUANGBAN = "kcb";

        String SOURCE_HOT_PLATE_TAB = "hot_platetab";
        String PLATETAB_LIST = "platetab_list";
        String PLATETAB_ABOVE_CLOUDCHART = "platetab_above_cloudchart";
        String JINGLIURU_LIST_PLATETAB = "jingliuru_list_platetab";
        String PLATETAB_MORE = "platetab_more";

        // 个股研报
        String YANBAO_EMOTION = "研报情感";
        String LATEST_YANBAO = "最新研报";
        String YANBAO_SOURCE_ZIXUAN = "自选";
        String YANBAO_SOURCE_ZXYB_HOME = "最新研报_主页";
        String YANBAO_SOURCE_ZXYB_LIST = "最新研报_列表页";
        String YANBAO_SOURCE_YBJX = "研报精选";
        String YANBAO_SOURCE_YBQG_HOME = "研报情感_主页";
        String YANBAO_SOURCE_YBQG_LIST = "研报情感_列表页";
        String YANBAO_SOURCE_TLKJ_HOME = "套利空间_主页";
        String YANBAO_SOURCE_TJKJ_LIST = "套利空间_列表页";
        String TAOLI_KONGJIAN = "套利空间";
        String YANBAO_SOURCE_MRCH_HOME = "每日晨会_主页";
        String YANBAO_SOURCE_MRCH_LIST = "每日晨会_列表页";
        String DAILY_MEETING = "每日晨会";
        String YANBAO_SOURCE_STOCK_DETAIL = "个股研报tab";

        /**
         * Same string as QuoteDetailAttrValue.AI_WENCAI and AiAttrValue.AI_WENCAI.
         */
        String AI_WENCAI = "AI_wencai";

        String VIP_GROUP_COURSE_LHJJ = "vip_group_course_lhjj";

        String FENSHI_PICTURE = "fenshi_picture";
        /**
         * Value starts with a capital K, and DAY_K, WEEK_K and MONTH_K end in a capital K.
         * Matching is case-sensitive.
         */
        String KXIAN_PICTURE = "Kxian_picture";
        //云图-月K
        String MONTH_K = "month_K";
        String MY_OPTIONAL = "my_optional";
        String NAME = "name";
        String WIND_VANE = "wind";
        String YIDONG = "yidong";
        String ZHULIZIJIN_CYLINDRICAL_GRAPH = "zhulizijin_cylindrical_graph";
        String ZHULIZIJIN_MORE = "zhulizijin_more";

        //按照地域排列
        String location_ranking_1 = "location_ranking_1";
        String location_ranking_2 = "location_ranking_2";
        String location_ranking_3 = "location_ranking_3";
        String location_ranking_other = "location_ranking_otner";
    }

    public interface QuoteAttrKey {
        String SECURITY_NO = "stock_no";
        String SECURITY_MARKET = "stock_market";
        String SECURITY_NAME = "stock_name";

        String REFRESH_WAY = "refresh_way";
        String MARKET_TYPE = "market_type";
        String PLATE_TYPE = "plate_type";
        String LIST_NAME = "list_name";

        String LOACATION_RANKING = "location_ranking"; //地域列表
        String ENTRY_LIST_NAME = "entry_list_name"; //个股详情页列表进入的
        /**
         * The text sent is "enter_souce", which is a different key from the "enter_source" in
         * CommonAttrKey, so properties set through the two land under separate names.
         */
        String ENTER_SOURCE = "enter_souce"; //进入个股来自哪里

        String STOCK_MARKET_TYPE = "stock_market_type";

        String longpress_picture_type = "longpress_picture_type";
        String market_map = "market_map";
        /**
         * tab_type and TAB_TYPE hold the same string, and LOACATION_RANKING and LOCATION_RANKING
         * both hold "location_ranking", so each pair can be used interchangeably.
         */
        String tab_type = "tab_type"; // 云图、条形图切换
        String TAB_TYPE = "tab_type";

        //按照地域排列
        String LOCATION_RANKING = "location_ranking";

    }

    public interface OptionalAttrValue{
        /**
         * HUSHEN, GANGGU, MEIGU and HUANGJIN equal the QuoteDetailAttrValue MARKET_TYPE_ constants
         * and the QuoteAttrValue entries of the same names.
         */
        String HUSHEN = "hushen";
        String GANGGU = "ganggu";
        String MEIGU = "meigu";
        String HUANGJIN = "huangjin";
        String ALL = "all";
        String INDEX = "index";
        String GEGU = "gegu";
    }


    public interface HeadLineAttrKey {
        //视频ID,业务数据之一
        String VIDEO_ID = "video_id";
    }

    public interface StockStationAttrValue {
        /**
         * The RISKSTOCK_ constants map to values under two prefixes: riskstock_ for the first two
         * and riskpage_ for the rest.
         */
        String RISKSTOCK_MAIN = "riskstock_main";
        String RISKSTOCK_SEARCH = "riskstock_search";

        //危险股预警-热搜股标签点击
        String RISKSTOCK_RESOU = "riskpage_hotsearch";

        //危险股预警-自选股标签点击
        String RISKSTOCK_SELECT = "riskpage_optional";
        String RISKSTOCK_HEADLINE = "riskpage_headline";

        //在危险股预警结果页模式选择按钮中选择模式时（激进，中庸，保守）上报该事件
        String PATTERN_SELECT = "pattern_select";

        //智能选股危险提示
        String XUANGU_RISK = "xuangu_risk";
    }

    public interface StockStationAttrKey {
        String RISK_NAME = "risk_name";
        String GET_RISKSTOCK_AUTHORITY_SOURCE = "get_riskstock_authority_source";
        /**
         * The value "source_risk_result" does not follow the constant's name, so search by the
         * constant when tracing uses.
         */
        String ENTER_RISKSTOCK_DATAIL_SOURCE = "source_risk_result";
    }

    public interface StockDiagnosisAttrValue {
        // 我的
        String MINE_ICON = "mine_icon";
        // 搜索
        String SEARCH_ICON = "search_icon";
        // viptab
        String VIP_PAGE = "vip_page";
        // 首页
        String MAIN_ICON = "main_icon";
        // 点击调仓提醒
        String CLICK_REMIND = "click_remind";
        String SU_DI = "su_di";
        /**
         * The value is "status", the same string as the key CommonAttrKey.STATUS.
         */
        String REMIND_STATUS = "status";
    }

    public interface StockDiagnosisAttrKey {
        String ENTER_ZHENGU_SOURCE = "enter_zhengu_source";
        String CLICK_ZHENGU_MAINPAGE_BUTTON = "click_zhengu_mainpage_button";
    }

    public interface MiniProgramAttrValue {
        String BANNER_MINE = "banner_mine";
        String BANNER_HEADLINE = "banner_headline";
        // 弹屏
        String TAN_PING = "tanping";
        String FLOATINGICON = "floatingicon";
        String POPUP = "popup";
        String CLICK_WEBPAGE="click_webpage";
    }

    public interface SimulateStockAttrValue {
        // 首页红包
        String HOMEPAGE_MY_BONUS = "homepage_my_bonus";
        // 融云弹屏红包
        String RED_PACKET = "red_packet";
        // 首页的按钮（持仓/策略）
        String HOMEPAGE_MY_ACCOUNT = "homepage_my_account";
        String MSZQ_BUTTON = "mszq_button";
    }

    public interface SimulateStockAttrKey {
        /**
         * ENTER_SOURCE holds "enter_source", matching CommonAttrKey.ENTER_SOURCE.
         */
        String RED_PACKET_TYPE = "red_packet_type";
        String ENTER_SOURCE = "enter_source";
    }

    public interface LiveVideoKey {
        String ENTER_SOURCE = "enter_source";
    }

    public interface MySimulate {
        /**
         * POSITION, RANK, TYPE and URL repeat CommonAttrKey strings. CONTENT is the only key here
         * that CommonAttrKey does not define.
         */
        String POSITION = "position";
        String RANK = "rank";
        String TYPE = "type";
        String CONTENT = "content";
        String URL = "url";
    }

    /**
     * SOURCE retention means that any place this annotation is applied gets dropped at compile
     * time. The constants are unaffected because their text is inlined where they are read, and
     * the three values equal CommonAttrKey TYPE, SOURCE and POSITION.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SimulateTrade {
        String TYPE = "type";
        String SOURCE = "source";
        String POSITION = "position";
    }

    public interface PermissionDialogAttrValue {
        String JIHUO = "jihuo";
        String GUANZHU = "guanzhu";
    }


    public interface PublisherHomeValue {
        String PUBLISHER_SCRIP_BUTTON = "publisher_scrip_button";
        String DONGTAI = "dongtai";
        String VIDEO = "video";
        String GONGGAO = "gonggao";
        String ZHIBO = "zhibo";
        String JINGXUAN = "jingxuan";
        /**
         * WEIGUANDIAN equals HeadLineAttrValue.TAB_VIEW_POINT.
         */
        String WEIGUANDIAN = "weiguandian";
        String WANGQI = "wangqi";
        String AUDIO = "audio";
        String HUDONG = "hudong";
        String IM_CHAT = "im_chat";
        String SHIPIN_PAGE = "shipin_page";
    }

    public interface PublisherHomeKey {
        //进入来源
        String ENTER_SOURCE = "enter_source";
        /**
         * PICTURE and TEXTLINK are values kept in a Key group, next to the ENTER_SOURCE key.
         */
        String PICTURE = "picture";
        String TEXTLINK = "textlink";
    }

    public interface QuoteDetailAttrValue {
        String SELECT_LIST = "optional_list";
        //自选-添加其它数据
        String OPTIONAL_OTHER = "optional_other";
        String SELECT_HOT_STOCK = "optional_topstock";
        /**
         * HEADLINES_RECOMMEND, HEADLINES_SELECT and HEADLINES_WGD equal CommonAttrValue
         * HEADLINE_RECOMMEND, HEADLINE_OPTIONAL and HEADLINE_WGD. HEADLINES_7_24 is
         * "headline_724", while DETAIL_7_24 below uses the asterisk form "7*24_detail".
         */
        String HEADLINES_RECOMMEND = "headline_recommend";
        String HEADLINES_SELECT = "headline_optional";
        String HEADLINES_WGD = "headline_wgd";
        String HEADLINES_7_24 = "headline_724";
        // 个股查询的结果展示
        String SEARCH_JIEGUO = "search_jieguo";
        // 个股业务-查询智能提示
        String SEARCH_JILU = "search_jilu";
        // 个股业务-查询热搜榜
        String SEARCH_RESOUBANG = "search_resoubang";

        //实时
        String DETAIL_7_24 = "7*24_detail";
        //港股
        String MARKET_GANGGU = "market_ganggu";
        String STRATEGY_LIST = "xuangu_strategy_list";

        //科创板成分股
        String KECHUANGBAN_CHENFEN = "kechuangban_chenfengu";

        String REGUTAOJIN = "xuanguan_rgtj";
        String QINGBAOZHAN = "xuangu_qingbao";

        //智能选股多空选股
        String DUOKONG = "xuangu_dkxg";

        String MARKET_GUZHI = "market_guzhi";
        String MARKET_HUSHEN_DPYD = "market_hushen_dpyd";
        String MARKET_HUSHEN_ZTFX = "market_hushen_ztfx";
        String MARKET_HUSHEN_GGYD = "market_hushen_ggyd";
        String MARKET_HUSHEN_GGYD_LIST = "market_hushen_ggydlist";
        String MARKET_MEIGU = "market_meigu";
        String MARKET_KCB = "market_kcb";
        String MARKET_BAN_KUAI = "market_bankuai";
        String BANKUAI_MORE_LIST = "bankuai_more_list";
        String GANGGU_MORE_LIST = "gangu_more_list";
        String MEIGU_MORE_LIST = "meigu_more_list";
        String DAILY_POPULAR_LIST = "dxfklist";
        String DAILY_POPULAR_CARD = "xuangu_dxfkcard";
        String XUANGU_STRATEGY = "xuangu_strategy";
        String XUANGU_AI = "xuangu_ai";
        String WGD_DETAIL = "wgd_detail";
        String STOCKPAGE_BANKUAI = "stockpage_bankuai";
        String HUSHEN_REMENZHUTI = "hushen_remenzhuti";
        String SELECT_INDEX = "optional_index";
        //沪深港美指数统计
        String MARKET_TYPE_HUSHEN = "hushen";
        String MARKET_TYPE_HUANGJIN = "huangjin";
        String MARKET_TYPE_GUZHI = "guzhi";
        String MARKET_TYPE_GANGGU = "ganggu";
        String MARKET_TYPE_MEIGU = "meigu";

        String ZHENGU_JIEGUO = "zhengu_jieguo";

        String BROADCAST = "broadcast";

        String ARTICLE_DETAIL = "article_detail";//文章详情页

        String ZHUANTI_LANMU_WENZHANG = "zhuanti_lanmu_list";//个股所在专题的栏目下文章列表

        String LIANG_ZHANG_XIAN_FENG = "main_lzxf";

        String AI_WENCAI = "AI_wencai";
        String AI_XUANGU_LIST = "xuangu_ai_list";
        String LIANGHUA = "xuangu_lhxg";
        String MEIGU_KEJIGU = "meigu_kejigu";
        String SELECT_YANBAO = "select_yanbao";

        /**
         * The only non-constant field in the class, holding six names from index 0
         * "increase_range_list" to index 5 "volume_ratio_list". Any index outside 0 to 5 throws
         * ArrayIndexOutOfBoundsException. final fixes the reference but not the elements, so one
         * shared array serves every reader and a write into it is seen by all.
         */
        String[] RANK_SENSORS_TABS = {"increase_range_list", "drop_range_list", "turnover_rate_list", "speed_up_list", "amplitude_list", "volume_ratio_list"};
    }

    public interface SubjectAttr {
        String COLUMN_ID = "column_id";
        String COLUMN_TITLE = "column_title";
        String NEWS_ID = "news_id";
        String SUBJECT_ID = "subject_id";
        String SUBJECT_TITLE = "subject_title";
    }

    public interface ChipAttrValue {
        String CMFB_CMJZD = "cmfb_cmjzd";
        String CMFB_CMXT = "cmfb_cmxt";
        String CMFB_YLBL = "cmfb_ylbl";
        /**
         * The numeric-looking entries are strings. For example, String.valueOf(70) gives "70",
         * which equals CMJZD70, while an int 70 itself never equals it.
         */
        String CMJZD70 = "70";
        String CMJZD90 = "90";
        String DWMJ = "dwmj";
        String DWSD = "dwsd";
        String DWZD = "dwzd";
        String GWMJ = "gwmj";
        String GWZD = "gwzd";
        String SFMJ = "sfmj";
        String YLBL100 = "100";
        String YLBL20 = "20";
        String YLBL50 = "50";
        String YLBL80 = "80";
    }

    public interface VideoAttrValue {
        //倍速
        String TIMES_SPEED_05 = "0.5";
        String TIMES_SPEED_1 = "1.0";
        String TIMES_SPEED_125 = "1.25";
        String TIMES_SPEED_15 = "1.5";
        String TIMES_SPEED_2 = "2.0";
    }

    public interface StockRecognitionAttrValue {
        String RESULT_NOT_NULL = "not_null";
        /**
         * RESULT_NULL is the four-character text "null", not a null reference.
         * String.valueOf((Object) null) also returns "null", so a null converted that way equals
         * it.
         */
        String RESULT_NULL = "null";
        String RESULT_PAGE = "resultpage";
    }

    public interface JFDragonAttrValue {
        String CARD = "card";
        String CREAT = "creat";
        /**
         * DOWN_DAOHANG equals StockStrategyAttrValue.DOWN_DAOHANG, and VIP equals
         * CommonAttrValue.VIP.
         */
        String DOWN_DAOHANG = "down_daohang";
        String JFQL_COVER = "jfql_cover";
        String JFQL_DETAIL = "jfql_detail";
        String JFQL_LIST = "jfql_list";
        String LIST = "list";
        String MANUAL_ADJUSTMENT = "manual_adjustment";
        String QUESTION = "question";
        String SMART_ADJUSTMENT = "smart_adjustment";
        String VIP = "vip";
    }

    public interface JFDragonAttr {
        String RANK = "rank";
    }

    public interface CourseElementValue {
        /**
         * COURSE_ID and COURSE_NAME read as key names even though the group is named Value.
         * SUPERVIP equals CommonAttrValue.SUPER_VIP.
         */
        String COURSE_ID = "course_id";
        String COURSE_NAME = "course_name";
        String SUPERVIP = "supervip";
    }

    public interface RealTime {
        String ZIXUN_ID = "zixun_id";
        String ZIXUN_TITLE = "zixun_title";
    }

    public interface LevelTwo {
        String NONE = "none";
    }

    public interface WeChatGZHValue {
        String BANNER_RISKSTOCK = "banner_riskstock";
        String BROADCAST_AD = "broadcast_ad";
        String STOCKPAGE_AD = "stockpage_ad";
    }

    public interface EnterAiValue {
        /**
         * Each value equals the CommonAttrValue constant of the same name: MAIN, MARKET, OPTIONAL
         * and XUANGU.
         */
        String MAIN = "main";
        String MARKET = "market";
        String OPTIONAL = "optional";
        String XUANGU = "xuangu";
    }

    public interface AiAttrValue {
        String AI_WENCAI = "AI_wencai";
        String CAIBAO = "caibao";
        String EXAMPLE_PROBLEM = "example_problem";
        String HOT_QUESTION = "hot_question";
        /**
         * STOCKPAGE below equals CommonAttrValue.STOCK_DETAIL, and PLATETAB_LIST equals
         * QuoteAttrValue.PLATETAB_LIST.
         */
        String HUSHEN_DPYD = "hushen_dpyd";
        String HUSHEN_LIMITUP = "hushen_limitup";
        String KEYWORD = "keyword";
        String PLATETAB_LIST = "platetab_list";
        String RECOMMEND = "recommend";
        String RISKPAGE = "riskpage";
        String SPECIFIC_PLATETAB = "specific_platetab";
        String STOCKPAGE = "stockpage";
        String TEXT_INPUT = "text_input";
        String VOICE_INPUT = "voice_input";
        String ZHENGU = "zhengu";
        String ZHULIZIJIN_LIST = "zhulizijin_list";
    }

    public interface AiAttrKey {
        /**
         * Lowercase field names, whose values equal CommonAttrKey POSITION, RANK, SOURCE and
         * TITLE.
         */
        String position = "position";
        String rank = "rank";
        String source = "source";
        String title = "title";
    }

    public interface DailyGoldValue {
        String GOLD = "gold";
        String SILVER = "silver";
    }

    public interface DailyGoldKey {
        String SHOUSHU = "shoushu";
        /**
         * TAB_TYPE holds "tab_type", the same key as QuoteAttrKey.TAB_TYPE.
         */
        String TAB_TYPE = "tab_type";
        String TRADING_TYPE = "trading_type";
    }

    public interface VideoDetailAttrValue {
        /**
         * HOT and NEW equal ViewPointAttrValue.HOT and NEW.
         */
        String HOT = "hot";
        String NEW = "new";
    }

    public interface ViewPointAttrValue {
        String HOT = "hot";
        String LINK = "link";
        String NEW = "new";
        String SELF = "self";
        String WGD_HOMEPAGE_CONTENT = "wgd_homepage_content";
    }

    public interface ViewPointAttrKey {
        String CLICK_ZAN_SOURCE = "click_zan_source";
        String VIDEO_TYPE = "video_type";
    }

    /**
     * A separate interface from the annotation type HeadLinesAttrValue, with one letter less in
     * its name. TAB_7x24 equals HeadLinesAttrValue.REAL_TIME_LABEL, and TAB_VIEW_POINT equals
     * PublisherHomeValue.WEIGUANDIAN.
     */
    public interface HeadLineAttrValue {
        String GONGGAO = "gonggao";
        String HEADLINE_VIDEO = "headline_video_tab";
        String MAIN_CPBD_TOUXIANG = "main_cpbd_touxiang";
        String SOURCE_ARTICLE_DETAIL = "articledetail";
        String SOURCE_PUBLISHER_HOME = "publisher_home";
        String SOURCE_VEW_POINT_DETAIL = "wgddetail";
        String SOURCE_VIDEO_DETAIL = "videodetail";
        String SUBJECT_HEAD = "subject_head";
        String TAB_7x24 = "7*24";
        String TAB_RECOMMEND = "recommend";
        String TAB_VIEW_POINT = "weiguandian";
        String ZIXUN = "zixun";
    }
}
