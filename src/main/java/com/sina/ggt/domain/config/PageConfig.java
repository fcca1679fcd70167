/*
 * Resolves each page key of type KeyStrings to a URL or route template for one build flavor. Two
 * static maps hold the templates. One is built from the test bases and one from the production
 * bases, and getDomain picks which map a caller gets from the flavor string. Entries are filled
 * once, during class initialization, from the string constants declared above them. Many entries
 * contain %s and %d slots that the caller must fill in order. Both maps are mutable and shared,
 * and they are returned without copying, so a write by any caller is seen by every later lookup.
 */
package com.sina.ggt.domain.config;

import com.nortevio.domain.KeyStrings;

import java.util.HashMap;
import java.util.Map;

public class PageConfig {
    /**
     * Public, unlike most bases here, so code outside the class can read it. It and PRODUCT_BASE
     * end in a slash, so the H5 and static paths below are appended without one.
     */
    public static final String TEST_BASE = "https://test-jsapp.staging.example/";
    private static final String PRE_BASE = "http://test-jsapp.staging.example/";
    public static final String PRODUCT_BASE = "https://h5.portal.example/";

    /**
     * H5页面地址
     */
    private static final String PRE_H5 = "https://test-jsapp.staging.example/rjhy/hxg-app-h5/index.html?";
    /**
     * Concatenating two constants gives a compile-time constant, so the map initializers below see
     * the full value. If a base ever becomes a computed value, it must stay declared above TEST
     * and PRODUCT, because static fields are initialized in textual order. With no trailing ? or
     * #, each entry adds its own query or fragment.
     */
    private static final String TEST_H5 = TEST_BASE + "rjhy/hxg-app-h5/index.html";
    private static final String PRODUCT_H5 = PRODUCT_BASE + "rjhy/hxg-app-h5/index.html";

    /**
     * Ends in a slash, so entries append a bare file name such as about-us.html.
     */
    private static final String TEST_STATIC = TEST_BASE + "rjhy/hxg-app-h5/static/";
    private static final String PRODUCT_STATIC = PRODUCT_BASE + "rjhy/hxg-app-h5/static/";

    private static final String PRE_ARTICLE_H5 = "https://upload.portal.example/production/huixg/";
    /**
     * Article templates append "%s.html?...", so the first argument becomes the page file name
     * under this folder. The test counterpart differs only in its test/ folder.
     */
    private static final String PRODUCT_ARTICLE_H5 = "https://upload.portal.example/production/huixg/";
    /**
     * STATIC_H5 and STATIC_TEST_H5 hold the same root. Which tree is served comes from the test/
     * or production/ prefix that each entry adds.
     */
    private static final String STATIC_H5 = "https://upload.portal.example/";
    private static final String STATIC_TEST_H5 = "https://upload.portal.example/";
    private static final String TEST_ARTICLE_H5 = "https://upload.portal.example/test/huixg/";

    //支付路由
    private static final String PRODUCT_PAYMENT_H5 = "https://payment.portal.example/";
    /**
     * Used by the test map's order confirmation, risk assessment and questionnaire entries. The
     * production questionnaire entry spells its host out in full instead of using
     * PRODUCT_PAYMENT_H5.
     */
    private static final String TEST_PAYMENT_H5 = "https://test-wechat.portal.example/";

    /**
     * Returns one of the two shared map instances itself, never a copy. "pre", "release" and
     * "releasePro" give PRODUCT, and any other string, such as "debug", falls to default and gives
     * TEST. A null flavor throws NullPointerException, as any switch on a null String does in
     * Java.
     */
    static Map<KeyStrings, String> getDomain(String flavor) {
        switch (flavor) {
            // Matching is exact and case-sensitive, so "Pre" or "RELEASE" falls through to default
            // and gets TEST.
            case "pre":
                return PRODUCT;

            case "release":
            case "releasePro":
                return PRODUCT;

            default:
                return TEST;
        }
    }

    /**
     * 测试服
     */
    private static final Map<KeyStrings, String> TEST = new HashMap<KeyStrings, String>() {
        {
            // Each put runs in the instance initializer of an anonymous HashMap subclass, once,
            // when the class loads. A later put with the same key silently replaces the earlier
            // value, so each key should appear once per map. A key absent from the chosen map
            // makes get return null.
            put(PageType.OPEN_ACCOUNT, "https://khweb.broker.example:12203/m/open/views/account/index.html?isSdk=1&channel=5012");
            put(PageType.OPEN_ACCOUNT_SETTING, STATIC_TEST_H5 + "test/static/jfzt/openAccount.html");
            put(PageType.OTHER_ABOUT_US, TEST_STATIC + "about-us.html");
            put(PageType.OTHER_PRIVACY_STATEMENT, TEST_STATIC + "privacy-policy.html");
            put(PageType.OTHER_USER_AGREEMENT, TEST_STATIC + "user-agreement.html");
            put(PageType.DISCLAIMER, TEST_STATIC + "usergreement-disclaimers.html");
            put(PageType.OTHER_PRIVACY_POLICY_DISCLAIMER, TEST_STATIC + "privacy-policy-disclaimer.html");
            // Entries built on TEST_H5 differ only in their query and the route after #. Where an
            // entry uses "?#/...", the query before the fragment is empty.
            put(PageType.PERMISSION_OPEN_INSTRUCTION, TEST_H5 + "#/permission-open");
            // Slots are filled by position, not by name. If formatted with String.format, this
            // template takes six arguments in the order newsUrl, newsId, name, market, exchange,
            // symbol. Too few throws MissingFormatArgumentException and extra ones are ignored. No
            // value is URL-encoded on the way, so an & or # inside a value would split the query
            // unless it is encoded first.
            put(PageType.QUOTE_NEWS, TEST_H5 + "?newsUrl=%s&newsId=%s&name=%s&market=%s&exchange=%s&symbol=%s#/news/article");
            put(PageType.QUOTE_REPORT, TEST_H5 + "?url=%s&pdf_link=%s&name=%s&market=%s&symbol=%s&eventId=%s&eventName=%s&eventDate=%s#/report/article");
            // %d needs an integer argument under java.util.Formatter. For example, "HK", "00700",
            // "X" and 1 give ...?market=HK&symbol=00700&name=X&isHk=1#/stock-info, while a String
            // in the last slot throws IllegalFormatConversionException.
            put(PageType.QUOTE_GMG_INFO, TEST_H5 + "?market=%s&symbol=%s&name=%s&isHk=%d#/stock-info");
            put(PageType.QUOTE_GMG_FINANCE, TEST_H5 + "?market=%s&symbol=%s&name=%s&isHk=%d#/finance");
            put(PageType.QUOTE_FINANCE_DETAIL, TEST_H5 + "?market=%s&symbol=%s&stockname=%s&sourceType=%s#hs-finance-detail");
            put(PageType.QUOTE_FINANCE_COURSE_DETAIL, TEST_H5 + "?market=%s&symbol=%s&stockname=%s&sourceType=%s&source=%s&field=%s&precision=%s#/hs-finance-detail/course");
            put(PageType.QUOTE_GMG_INTRO_DETAIL, TEST_H5 + "?title=%s&type=%s&market=%s&symbol=%s#gmg-brief-detail");
            put(PageType.QUOTE_ETF_INTRO, TEST_H5 + "?symbol=%s#/ETF-brief");
            put(PageType.QUOTE_FINANCIAL_REPORT, TEST_H5 + "?symbol=%s&market=%s&name=%s#/financial-report");
            put(PageType.NEWS_VIDEO_DETAIL, TEST_H5 + "?#videos-detail");
            // Takes twelve arguments. The first %s is the file name before .html. newDetail,
            // showPermission, toComment, recommedHide and isColumn are %d slots, so five of the
            // twelve must be integers.
            put(PageType.RECOMMEND_ARTICLE, TEST_ARTICLE_H5 + "%s.html?applicationCode=com.soltetec.uranus&newsId=%s&userToken=%s&serverId=%s&newDetail=%d&showPermission=%d&toComment=%d&columnCode=%s&recommedHide=%d&subject=%s&isColumn=%d&trackStr=%s");
            put(PageType.RECOMMEND_US_HK_ARTICLE, TEST_H5 + "?newsType=%s&url=%s#/gmg-news-detail");
            put(PageType.RECOMMEND_VIDEO_DETAIL, TEST_H5 + "?applicationCode=com.soltetec.uranus&newsId=%s&userToken=%s&serverId=%s#/videos-detail");
            // Written as a full literal rather than built from TEST_BASE, like several entries
            // below, so changing TEST_BASE does not move it.
            put(PageType.TEACHER_LIVE_ROOM, "https://test-jsapp.staging.example/rjhy/app-live-common/index.html?r=%s&type=light&roomToken=%s&companyId=%s&platform=%s#/");
            put(PageType.AI_EXAMINE_RESULT, "https://test-jsapp.staging.example/jsapp/rjhy/ai-diagnosis/index.html?market=%s&stockCode=%s&token=%s&appCode=%s#/huixgDiagnosis");
            put(PageType.SELECT_STOCK_GLXG, TEST_H5 + "?#/themeStock");
            put(PageType.SELECT_STOCK_HOT_EXPLAIN, TEST_H5 + "?nounsType=%s#/stock-nouns-explain");
            put(PageType.HOT_TOPIC_NEWS, TEST_H5 + "?newsId=%s#/news/article");
            put(PageType.RESEARCH_REPORT, TEST_H5 + "?reportId=%s&newsId=%s&name=%s#/research/article");
            put(PageType.TREND_TRACK, TEST_H5 + "#/strategyPage");
            // MINI_ entries are relative route paths with no scheme or host. Each is identical in
            // the production map, so the flavor does not change them.
            put(PageType.MINI_INDEX, "pagesA/topLine/index");
            put(PageType.MINI_VIDEO_DETAIL, "/pagesA/video/index?videoId=%s&isApp=true");
            put(PageType.MINI_STOCK_DETAIL, "pagesA/marketDetail/index?code=%s&ei=%s&exchange=%s&market=%s&name=%s");
            // Fifteen slots, with isPhone, the seventh, as the only %d. chanel and channel are
            // separate parameters, and each takes its own argument.
            put(PageType.MINI_CONTACT, "pagesA/contact/index?pkg=%s&version=%s&chanel=%s&qrcodeUrl=%s&channel=%s&type=%s&isPhone=%d&source=%s&deviceId=%s&qrcodeType=%s&bid=%s&oaId=%s&newsContentUrl=%s&userToken=%s&newsContentUrlNoMask=%s");
            put(PageType.MINI_PAY, "pages/index/index?token=%s&goodsNo=%s&price=%s");
            put(PageType.CHART_DETAIL_F10, "https://test-jsapp.staging.example/rjhy/td-app-h5/index.html?type=%s#/contractProperties");
            put(PageType.SIMULATE_RULE, TEST_H5 + "?#/trade-rules");
            put(PageType.TD_ACTIVITY_RANKING, TEST_H5 + "?type=%d#/ranking-page");
            put(PageType.TD_ACTIVITY_BONUS, TEST_H5 + "?#/bonus-page");
            put(PageType.TD_ACTIVITY_LOTTERY, TEST_H5 + "?#/act-lottery");
            put(PageType.TD_ACTIVITY_LOTTERY_RECORD, TEST_H5 + "?#/act-lottery-record");
            put(PageType.TD_ACTIVITY_RULE, TEST_H5 + "?#/activity-rule");
            put(PageType.TD_ACTIVITY_DEAL_RULE, TEST_H5 + "?#/trading-rule");
            put(PageType.TD_ACTIVITY_PREVIEW, TEST_H5 + "?#/tthj-activity");
            // The & right after ? leaves an empty first parameter. serverId and
            // enter_signup_source are still the two arguments, in that order.
            put(PageType.USER_SIGN_IN, TEST_H5 + "?&serverId=%s&enter_signup_source=%s#/sign-in");
            put(PageType.LOGOUT, TEST_STATIC + "account-destory.html");
            put(PageType.COLUMN_SHARE, "https://test-jsapp.staging.example/rjhy/jfzt-app-shareH5/?appCode=%s&columnCode=%s#/columnDetails");
            put(PageType.SUBJECT_SHARE, "https://test-jsapp.staging.example/rjhy/jfzt-app-shareH5/?appCode=%s&code=%s#/themeDetails");
            put(PageType.OPEN_LEVEL_TWO, TEST_H5 + "#/permission-page");
            put(PageType.QUOTE_INTRO, STATIC_TEST_H5 + "test/static/jfzt/jfztapp/levle2Ruler.html");
            put(PageType.QUOTE_HIGH_INTRO, STATIC_TEST_H5 + "test/static/jfzt/jfztapp/levle2HighRuler.html");
            put(PageType.WIN_INDEX, TEST_H5 + "#/weaktrendIntro");
            put(PageType.PAY_PROTOCOL, TEST_STATIC + "pay-service.html");
            // Same twelve slots as RECOMMEND_ARTICLE plus a thirteenth, fromType. CROTCH_METTING
            // below adds title instead, so it also takes thirteen.
            put(PageType.SEARCH_INFO, TEST_ARTICLE_H5 + "%s.html?applicationCode=com.rjhy.uranus&newsId=%s&userToken=%s&serverId=%s&newDetail=%d&showPermission=%d&toComment=%d&columnCode=%s&recommedHide=%d&subject=%s&isColumn=%d&trackStr=%s&fromType=%s");
            put(PageType.CROTCH_METTING, TEST_ARTICLE_H5 + "%s.html?applicationCode=com.rjhy.uranus&newsId=%s&userToken=%s&serverId=%s&newDetail=%d&showPermission=%d&toComment=%d&columnCode=%s&recommedHide=%d&subject=%s&isColumn=%d&trackStr=%s&title=%s");
            put(PageType.COMPANY_XMIND, TEST_H5 + "?userToken=%s&symbol=%s&type=%s#/mindMap");
            put(PageType.AI_DIAGNOSIS_DESCRIPTION, TEST_H5 + "#/AIFuncIntro");
            put(PageType.COURSE_ORDER_DETAIL, TEST_H5 + "?userToken=%s&userName=%s&orderNo=%s&goodsNo=%s#/orderDetail");
            put(PageType.VIP_DETAIL_INTRO, TEST_H5 + "?goodsNo=%s&userToken=%s&courseNo=%s&courseType=%s&source=%s#/vipDetailIntro");
            // Three %s slots. The third lands in the fragment path after orderConfirm/ rather than
            // in the query.
            put(PageType.COURSE_ORDER_CONFIRM, TEST_PAYMENT_H5 + "jfzt-payment-h5/index.html?token=%s&orderNo=%s#/orderConfirm/%s");
            put(PageType.RISK_EVALUATING, TEST_PAYMENT_H5 + "jfzt-risk-assessment/index.html?token=%s&goodsNo=%s&source=%s#/process/riskAssessment");

            put(PageType.VIP_BS_SIGNAL, TEST_H5 + "#/bsIntroPage");
            put(PageType.MULTI_UPDATE_PAGE, TEST_H5 + "#/stockpick");
            // Built from STATIC_H5 with the production/ prefix, which gives the same string as the
            // PRODUCT entry, so this page resolves identically under both flavors.
            put(PageType.FIVE_COLOR_INDEX,STATIC_H5+"production/static/jfzt/jfztapp/fiveColorPin.html");
            put(PageType.MAIN_JETTON_INDEX_INTRODUCTION,TEST_STATIC+"zhulixichouV2.html");
            put(PageType.RAINBOW_INDEX,TEST_STATIC+"rainbow.html");
            put(PageType.FLOW_CAPITAL_INTRO,TEST_STATIC+"tigerV2.html");
            put(PageType.TJQ_INDEX,TEST_STATIC+"taichiv2.html");
            put(PageType.AMBITION_INDEX,TEST_STATIC+"zhiliang.html");

            put(PageType.VIP_UPGRADE_POP_INTRO, TEST_H5 + "?goodsNo=%s#/courseIntro");
            put(PageType.USER_ACCESS_VOLUME, TEST_PAYMENT_H5 + "wechat-jfql-frontend/questionnaire-list.html?token=%s");
            put(PageType.FRESHMEN_LETTER, TEST_STATIC + "freshmen-letter.html");
            // reader.html is a separate page beside index.html in the same folder, so this entry
            // is not built from TEST_H5.
            put(PageType.E_BOOK_COLUMN,"https://test-jsapp.staging.example/rjhy/hxg-app-h5/reader.html?token=%s&refid=%s&safeTop=%s#/");
            put(PageType.CHAIN_STRUCTURE_PAGE,TEST_H5 +"?showControlbar=%s&showFullScreen=%s&themeCode=%s&token=%s#/map");
            put(PageType.CYQ_INTRODUCTION,TEST_STATIC +"cyq.html");
            put(PageType.RIR_INTRO,TEST_STATIC +"red-in-red.html");
            put(PageType.TREND_HONGTU_INTRO,TEST_STATIC +"qushihongtu.html");
            put(PageType.UP_SPACE_INTRO,TEST_STATIC +"upper-space.html");
            put(PageType.FQ_AND_PRICE,TEST_STATIC +"right-setting.html");
            put(PageType.MINE_SWEEPING,TEST_STATIC +"stock-risk.html");
            // The PRODUCT map must carry the same key for a release flavor to resolve this page.
            put(PageType.REFUND_ORDER,TEST_H5 +"?userToken=%s#/refundOrderList");
        }
    };
    /**
     * 生产服
     */
    private static final Map<KeyStrings, String> PRODUCT = new HashMap<KeyStrings, String>() {
        {
            // Same literal as the TEST entry, so the account-opening page ignores the flavor. Keys
            // here are in a different order than in TEST in places, which does not matter to a
            // HashMap, so compare the maps by key rather than by position when adding a page to
            // both.
            put(PageType.OPEN_ACCOUNT, "https://khweb.broker.example:12203/m/open/views/account/index.html?isSdk=1&channel=5012");
            put(PageType.OPEN_ACCOUNT_SETTING, STATIC_H5 + "production/static/jfzt/openAccount.html");
            put(PageType.OTHER_ABOUT_US, PRODUCT_STATIC + "about-us.html");
            put(PageType.OTHER_PRIVACY_STATEMENT, PRODUCT_STATIC + "privacy-policy.html");
            put(PageType.OTHER_USER_AGREEMENT, PRODUCT_STATIC + "user-agreement.html");
            put(PageType.DISCLAIMER, PRODUCT_STATIC + "usergreement-disclaimers.html");
            put(PageType.OTHER_PRIVACY_POLICY_DISCLAIMER, PRODUCT_STATIC + "privacy-policy-disclaimer.html");
            put(PageType.PERMISSION_OPEN_INSTRUCTION, PRODUCT_H5 + "#/permission-open");
            put(PageType.QUOTE_NEWS, PRODUCT_H5 + "?newsUrl=%s&newsId=%s&name=%s&market=%s&exchange=%s&symbol=%s#/news/article");
            put(PageType.QUOTE_REPORT, PRODUCT_H5 + "?url=%s&pdf_link=%s&name=%s&market=%s&symbol=%s&eventId=%s&eventName=%s&eventDate=%s#/report/article");
            put(PageType.QUOTE_GMG_INFO, PRODUCT_H5 + "?market=%s&symbol=%s&name=%s&isHk=%d#/stock-info");
            put(PageType.QUOTE_GMG_FINANCE, PRODUCT_H5 + "?market=%s&symbol=%s&name=%s&isHk=%d#/finance");
            put(PageType.QUOTE_FINANCE_DETAIL, PRODUCT_H5 + "?market=%s&symbol=%s&stockname=%s&sourceType=%s#hs-finance-detail");
            put(PageType.QUOTE_FINANCE_COURSE_DETAIL, PRODUCT_H5 + "?market=%s&symbol=%s&stockname=%s&sourceType=%s&source=%s&field=%s&precision=%s#/hs-finance-detail/course");
            put(PageType.QUOTE_GMG_INTRO_DETAIL, PRODUCT_H5 + "?title=%s&type=%s&market=%s&symbol=%s#gmg-brief-detail");
            put(PageType.QUOTE_ETF_INTRO, PRODUCT_H5 + "?symbol=%s#/ETF-brief");
            put(PageType.QUOTE_FINANCIAL_REPORT, PRODUCT_H5 + "?symbol=%s&market=%s&name=%s#/financial-report");
            put(PageType.NEWS_VIDEO_DETAIL, PRODUCT_H5 + "?#videos-detail");
            // Same twelve-slot layout as the TEST entry, so one argument list works with either
            // map. Only the article folder differs.
            put(PageType.RECOMMEND_ARTICLE, PRODUCT_ARTICLE_H5 + "%s.html?applicationCode=com.soltetec.uranus&newsId=%s&userToken=%s&serverId=%s&newDetail=%d&showPermission=%d&toComment=%d&columnCode=%s&recommedHide=%d&subject=%s&isColumn=%d&trackStr=%s");
            put(PageType.RECOMMEND_US_HK_ARTICLE, PRODUCT_H5 + "?newsType=%s&url=%s#/gmg-news-detail");
            put(PageType.RECOMMEND_VIDEO_DETAIL, PRODUCT_H5 + "?applicationCode=com.soltetec.uranus&newsId=%s&userToken=%s&serverId=%s#/videos-detail");
            // A full literal rather than built from PRODUCT_BASE, so changing that constant does
            // not move this entry.
            put(PageType.TEACHER_LIVE_ROOM, "https://h5.portal.example/rjhy/app-live-common/index.html?r=%s&type=light&roomToken=%s&companyId=%s&platform=%s#/");
            put(PageType.SELECT_STOCK_GLXG, PRODUCT_H5 + "?#/themeStock");
            put(PageType.SELECT_STOCK_HOT_EXPLAIN, PRODUCT_H5 + "?nounsType=%s#/stock-nouns-explain");
            put(PageType.AI_EXAMINE_RESULT, "https://h5.portal.example/rjhy/ai-diagnosis/index.html?market=%s&stockCode=%s&token=%s&appCode=%s#/huixgDiagnosis");
            put(PageType.HOT_TOPIC_NEWS, PRODUCT_H5 + "?newsId=%s#/news/article");
            put(PageType.RESEARCH_REPORT, PRODUCT_H5 + "?reportId=%s&newsId=%s&name=%s#/research/article");
            put(PageType.MINI_INDEX, "pagesA/topLine/index");
            put(PageType.MINI_VIDEO_DETAIL, "/pagesA/video/index?videoId=%s&isApp=true");
            put(PageType.MINI_STOCK_DETAIL, "pagesA/marketDetail/index?code=%s&ei=%s&exchange=%s&market=%s&name=%s");
            put(PageType.MINI_CONTACT, "pagesA/contact/index?pkg=%s&version=%s&chanel=%s&qrcodeUrl=%s&channel=%s&type=%s&isPhone=%d&source=%s&deviceId=%s&qrcodeType=%s&bid=%s&oaId=%s&newsContentUrl=%s&userToken=%s&newsContentUrlNoMask=%s");
            put(PageType.MINI_PAY, "pages/index/index?token=%s&goodsNo=%s&price=%s");
            // Built on neither base constant, so changing PRODUCT_BASE leaves it as it is.
            put(PageType.CHART_DETAIL_F10, "https://td-open.partner.example/td-app-h5/index.html?type=%s#/contractProperties");
            put(PageType.SIMULATE_RULE, PRODUCT_H5 + "#/trade-rules");
            put(PageType.TD_ACTIVITY_RANKING, PRODUCT_H5 + "?type=%d#/ranking-page");
            put(PageType.TD_ACTIVITY_BONUS, PRODUCT_H5 + "?#/bonus-page");
            put(PageType.TD_ACTIVITY_LOTTERY, PRODUCT_H5 + "?#/act-lottery");
            put(PageType.TD_ACTIVITY_LOTTERY_RECORD, PRODUCT_H5 + "?#/act-lottery-record");
            put(PageType.TD_ACTIVITY_RULE, PRODUCT_H5 + "?#/activity-rule");
            put(PageType.TD_ACTIVITY_DEAL_RULE, PRODUCT_H5 + "?#/trading-rule");
            put(PageType.TD_ACTIVITY_PREVIEW, PRODUCT_H5 + "?#/tthj-activity");
            put(PageType.USER_SIGN_IN, PRODUCT_H5 + "?&serverId=%s&enter_signup_source=%s#/sign-in");
            put(PageType.LOGOUT, PRODUCT_STATIC + "account-destory.html");
            put(PageType.COLUMN_SHARE, "https://h5.portal.example/rjhy/jfzt-app-h5/?serverId=%s&columnCode=%s#/columnDetails");
            put(PageType.SUBJECT_SHARE, "https://h5.portal.example/rjhy/jfzt-app-h5/?appCode=%s&code=%s#/themeDetails");
            put(PageType.OPEN_LEVEL_TWO, PRODUCT_H5 + "#/permission-page");
            put(PageType.QUOTE_INTRO, STATIC_H5 + "production/static/jfzt/jfztapp/levle2Ruler.html");
            put(PageType.QUOTE_HIGH_INTRO, STATIC_H5 + "production/static/jfzt/jfztapp/levle2HighRuler.html");
            put(PageType.WIN_INDEX, PRODUCT_H5 + "#/weaktrendIntro");
            put(PageType.PAY_PROTOCOL, PRODUCT_STATIC + "pay-service.html");
            put(PageType.SEARCH_INFO, PRODUCT_ARTICLE_H5 + "%s.html?applicationCode=com.rjhy.uranus&newsId=%s&userToken=%s&serverId=%s&newDetail=%d&showPermission=%d&toComment=%d&columnCode=%s&recommedHide=%d&subject=%s&isColumn=%d&trackStr=%s&fromType=%s");
            put(PageType.CROTCH_METTING, PRODUCT_ARTICLE_H5 + "%s.html?applicationCode=com.rjhy.uranus&newsId=%s&userToken=%s&serverId=%s&newDetail=%d&showPermission=%d&toComment=%d&columnCode=%s&recommedHide=%d&subject=%s&isColumn=%d&trackStr=%s&title=%s");
            put(PageType.COMPANY_XMIND, PRODUCT_H5 + "?userToken=%s&symbol=%s&type=%s#/mindMap");
            put(PageType.AI_DIAGNOSIS_DESCRIPTION, PRODUCT_H5 + "#/AIFuncIntro");
            put(PageType.COURSE_ORDER_DETAIL, PRODUCT_H5 + "?userToken=%s&userName=%s&orderNo=%s&goodsNo=%s#/orderDetail");
            put(PageType.VIP_DETAIL_INTRO, PRODUCT_H5 + "?goodsNo=%s&userToken=%s&courseNo=%s&courseType=%s&source=%s#/vipDetailIntro");
            // Same three slots as the test entry, with the third going into the fragment path
            // after orderConfirm/.
            put(PageType.COURSE_ORDER_CONFIRM, PRODUCT_PAYMENT_H5 + "jfzt-payment-h5/index.html?token=%s&orderNo=%s#/orderConfirm/%s");
            put(PageType.RISK_EVALUATING, PRODUCT_PAYMENT_H5 + "jfzt-risk-assessment/index.html?token=%s&goodsNo=%s&source=%s#/process/riskAssessment");
            put(PageType.VIP_BS_SIGNAL, PRODUCT_H5 + "#/bsIntroPage");
            put(PageType.FIVE_COLOR_INDEX,STATIC_H5+"production/static/jfzt/jfztapp/fiveColorPin.html");
            put(PageType.MAIN_JETTON_INDEX_INTRODUCTION,PRODUCT_STATIC+"zhulixichouV2.html");
            put(PageType.RAINBOW_INDEX,PRODUCT_STATIC+"rainbow.html");
            put(PageType.FLOW_CAPITAL_INTRO,PRODUCT_STATIC+"tigerV2.html");
            // Placed among the indicator entries here but near the research entries in TEST. The
            // position has no effect on lookup.
            put(PageType.TREND_TRACK, PRODUCT_H5 + "#/strategyPage");
            put(PageType.TJQ_INDEX,PRODUCT_STATIC+"taichiv2.html");
            put(PageType.AMBITION_INDEX,PRODUCT_STATIC+"zhiliang.html");
            put(PageType.MULTI_UPDATE_PAGE, PRODUCT_H5 + "#/stockpick");

            put(PageType.VIP_UPGRADE_POP_INTRO, PRODUCT_H5 + "?goodsNo=%s#/courseIntro");
            // Spelled out in full rather than built from PRODUCT_PAYMENT_H5, so that constant does
            // not move it. It keeps the single token slot of the test entry.
            put(PageType.USER_ACCESS_VOLUME, "https://wechat.portal.example/wechat-jfql-frontend/questionnaire-list.html?token=%s");
            put(PageType.FRESHMEN_LETTER, PRODUCT_STATIC + "freshmen-letter.html");
            put(PageType.E_BOOK_COLUMN,"https://h5.portal.example/rjhy/hxg-app-h5/reader.html?token=%s&refid=%s&safeTop=%s#/");
            put(PageType.CHAIN_STRUCTURE_PAGE,PRODUCT_H5 +"?showControlbar=%s&showFullScreen=%s&themeCode=%s&token=%s#/map");
            put(PageType.CYQ_INTRODUCTION,PRODUCT_STATIC +"cyq.html");
            put(PageType.RIR_INTRO,PRODUCT_STATIC +"red-in-red.html");
            put(PageType.TREND_HONGTU_INTRO,PRODUCT_STATIC +"qushihongtu.html");
            put(PageType.UP_SPACE_INTRO,PRODUCT_STATIC +"upper-space.html");
            put(PageType.FQ_AND_PRICE,PRODUCT_STATIC +"right-setting.html");
            put(PageType.MINE_SWEEPING,PRODUCT_STATIC +"stock-risk.html");
            // Pairs with the TEST REFUND_ORDER entry and takes one %s, for userToken.
            put(PageType.REFUND_ORDER,PRODUCT_H5 +"?userToken=%s#/refundOrderList");
        }
    };

}
