/*
 * Groups string constants used as page titles, element contents, property keys and event names for
 * analytics tracking. SensorsDataBuilder.withTitle reads KEY_PAGE_TITLE, and SensorsBaseEvent
 * passes EventName.EVENT_NAME_CLICK to every builder it creates. Several constants share a value,
 * so data tracked with them cannot be told apart.
 */
package com.sina.ggt.sensorsdata;

/**
 * des : 神策数据常量
 */
public class SensorsDataConstant {

    /**
     * Key that withTitle writes the title under; for an event name starting with "$" it becomes
     * "$title".
     */
    public static String KEY_PAGE_TITLE = "title";

    @Deprecated
    public interface ScreenTitle {
        /**
         * CHOICE, QUOTE and QUOTE_LIST hold the same string, as do OPTIONAL and OPTIONAL_LIST
         * below, so pages tracked with any of them share one title.
         */
        String CHOICE = "精选列表页";//废弃
        String PAGE_RGTJ = "热股淘金页面";
        String QUOTE = "行情列表页";//废弃
        String QUOTE_LIST = "行情列表页";
        String INDIVIDUAL_DETAIL = "个股详情页";
        String INDIVIDUAL_DETAIL_AG = "个股详情页(A股)";
        String INDEX_DETAIL = "指数详情页";
        String PAGE_EXAMINE_STOCK = "大数据诊股主页";
        String LOGIN = "登录页面";
        String PAGE_HOT_TOPIC_NEWS = "主题详情—相关新闻H5";
        String SEARCH_STOCK = "股票搜索页";
        String CONCEPT_LIST = "概念成分股票列表页";

        String OPTIONAL = "自选列表页";//废弃
        String HOME_AD = "首页广告";//废弃
        String PAGE_DKXG = "多空选股页面";//废弃
        String COPY_WECHAT = "复制微信"; // 复制微信
        String OPTIONAL_LIST = "自选列表页";
        String LIVE_LIST = "直播列表页";
        String PAGE_H5_QUOTE_NEWS_DETAIL = "个股TAB-新闻详情h5(A股)";
        String PAGE_H5_QUOTE_REPORT_DETAIL = "个股TAB-公告详情h5(A股)";
        String PAGE_H5_QUOTE_FINANCE_DETAIL = "个股TAB-财务详情h5(A股)";
        String PAGE_H5_QUOTE_FINANCE_COURSE_DETAIL = "个股TAB-财务季度详情h5(A股)";
        String PAGE_H5_QUOTE_GMG_NEWS_DETAIL = "个股TAB-新闻详情h5(港美股)";
        String PAGE_H5_QUOTE_GMG_REPORT_DETAIL = "个股TAB-公告详情h5(港美股)";
        String PAGE_H5_US_HK_ARTICLE_DETAIL = "头条tab-港美股文章详情页";
        String PAGE_H5_VIDEO_DETAIL = "头条tab-视频详情页";
        String PAGE_H5_TEACHER_LIVE_ROOM = "老师发布页-直播室";
        String PAGE_H5_PRIVACY_STATEMENT = "隐私声明";
        String PAGE_H5_USER_AGREEMENT = "用户服务协议h5";
        String PAGE_H5_ABOUT_US = "关于我们h5";
    }

    @Deprecated
    public interface ElementParamKey {

        String STOCK_NAME = "stock_name";
        String SYMBOL = "symbol";
        String POSITION = "position";
        String TYPE = "type";
        String AGREE = "toTouGu";
    }

    @Deprecated
    public interface ElementContent {
        //热股淘金
        String CLICK_BROADCAST_SHARE_CONTENT = "click_broadcast_share_content";

        /**
         * Shares its value with ELEMENT_OPTIONAL_LIST_QUOTE_SETTING, so both settings entries
         * report the same element content.
         */
        String ELEMENT_OPTIONAL_MAIN_SETTING = "设置";
        String ELEMENT_OPTIONAL_MAIN_SEARCH = "搜索框";
        String ELEMENT_OPTIONAL_MAIN_VIEWPAGER_ALL = "全部TAB";
        String ELEMENT_OPTIONAL_MAIN_VIEWPAGER_MG = "美股TAB";
        String ELEMENT_OPTIONAL_MAIN_VIEWPAGER_HS = "沪深TAB";
        String ELEMENT_OPTIONAL_MAIN_VIEWPAGER_GG = "港股TAB";
        String ELEMENT_OPTIONAL_MAIN_LOGIN = "自选-登录";
        String ELEMENT_OPTIONAL_LIST_QUOTE_SEARCH_BT = "搜索按钮";
        String ELEMENT_OPTIONAL_LIST_QUOTE_MARKET = "行情";
        String ELEMENT_OPTIONAL_LIST_QUOTE_SETTING = "设置";
        String ELEMENT_PAGE_LIVE_TAB_3 = "点击直播室内问答tab";
        String ELEMENT_PAGE_LIVE_ROOM_IMG = "点击播放图片";
        String ELEMENT_PAGE_LIVE_ROOM_SEND = "点击发送评论";
        String COPY_WECHAT_GO_WECHAT = "前往微信，领取金股";
        public static final String ELEMENT_WECHAT_BUTTON = "点击联系投顾";
        public static final String ELEMENT_UP_DOWN = "涨跌幅";
        public static final String ELEMENT_EXPAND = "排行榜展开";
        public static final String ELEMENT_COLLAPSE = "排行榜收起";
        public static final String ELEMENT_CHOICE_CODE_CLICK = "个股点击";

    }


    /**
     * Event names passed to the builder constructor. withElementContent later replaces the name,
     * so a click built through SensorsBaseEvent is tracked under its element content rather than
     * EVENT_NAME_CLICK.
     */
    public interface EventName {
        String EVENT_NAME_CLICK = "NativeAppClick";
        /**
         * Starts with "$", which makes withTitle store the title as "$title" for this event.
         */
        String EVENT_NAME_VIEW_SCREEN = "$AppViewScreen";
    }
}
