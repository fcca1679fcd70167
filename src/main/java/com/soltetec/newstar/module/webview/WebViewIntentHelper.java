/*
 * Builds Android Intents that open WebViewActivity for the app's H5 pages, plus a few helpers that
 * only return page URLs. Most factories resolve a URL, either passed in by the caller, written as
 * a literal, or taken from a DomainUtil page template filled by String.format with stock, article,
 * user-token or timeout values. They then wrap that URL in a WebDataType.LOAD_FROM_URL WebViewData
 * whose builder flags set the title bar, theme, reload, share and right-hand action, and pass it
 * to newWebViewIntent. The article and research-report entry points also fire analytics (a
 * FinderPointManager read event and a SensorsData "NativeAppClick" event) while the Intent is
 * being built. The class holds no state of its own and reads login state, user type and token from
 * UserHelper at each call.
 */
package com.soltetec.newstar.module.webview;

import android.content.Context;
import android.content.Intent;

import com.nortevio.domain.DomainUtil;
import com.nortevio.logutil.Logger;
import com.lorneza.data.Stock;
import com.mob.tools.utils.Strings;
import com.soltetec.newstar.R;
import com.soltetec.newstar.finder.FinderPointManager;
import com.soltetec.newstar.base.utils.AppContextHolder;
import com.soltetec.newstar.base.utils.DensityUtils;
import com.soltetec.newstar.module.quote.detail.hs.HsFinancialFragment;
import com.soltetec.newstar.module.quote.detail.hs.entity.FinancialSection;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.webview.data.ArticleShareType;
import com.soltetec.newstar.module.webview.data.IWebData;
import com.soltetec.newstar.module.webview.data.OtherDataType;
import com.soltetec.newstar.module.webview.data.RightAction;
import com.soltetec.newstar.module.webview.data.Share;
import com.soltetec.newstar.module.webview.data.WebDataType;
import com.soltetec.newstar.module.webview.data.WebViewData;
import com.soltetec.newstar.module.webview.data.WebViewDataStock;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.sina.ggt.domain.config.PageType;
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsReponseListBean;
import com.sina.ggt.httpprovider.data.quote.HkUsQuoteNews;
import com.sina.ggt.httpprovider.data.quote.HsFinancialResult;
import com.sina.ggt.sensorsdata.SensorsDataConstant;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * web工具类
 */
public class WebViewIntentHelper {

    /**
     * Minimal entry point: loads the caller's URL with only the builder's default flags, so it
     * sets no title, theme or white title bar, unlike plainWebIntent.
     */
    public static Intent simpleWebIntent(Context context, String url) {
        return newWebViewIntent(
                context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .build());
    }

    /**
     * Same load as simpleWebIntent, but with a native title and a white title bar. The URL is also
     * written to the debug log under a fixed tag.
     */
    public static Intent titledWebIntent(Context context, String url, String title) {
        Intent intent = newWebViewIntent(
                context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(title)
                        .setWhiteTitle(true)
                        .build());
        Logger.debugWithTag("----WebViewActivityUtil", "----WebViewActivityUtil url:" + url);
        return intent;
    }

    /**
     * Passes the caller's boolean straight into setFilterTouch; no other display flag is changed
     * from the builder defaults.
     */
    public static Intent touchFilterWebIntent(Context context, String url, boolean isNeedFilterTouch) {
        Intent intent = newWebViewIntent(
                context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .setFilterTouch(isNeedFilterTouch)
                        .build());
        Logger.debugWithTag("----WebViewActivityUtil", "----WebViewActivityUtil url:" + url);
        return intent;
    }

    /**
     * 在链接后拼接或替换用户 token
     */
    public static Intent userTokenWebIntent(Context context, String url) {
        // If the URL already holds "userToken=", every occurrence of that text has its value
        // replaced with the token. Otherwise "userToken=<token>" is appended directly with no
        // separator, so the caller's URL must already end in '?' or '&'. Example: "page?a=1&"
        // becomes "page?a=1&userToken=T".
        String tokenParam = "userToken=" + UserHelper.getInstance().getToken();
        // replaceAll takes a regex, so "[^&#]*" swallows the old value up to the next '&' or
        // fragment mark. quoteReplacement stops a '$' or '\' inside the token from being read as a
        // group reference. Example: "a?userToken=old&b=1" becomes "a?userToken=T&b=1". A null
        // token becomes the literal text "userToken=null", because of string concatenation.
        String fullUrl = url.contains("userToken=") ? url.replaceAll("userToken=[^&#]*", Matcher.quoteReplacement(tokenParam)) : url + tokenParam;
        // The sensors map is empty but is still attached, so the page receives a non-null sensors
        // map.
        HashMap<String, Object> sensorData = new HashMap<>();
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, fullUrl)
                        .setWhiteTitle(true)
                        .withSensorsData(sensorData)
                        .hasTheme(true)
                        .build());
    }

    /**
     * 一图读财报
     */
    public static Intent stockFinancialReportIntent(Context context, String title, String url, Stock stock) {
        // The stock travels to the page in two ways. It goes into the formatted URL, and it is
        // also wrapped as a WebViewDataStock in otherData under the OPTIONAL_STOCK key, which is
        // paired with the OPTIONAL_STOCK_SETTING right action below.
        WebViewDataStock webViewDataStock = new WebViewDataStock(stock);
        HashMap<String, Object> otherData = new HashMap<>();
        otherData.put(OtherDataType.OPTIONAL_STOCK.getValue(), webViewDataStock);
        // The page loaded is always the QUOTE_FINANCIAL_REPORT template, filled with symbol,
        // market and name in that order. The caller's url is not loaded; it is only concatenated
        // after "name(symbol)" into the first Share argument. The same template is formatted a
        // second time as the Share's third argument.
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, String.format(DomainUtil.getPageUrl(PageType.QUOTE_FINANCIAL_REPORT), stock.symbol, stock.market, stock.name))
                        .title(title)
                        .canReload(false)
                        .hasTheme(true)
                        .rightAction(RightAction.OPTIONAL_STOCK_SETTING.getValue())
                        .withOtherData(otherData)
                        .share(new Share(stock.name + "(" + stock.symbol + ")" + url, "一图读财报", String.format(DomainUtil.getPageUrl(PageType.QUOTE_FINANCIAL_REPORT), stock.symbol, stock.market, stock.name)))
                        .setWhiteTitle(true)
                        .build());
    }

    /**
     * 个股-资讯详情
     */
    public static Intent stockNewsIntent(Context context, OptionalNewsReponseListBean stockArticle, Stock stock) {
        // The page-title value sent to SensorsData is chosen by isHsExchange(): the A-share label
        // when true, the HK/US label otherwise.
        HashMap<String, Object> sensorData = new HashMap<>();
        sensorData.put(SensorsDataConstant.KEY_PAGE_TITLE, stock.isHsExchange() ? "个股TAB-新闻详情h5(A股)" : "个股TAB-新闻详情h5(港美股)");
        // The six arguments must follow the QUOTE_NEWS template's placeholder order: article url,
        // news_id, stock name, market, exchange, code. Both stockArticle and stock are
        // dereferenced here, so neither may be null.
        String url = String.format(DomainUtil.getPageUrl(PageType.QUOTE_NEWS), stockArticle.url, stockArticle.news_id, stock.name, stock.market, stock.exchange, stock.getCode());
        // The share entry uses the localized app name plus a fixed suffix as its first argument,
        // the article title as its second, and the same formatted URL as its third, so sharing
        // points at this page.
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(stock.name + "-资讯")
                        .withSensorsData(sensorData)
                        .canReload(false)
                        .hasTheme(true)
                        .rightAction(RightAction.TEXT_RESIZE.getValue())
                        .share(new Share(context.getString(R.string.app_name) + "资讯", stockArticle.title, url))
                        .setWhiteTitle(true)
                        .build());
    }

    /**
     * 个股-公告详情
     */
    public static Intent stockReportIntent(Context context, OptionalNewsReponseListBean stockArticle, Stock stock) {
        // Same labelling rule as stockNewsIntent: isHsExchange() picks the A-share or the HK/US
        // announcement label.
        HashMap<String, Object> sensorData = new HashMap<>();
        sensorData.put(SensorsDataConstant.KEY_PAGE_TITLE, stock.isHsExchange() ? "个股TAB-公告详情h5(A股)" : "个股TAB-公告详情h5(港美股)");
        // Eight placeholders are filled in order: article url, pdf_link, name, market, code, then
        // the three event fields. hkUsReportIntent fills the same template but passes "" in the
        // pdf_link slot.
        String url = String.format(DomainUtil.getPageUrl(PageType.QUOTE_REPORT), stockArticle.url, stockArticle.pdf_link, stock.name, stock.market, stock.getCode(), stockArticle.eventId, stockArticle.eventName, stockArticle.eventDate);
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(stock.name + "-公告")
                        .withSensorsData(sensorData)
                        .canReload(false)
                        .hasTheme(true)
                        .rightAction(RightAction.TEXT_RESIZE.getValue())
                        .share(new Share(context.getString(R.string.app_name) + "公告", stockArticle.title, url))
                        .setWhiteTitle(true)
                        .build());
    }

    /**
     * 隐私声明
     */
    public static Intent privacyStatementIntent(Context context) {
        // The title comes from a string resource, so it follows the device locale.
        String title = context.getString(R.string.setting_privacy_statement);
        HashMap<String, Object> otherData = new HashMap<>();
        // The flag marks this page as opened from the splash flow; disclaimerIntent sets the same
        // key.
        otherData.put("is_from_splash_page", true);
        HashMap<String, Object> sensorData = new HashMap<>();
        sensorData.put(SensorsDataConstant.KEY_PAGE_TITLE, "隐私声明");
        // String.format with no arguments still parses the template. A literal "%%" turns into
        // "%", and any argument specifier would throw MissingFormatArgumentException, so the
        // template must hold none.
        String url = String.format(DomainUtil.getPageUrl(PageType.OTHER_PRIVACY_STATEMENT));
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(title)
                        .withSensorsData(sensorData)
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .withOtherData(otherData)
                        .build());
    }

    /**
     * 个股-财务科普详情-每一条
     */
    public static Intent financeCourseDetailIntent(Context context, Stock stock, FinancialSection financialInfo) {
        HashMap<String, Object> sensorData = new HashMap<>();
        sensorData.put(SensorsDataConstant.KEY_PAGE_TITLE, "个股TAB-财务季度详情h5(A股)");
        // The item carries source, field and precision, which the URL needs; the section title
        // alone is not enough.
        HsFinancialResult.HsFinancialInfo.FinancialItemInfo item = financialInfo.item;
        // When the section has no item, the method returns a bare Intent with no component and no
        // web_data extra, instead of a WebViewActivity intent.
        if (item == null) {
            return new Intent();
        }
        // There are seven placeholders: market, code, name, section title, then item.source,
        // item.field and item.precision.
        String url = String.format(DomainUtil.getPageUrl(PageType.QUOTE_FINANCE_COURSE_DETAIL), stock.getMarket(), stock.getCode(), stock.name, financialInfo.title, item.source, item.field, item.precision);
        // The native title is derived from the section title through
        // HsFinancialFragment.getTabTitle. The subtitle is the stock name followed by the market
        // code in upper case (default locale).
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(HsFinancialFragment.getTabTitle(financialInfo.title))
                        .subTitle(stock.name + " " + stock.getMarketCode().toUpperCase())
                        .withSensorsData(sensorData)
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    /**
     * 个股-财务详情-每一条
     */
    public static Intent financeDetailIntent(Context context, Stock stock, String tabName) {
        // The label is fixed to the A-share variant, with no isHsExchange() check here.
        HashMap<String, Object> sensorData = new HashMap<>();
        sensorData.put(SensorsDataConstant.KEY_PAGE_TITLE, "个股TAB-财务详情h5(A股)");
        // There are four placeholders: market, code, name and the caller's tab name. The same
        // tabName is also mapped to the native title through getTabTitle.
        String url = String.format(DomainUtil.getPageUrl(PageType.QUOTE_FINANCE_DETAIL), stock.getMarket(), stock.getCode(), stock.name, tabName);
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(HsFinancialFragment.getTabTitle(tabName))
                        .subTitle(stock.name + " " + stock.getMarketCode().toUpperCase())
                        .rightAction(RightAction.TEXT_RESIZE.getValue())
                        .withSensorsData(sensorData)
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    /*港美股资讯*/
    public static Intent hkUsNewsIntent(Context context, HkUsQuoteNews stockArticle, Stock stock) {
        // Mirrors stockNewsIntent for the HkUsQuoteNews type, reading the article fields through
        // getters instead of public fields.
        HashMap<String, Object> sensorData = new HashMap<>();
        sensorData.put(SensorsDataConstant.KEY_PAGE_TITLE, stock.isHsExchange() ? "个股TAB-新闻详情h5(A股)" : "个股TAB-新闻详情h5(港美股)");
        // The QUOTE_NEWS template gets the same six-argument order as stockNewsIntent, so both
        // entry points load the same page shape.
        String url = String.format(DomainUtil.getPageUrl(PageType.QUOTE_NEWS), stockArticle.getUrl(), stockArticle.getNews_id(), stock.name, stock.market, stock.exchange, stock.getCode());
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(stock.name + "-资讯")
                        .withSensorsData(sensorData)
                        .canReload(false)
                        .hasTheme(true)
                        .rightAction(RightAction.TEXT_RESIZE.getValue())
                        .share(new Share(context.getString(R.string.app_name) + "资讯", stockArticle.getTitle(), url))
                        .setWhiteTitle(true)
                        .build());
    }

    public static Intent hkUsReportIntent(Context context, HkUsQuoteNews stockArticle, Stock stock) {
        // Mirrors stockReportIntent; the label still depends on isHsExchange() even though the
        // article type is HK/US.
        HashMap<String, Object> sensorData = new HashMap<>();
        sensorData.put(SensorsDataConstant.KEY_PAGE_TITLE, stock.isHsExchange() ? "个股TAB-公告详情h5(A股)" : "个股TAB-公告详情h5(港美股)");
        // The empty string fills the pdf_link slot of the QUOTE_REPORT template, because
        // HkUsQuoteNews supplies no PDF link here.
        String url = String.format(DomainUtil.getPageUrl(PageType.QUOTE_REPORT), stockArticle.getUrl(), "", stock.name, stock.market, stock.getCode(), stockArticle.getEventId(), stockArticle.getEventName(), stockArticle.getEventDate());
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(stock.name + "-公告")
                        .withSensorsData(sensorData)
                        .canReload(false)
                        .hasTheme(true)
                        .rightAction(RightAction.TEXT_RESIZE.getValue())
                        .share(new Share(context.getString(R.string.app_name) + "公告", stockArticle.getTitle(), url))
                        .setWhiteTitle(true)
                        .build());
    }

    /*彩虹策略介绍*/
    public static Intent rainbowIndexIntent(Context context) {
        // Zero-argument format: the template is only parsed for "%%" escapes. pageIntentForName
        // reaches this method for "RAINBOW".
        String url = String.format(DomainUtil.getPageUrl(PageType.RAINBOW_INDEX));
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    /*获取短链接*/
    public static Intent articleIntentShort(Context context, String title, String newId, String publishId, int provider, int isSubscribe, String topicId, int isOnRt, String articleTitle, String source, String publisherId, String publisherName) {
        // Delegates with an empty topic title, an empty subject id and a position of 1, which
        // become stockId and stockType further down.
        return articleIntentWithColumn(context, title, newId, publishId, provider, isSubscribe, topicId, "", isOnRt, articleTitle, source, publisherId, publisherName, "", 1);
    }

    /*获取短链接*/
    public static Intent articleIntentWithColumn(Context context, String title, String newId, String publishId, int provider, int isSubscribe, String topicId, String topicTitle, int isOnRt, String articleTitle, String source, String publisherId, String publisherName, String subjectId, int position) {
        // Fixes the share type to FREE_TYPE. The subjectId and position arguments are passed on as
        // stockId and stockType.
        return articleIntentTracked(context, title, newId, publishId, provider, isSubscribe, topicId, topicTitle, isOnRt, articleTitle, source, publisherId, publisherName, subjectId, position, ArticleShareType.FREE_TYPE);
    }

    public static Intent articleIntentTracked(Context context, String title, String newId, String publishId,
                                              int provider, int isSubscribe, String topicId, String topicTitle,
                                              int isOnRt, String articleTitle, String source, String publisherId, String publisherName,
                                              String stockId, int stockType, ArticleShareType shareType) {
        // The read event is sent before any URL is built. Its failures are caught inside
        // trackArticleRead, so they never stop the Intent from being returned.
        trackArticleRead(title, topicId);
        // The recommend-article URL is always built first, including its UrlParamBuilder pass. For
        // the special source below it is then discarded.
        String url = recommendArticleUrl(newId, publishId, provider, isSubscribe, topicId, isOnRt, stockId, stockType, source, shareType);
        // Only the exact source "club_sign_massage" switches to the CROTCH_METTING template, with
        // the fixed tcName "文章". Every other source, including null, keeps the recommend URL.
        if ("club_sign_massage".equals(source)) {
            url = crotchMeetingUrl(newId, publishId, provider, isSubscribe, topicId, isOnRt, stockId, stockType, source, "文章");
        }

        // Unlike the stock pages, the sensors map carries a "source" key instead of a page title.
        HashMap<String, Object> sensorParams = new HashMap<>();
        sensorParams.put("source", "article_detail");
        WebViewData webViewData = new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                .title(title)
                .withSensorsData(sensorParams)
                .hasGlobalLoading(true)
                .rightAction(RightAction.TEXT_RESIZE.getValue())
                .canReload(false)
                .hasTheme(true)
                .setWhiteTitle(true)
                .build();


        // Builds the click event. Optional fields are added only when non-null, so a missing news
        // id, subject id, title or column is left out of the event rather than sent as null.
        SensorsDataHelper.SensorsDataBuilder track = new SensorsDataHelper.SensorsDataBuilder("NativeAppClick");
        track.withElementContent("view_article");
        track.withParam("source", source);
        if (newId != null) {
            track.withParam("news_id", newId);
        }
        if (stockId != null) {
            track.withParam("subject_id", stockId);
        }
        if (articleTitle != null) {
            track.withParam("title", articleTitle);
        }
        if (topicId != null) {
            track.withParam("column_id", topicId);
        }
        if (topicTitle != null) {
            track.withParam("column_title", topicTitle);
        }
        // The publisher fields, the final URL and the type are added without null checks.
        track.withParam("publisher_id", publisherId);
        track.withParam("publisher_name", publisherName);
        // The tracked URL is the one actually loaded, so for the club source it is the
        // CROTCH_METTING URL.
        track.withParam("url", url);
        track.withParam("type", "article");
        // PAY_TYPE sends the String "1"; any other share type sends the Integer 0.
        track.withParam("payment", shareType == ArticleShareType.PAY_TYPE ? "1" : 0);
        // The event is recorded here, while the Intent is being built, so it is counted even if
        // the caller never starts the activity.
        track.track();
        return newWebViewIntent(context, webViewData);
    }

    /**
     * 退款订单
     */
    public static Intent refundOrderIntent(Context context) {
        // The user's current token is formatted into the URL at call time. A later login change is
        // not reflected in an Intent built earlier.
        String url = String.format(DomainUtil.getPageUrl(PageType.REFUND_ORDER), UserHelper.getInstance().getToken());
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .setWhiteTitle(true)
                        .title("选择退款订单")
                        .hasTheme(true)
                        .canShowH5Title(false)
                        .canShowTitleBarBottomLine(false)
                        .build());
    }

    /**
     * Convenience form that uses an empty tc and FREE_TYPE, with no source-based switch and no
     * analytics.
     */
    public static String articleUrl(String newId, String publishId, int provider, int isSubscribe, String topicId, int isOnRt, String stockId, int stockType) {
        return recommendArticleUrl(newId, publishId, provider, isSubscribe, topicId, isOnRt, stockId, stockType, "", ArticleShareType.FREE_TYPE);
    }

    public static String recommendArticleUrl(String newId, String publishId, int provider, int isSubscribe, String topicId, int isOnRt, String stockId, int stockType, String tc, ArticleShareType shareType) {
        // Permission is 0 for a logged-out user. Otherwise it is the user's userType, which the
        // page receives through the template.
        int permission = 0;
        if (UserHelper.getInstance().isLogin()) {
            permission = UserHelper.getInstance().getUser().userType;
        }
        // A null publishId is normalized to "", so the URL never carries the text "null" in that
        // slot. The other String arguments get no such guard.
        if (publishId == null) {
            publishId = "";
        }
        // newId fills the first two placeholders. The twelve arguments must match the
        // RECOMMEND_ARTICLE template's order exactly, and AppInfoUtils.getTimeout() is read fresh
        // on each call.
        String url = String.format(
                DomainUtil.getPageUrl(PageType.RECOMMEND_ARTICLE),
                newId,
                newId,
                publishId,
                AppInfoUtils.getTimeout(),
                provider,
                permission,
                isSubscribe,
                topicId,
                isOnRt,
                stockId,
                stockType,
                tc);
        // The formatted URL is post-processed by UrlParamBuilder, which receives the share type
        // through addIsOnRt. It uses the application context from AppContextHolder, not a caller's
        // context.
        url = new UrlParamBuilder(AppContextHolder.getContext(), url)
                .addIsOnRt(shareType)
                .build();
        return url;
    }

    /**
     * Same permission and publishId handling as recommendArticleUrl, but it uses the
     * CROTCH_METTING template with an extra tcName argument. It returns the formatted string
     * without the UrlParamBuilder pass.
     */
    public static String crotchMeetingUrl(String newId, String publishId, int provider, int isSubscribe, String topicId, int isOnRt, String stockId, int stockType, String tc, String tcName) {
        int permission = 0;
        if (UserHelper.getInstance().isLogin()) {
            permission = UserHelper.getInstance().getUser().userType;
        }
        if (publishId == null) {
            publishId = "";
        }
        String url = String.format(
                DomainUtil.getPageUrl(PageType.CROTCH_METTING),
                newId,
                newId,
                publishId,
                AppInfoUtils.getTimeout(),
                provider,
                permission,
                isSubscribe,
                topicId,
                isOnRt,
                stockId,
                stockType,
                tc,
                tcName);
        return url;
    }

    /**
     * 研报
     */
    public static Intent researchReportIntent(Context context, String title, String newId, String source, String publisherId, String publisherName, Stock stock) {
        // stock may be null: the third slot falls back to "" when either the stock or its name is
        // missing. The second slot is always empty.
        String url = String.format(DomainUtil.getPageUrl(PageType.RESEARCH_REPORT), newId, "", stock != null && stock.name != null ? stock.name : "");
        // The share entry uses the caller's title as its second argument and the loaded
        // research-report URL as its third.
        WebViewData webViewData = new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                .title("研报")
                .canReload(false)
                .hasTheme(true)
                .rightAction(RightAction.TEXT_RESIZE.getValue())
                .share(new Share(context.getString(R.string.app_name) + "研报", title, url))
                .setWhiteTitle(true)
                .build();
        //研报埋点需求
        SensorsDataHelper.SensorsDataBuilder track = new SensorsDataHelper.SensorsDataBuilder("NativeAppClick");
        // Unlike articleIntentTracked, every field is added without null checks, and the type is
        // "yanbao" rather than "article".
        track.withElementContent("view_article");
        track.withParam("source", source);
        track.withParam("news_id", newId);
        track.withParam("title", title);
        track.withParam("publisher_id", publisherId);
        track.withParam("publisher_name", publisherName);
        track.withParam("url", url);
        track.withParam("type", "yanbao");
        // As with the article path, the event fires during Intent construction, before the caller
        // starts anything.
        track.track();
        return newWebViewIntent(context, webViewData);
    }

    public static Intent rirIntroIntent(Context context) {
        // Goes through trimmedUrlIntent, so stray whitespace around the configured URL is
        // stripped. pageIntentForName reaches this method for "RIR".
        return trimmedUrlIntent(context, DomainUtil.getPageUrl(PageType.RIR_INTRO));
    }

    public static Intent searchArticleIntent(Context context, String title, String newId, String publishId, int provider, int isSubscribe, String topicId, int isOnRt, String articleTitle, String source, String publisherId, String publisherName, String typeName) {
        // Fixes stockId to "" and stockType to 1, and forwards typeName as the tcName for the
        // search template.
        return articleSearchTracked(context, title, newId, publishId, provider, isSubscribe, topicId, isOnRt, articleTitle, source, publisherId, publisherName, "", 1, typeName);
    }

    /*搜索文章埋点*/
    private static Intent articleSearchTracked(Context context, String title, String newId, String publishId,
                                               int provider, int isSubscribe, String topicId,
                                               int isOnRt, String articleTitle, String source, String publisherId, String publisherName,
                                               String stockId, int stockType, String typeString) {
        // Shares the read-event helper with the article path, so search-opened articles are
        // counted the same way.
        trackArticleRead(title, topicId);
        // The source doubles as the tc argument, and typeString becomes tcName in the SEARCH_INFO
        // template.
        String url = searchInfoUrl(newId, publishId, provider, isSubscribe, topicId, isOnRt, stockId, stockType, source, typeString);
        HashMap<String, Object> sensorParams = new HashMap<>();
        sensorParams.put("source", "article_detail");
        WebViewData webViewData = new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                .title(title)
                .withSensorsData(sensorParams)
                .hasGlobalLoading(true)
                .rightAction(RightAction.TEXT_RESIZE.getValue())
                .canReload(false)
                .hasTheme(true)
                .setWhiteTitle(true)
                .build();
        //文章埋点
        SensorsDataHelper.SensorsDataBuilder track = new SensorsDataHelper.SensorsDataBuilder("NativeAppClick");
        track.withElementContent("view_article");
        track.withParam("source", source);
        track.withParam("news_id", newId);
        // The event's title is articleTitle, while the native title bar shows the separate title
        // argument.
        track.withParam("title", articleTitle);
        track.withParam("publisher_id", publisherId);
        track.withParam("publisher_name", publisherName);
        track.withParam("url", url);
        track.withParam("type", "article");
        // No payment field is sent on this path, unlike articleIntentTracked.
        track.track();
        return newWebViewIntent(context, webViewData);
    }

    /*卖空规则*/
    public static Intent shortSaleIntroIntent(Context context) {
        // The URL is a fixed literal, not a DomainUtil page template, so it does not change with
        // DomainUtil configuration.
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, "https://mobile.broker.example/app/module/comprehendShortSale.html")
                        .title("了解做空")
                        .canReload(false)
                        .setWhiteTitle(true)
                        .build());
    }

    /*签到有礼*/
    public static Intent signInGiftIntent(Context context, String token) {
        // Timeout first, then the token. The token comes from the caller rather than from
        // UserHelper, so a stale token passed in is used as given.
        String url = String.format(DomainUtil.getPageUrl(PageType.USER_SIGN_IN), AppInfoUtils.getTimeout(), token);
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title("签到有礼")
                        .canShowTitleBarBottomLine(false)
                        .rightAction(RightAction.SIGN_UP.getValue())
                        .build());
    }

    /*模拟炒股规则*/
    public static Intent simulateRuleIntent(Context context, String title) {
        // Zero-argument format of the template. The right action here is TEXT_SIZE_SETTING, not
        // the TEXT_RESIZE used by the article pages.
        String url = String.format(DomainUtil.getPageUrl(PageType.SIMULATE_RULE));
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(title)
                        .canReload(false)
                        .hasTheme(true)
                        .rightAction(RightAction.TEXT_SIZE_SETTING.getValue())
                        .setWhiteTitle(true)
                        .build());
    }
    /**
     * Maps a case-sensitive name to an intro-page factory. Unknown names return a bare Intent with
     * no target. A null name throws NullPointerException, because switching on a null String does
     * so.
     */
    public static Intent pageIntentForName(Context context, String name) {
        switch (name) {
            case "MAIN_JETTON":
                return mainJettonIntroIntent(context);
            case "BULL_BEAR":
                // This is the only case routed through the generic pageTypeIntent.
                return pageTypeIntent(context, PageType.VIP_BS_SIGNAL);
            case "FIVE_COLOR":
                return fiveColorIntroIntent(context);
            case "RAINBOW":
                return rainbowIndexIntent(context);
            case "AMBITION":
                return ambitionIndexIntent(context);
            case "TREND_HONGTU":
                return trendHongtuIntroIntent(context);
            case "UPSPACE":
                return upSpaceIntroIntent(context);
            case "TJQ":
                return tjqIndexIntent(context);
            case "WIN":
                return winGuideIntent(context);
            case "RIR":
                return rirIntroIntent(context);
            default:
                return new Intent();
        }
    }

    /**
     * Same permission and publishId rules as recommendArticleUrl, filling the SEARCH_INFO template
     * with thirteen arguments (newId twice). The result is returned without any UrlParamBuilder
     * pass.
     */
    public static String searchInfoUrl(String newId, String publishId, int provider, int isSubscribe, String topicId, int isOnRt, String stockId, int stockType, String tc, String tcName) {
        int permission = 0;
        if (UserHelper.getInstance().isLogin()) {
            permission = UserHelper.getInstance().getUser().userType;
        }
        if (publishId == null) {
            publishId = "";
        }
        return String.format(
                DomainUtil.getPageUrl(PageType.SEARCH_INFO),
                newId,
                newId,
                publishId,
                AppInfoUtils.getTimeout(),
                provider,
                permission,
                isSubscribe,
                topicId,
                isOnRt,
                stockId,
                stockType,
                tc,
                tcName);
    }

    /**
     * The caller's sensors map is attached as given. The "titleBarStyle" entry in otherData and
     * setWhiteTitle(true) both select the white bar.
     */
    public static Intent webIntentWithSensorsData(Context context, String url, HashMap<String, Object> sensorsData) {
        HashMap<String, Object> otherData = new HashMap<>();
        otherData.put("titleBarStyle", "white");
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .withSensorsData(sensorsData)
                        .withOtherData(otherData)
                        .setWhiteTitle(true)
                        .canShowTitleBarBottomLine(false)
                        .build());
    }

    /**
     * 获取课程详情的webviewUrl 地址
     */
    public static String courseOrderDetailUrl(String courseId, String orderNo) {
        // Token and username are read from UserHelper at call time. The username comes from
        // getUser() with no login check here.
        String token = UserHelper.getInstance().getToken();
        String username = UserHelper.getInstance().getUser().username;
        // Four placeholders in order: token, username, courseId, orderNo. Only the URL is
        // returned; no Intent is built.
        String courUrl = String.format(DomainUtil.getPageUrl(PageType.COURSE_ORDER_DETAIL), token, username, courseId, orderNo);
        return courUrl;
    }

    public static Intent accessVolumeIntent(Context context) {
        // The token is baked into the URL the same way as in refundOrderIntent.
        String url = String.format(DomainUtil.getPageUrl(PageType.USER_ACCESS_VOLUME), UserHelper.getInstance().getToken());
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .setWhiteTitle(true)
                        .hasTheme(true)
                        .build());
    }

    public static Intent rankingIntent(Context context, int rankingType) {
        // The int ranking type is the only placeholder value, so the template's specifier must
        // accept an integer.
        String url = String.format(DomainUtil.getPageUrl(PageType.TD_ACTIVITY_RANKING), rankingType);
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .title("排行榜")
                        .build());
    }

    public static Intent ruleIntroIntent(Context context) {
        // The template is used as-is, without String.format, so any "%%" in it stays doubled. This
        // differs from the zero-argument format calls elsewhere.
        String url = DomainUtil.getPageUrl(PageType.TD_ACTIVITY_RULE);
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .title("规则介绍")
                        .build());
    }

    public static Intent intelligentLookIntent(Context context, String url, String title) {
        // Sets the white title-bar style through otherData only; setWhiteTitle is not called here.
        HashMap<String, Object> otherData = new HashMap<>();
        otherData.put("titleBarStyle", "white");
        // The Share is built from two empty strings and paired with the INTELLIGENT_LOOK right
        // action.
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .title(title)
                        .share(new Share("", ""))
                        .withOtherData(otherData)
                        .rightAction(RightAction.INTELLIGENT_LOOK.getValue())
                        .build());
    }

    public static Intent myPrizeIntent(Context context) {
        // Loaded unformatted, with a fixed native title and default builder flags.
        String url = DomainUtil.getPageUrl(PageType.TD_ACTIVITY_LOTTERY_RECORD);
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .title("我的奖品")
                        .build());
    }

    /*关于我们*/
    public static Intent aboutUsIntent(Context context) {
        // Same shape as privacyStatementIntent, with a localized title and a fixed sensors page
        // title, but without the splash flag.
        String title = context.getString(R.string.setting_about_us);
        HashMap<String, Object> sensorData = new HashMap<>();
        sensorData.put(SensorsDataConstant.KEY_PAGE_TITLE, "关于我们h5");
        String url = DomainUtil.getPageUrl(PageType.OTHER_ABOUT_US);
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(title)
                        .withSensorsData(sensorData)
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    public static Intent lotteryIntent(Context context) {
        // No native title is set; canShowH5Title(true) lets the page's own title be shown.
        String url = DomainUtil.getPageUrl(PageType.TD_ACTIVITY_LOTTERY);
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .canShowH5Title(true)
                        .build());
    }

    public static Intent dealRuleIntent(Context context) {
        // Unformatted template with a fixed title and default flags.
        String url = DomainUtil.getPageUrl(PageType.TD_ACTIVITY_DEAL_RULE);
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .title("交易规则")
                        .build());
    }

    public static Intent myBonusIntent(Context context) {
        // Unformatted template with a fixed title and default flags.
        String url = DomainUtil.getPageUrl(PageType.TD_ACTIVITY_BONUS);
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .title("我的奖金")
                        .build());
    }

    public static Intent chainStructureIntent(Context context, String title, String subTitle, String stockCode) {
        // Four placeholders: a fixed "1", an empty string, the stock code and the current token.
        // The title and subtitle come from the caller.
        String url = String.format(DomainUtil.getPageUrl(PageType.CHAIN_STRUCTURE_PAGE), "1", "", stockCode, UserHelper.getInstance().getToken());

        // This page hides the status bar and the bottom line, shows the chain title and the H5
        // title, and turns the white title bar off.
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .setWhiteTitle(false)
                        .canShowH5Title(true)
                        .canShowTitleBarBottomLine(false)
                        .canShowChainTitle(true)
                        .canShowStatusBar(false)
                        .title(title)
                        .subTitle(subTitle)
                        .build());
    }

    public static Intent teacherLiveRoomIntent(Context context, String title, String teacherId,
                                               String liveRoomId, int liveType) {
        // A fixed sensors page title marks the teacher live-room page.
        HashMap<String, Object> sensorData = new HashMap<>();
        sensorData.put(SensorsDataConstant.KEY_PAGE_TITLE, "老师发布页-直播室");
        // The app package name fills the last slot, after teacher id, room id and the int live
        // type.
        String url = String.format(
                DomainUtil.getPageUrl(PageType.TEACHER_LIVE_ROOM),
                teacherId,
                liveRoomId,
                liveType,
                AppInfoUtils.getAppPackageName()
        );
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(title)
                        .withSensorsData(sensorData)
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    /*热点主题详情*/
    public static Intent hotTopicIntent(Context context, String topicId, String topicTitle) {
        // The topic id is the only placeholder value; the native title is the caller's topic
        // title.
        HashMap<String, Object> sensorData = new HashMap<>();
        sensorData.put(SensorsDataConstant.KEY_PAGE_TITLE, "主题详情—相关新闻H5");
        String url = String.format(DomainUtil.getPageUrl(PageType.HOT_TOPIC_NEWS), topicId);
        // The share has an empty second argument. setWhiteTitle is not called, so the builder
        // default applies.
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(topicTitle)
                        .withSensorsData(sensorData)
                        .canReload(false)
                        .hasTheme(true)
                        .rightAction(RightAction.TEXT_RESIZE.getValue())
                        .share(new Share(context.getString(R.string.app_name) + "资讯", "", url))
                        .build());
    }

    /**
     * Zero-argument format of the template; pageIntentForName reaches this method for "AMBITION".
     */
    public static Intent ambitionIndexIntent(Context context) {
        String url = String.format(DomainUtil.getPageUrl(PageType.AMBITION_INDEX));
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    /**
     * Unformatted template; pageIntentForName reaches this method for "TJQ".
     */
    public static Intent tjqIndexIntent(Context context) {
        String url = DomainUtil.getPageUrl(PageType.TJQ_INDEX);
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    /*ai诊股结果*/
    public static Intent aiExamineResultIntent(Context context, String stockCode, String stockName, String url) {
        String token = UserHelper.getInstance().getToken();
        // Besides the page title, the sensors data carries a fixed "source" value for the result
        // page.
        HashMap<String, Object> sensorData = new HashMap<>();
        sensorData.put(SensorsDataConstant.KEY_PAGE_TITLE, "AI诊股");
        sensorData.put("source", "zhengu_jieguo");

        url = String.format(DomainUtil.getPageUrl(PageType.AI_EXAMINE_RESULT), stockCode, stockName, token, "com.example.app");

        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .withSensorsData(sensorData)
                        .title("AI诊股")
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    /*
     * ai诊股说明书
     * */
    public static Intent aiExamineExplainIntent(Context context, String url) {
        // The caller's URL is loaded unchanged under a fixed title.
        String title = "AI诊股说明";

        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(title)
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    public static Intent trendHongtuIntroIntent(Context context) {
        // Trimmed load; pageIntentForName reaches this method for "TREND_HONGTU".
        return trimmedUrlIntent(context, DomainUtil.getPageUrl(PageType.TREND_HONGTU_INTRO));
    }

    public static Intent trendTrackIntent(Context context) {
        // Zero-argument format, with no title and reload disabled.
        String url = String.format(DomainUtil.getPageUrl(PageType.TREND_TRACK));
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    public static Intent upSpaceIntroIntent(Context context) {
        // Trimmed load; pageIntentForName reaches this method for "UPSPACE".
        return trimmedUrlIntent(context, DomainUtil.getPageUrl(PageType.UP_SPACE_INTRO));
    }

    public static Intent internalFileIntent(Context context, String url) {
        // The caller's URL is loaded unchanged under a fixed title, with reload disabled.
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title("内部文件")
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    public static Intent freshmenLetterIntent(Context context) {
        // Unformatted template with the theme and a white title bar.
        String url = DomainUtil.getPageUrl(PageType.FRESHMEN_LETTER);
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .setWhiteTitle(true)
                        .hasTheme(true)
                        .build());
    }

    public static Intent flowCapitalIntroIntent(Context context) {
        // Zero-argument format, with reload disabled and the theme applied.
        String url = String.format(DomainUtil.getPageUrl(PageType.FLOW_CAPITAL_INTRO));
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    /*电子书专栏，状态栏高度以 dp 传给页面*/
    public static Intent eBookColumnIntent(Context context, String columnId) {
        // The status-bar height is converted from px to dp so the page can pad its own header. For
        // example, a px2dp result of 24.4 is rounded by Math.round to the int 24 before
        // formatting.
        float height = DensityUtils.px2dp(StatusBarHelper.getStatusBarHeight(context));
        // Three placeholders: the current token, the column id and the rounded dp height.
        String result = String.format(DomainUtil.getPageUrl(PageType.E_BOOK_COLUMN), UserHelper.getInstance().getToken(), columnId, Math.round(height));
        // The web cache is cancelled and the native white bar is off, and the H5 title is shown in
        // its place.
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, result)
                        .setWhiteTitle(false)
                        .hasTheme(true)
                        .canShowH5Title(true)
                        .isCancelWebCache(true)
                        .canShowTitleBarBottomLine(false)
                        .build());
    }

    /*筹码介绍*/
    public static Intent cyqIntroIntent(Context context) {
        // Trimmed load of the chip-distribution intro page.
        return trimmedUrlIntent(context, DomainUtil.getPageUrl(PageType.CYQ_INTRODUCTION));
    }

    /*港美股资讯详情*/
    public static Intent usHkArticleIntent(Context context, String title, String url, String userName) {
        // A fixed sensors page title marks the HK/US article detail page.
        HashMap<String, Object> sensorData = new HashMap<>();
        sensorData.put(SensorsDataConstant.KEY_PAGE_TITLE, "头条tab-港美股文章详情页");
        // The caller's url is not loaded directly; it fills the first slot of the
        // RECOMMEND_US_HK_ARTICLE template, followed by userName.
        String realUrl = String.format(DomainUtil.getPageUrl(PageType.RECOMMEND_US_HK_ARTICLE),
                url,
                userName
        );

        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, realUrl)
                        .title(title)
                        .rightAction(RightAction.TEXT_RESIZE.getValue())
                        .withSensorsData(sensorData)
                        .hasGlobalLoading(true)
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    /*免责声明*/
    public static Intent disclaimerIntent(Context context) {
        // Carries the same splash flag as privacyStatementIntent, but no sensors data and no
        // theme.
        HashMap<String, Object> otherData = new HashMap<>();
        otherData.put("is_from_splash_page", true);
        String url = DomainUtil.getPageUrl(PageType.DISCLAIMER);
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title("许可使用协议和免责声明")
                        .setWhiteTitle(true)
                        .withOtherData(otherData)
                        .build());
    }

    public static Intent sweepingIntroIntent(Context context) {
        // Trimmed load; pageIntentForName has no case that reaches this method.
        return trimmedUrlIntent(context, DomainUtil.getPageUrl(PageType.MINE_SWEEPING));
    }

    /*五色量柱说明*/
    public static Intent fiveColorIntroIntent(Context context) {
        // Zero-argument format; pageIntentForName reaches this method for "FIVE_COLOR".
        String url = String.format(DomainUtil.getPageUrl(PageType.FIVE_COLOR_INDEX));
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .title("五色量柱说明")
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    /*主力吸筹说明*/
    public static Intent mainJettonIntroIntent(Context context) {
        // Unformatted template; pageIntentForName reaches this method for "MAIN_JETTON".
        String url = DomainUtil.getPageUrl(PageType.MAIN_JETTON_INDEX_INTRODUCTION);
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .title("主力吸筹说明")
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    public static Intent winGuideIntent(Context context) {
        // Zero-argument format; pageIntentForName reaches this method for "WIN".
        String url = String.format(DomainUtil.getPageUrl(PageType.WIN_INDEX));
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .title("WIN使用指南")
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    /*复权算法和数据口径*/
    public static Intent fqPriceIntent(Context context) {
        // Unformatted template with only the white title bar set.
        String url = DomainUtil.getPageUrl(PageType.FQ_AND_PRICE);
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .setWhiteTitle(true)
                        .build());
    }

    /*去掉首尾空白后加载*/
    public static Intent trimmedUrlIntent(Context context, String url) {
        // trim() strips leading and trailing characters up to and including the space character. A
        // null url throws NullPointerException before any Intent is built.
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url.trim())
                        .setWhiteTitle(true)
                        .hasTheme(true)
                        .build());
    }

    /**
     * Records a read event with the current epoch milliseconds. A null title or column is stored
     * as a null map value. Any exception from FinderPointManager is logged and swallowed, so
     * analytics cannot break navigation.
     */
    private static void trackArticleRead(String articleTitle, String column) {
        Map<String, String> params = new HashMap<>();
        params.put("read_time", String.valueOf(System.currentTimeMillis()));
        params.put("article_title", articleTitle);
        params.put("article_colomn", column);
        try {
            FinderPointManager.getInstance().trackEvent("read_article", params);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static Intent selectStockHotExplainIntent(Context context, String title, String id) {
        // The id is the only placeholder value; the caller supplies the title.
        String url = String.format(DomainUtil.getPageUrl(PageType.SELECT_STOCK_HOT_EXPLAIN), id);
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .title(title)
                        .setWhiteTitle(true)
                        .build());
    }

    /**
     * Most factories end here. setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK,
     * which Android requires when startActivity is called from a non-Activity Context such as the
     * application context.
     */
    public static Intent newWebViewIntent(Context context, IWebData webData) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_data", webData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Uses the "titleBarStyle" entry in otherData for the white bar instead of setWhiteTitle.
     */
    public static Intent logoutIntent(Context context) {
        String url = DomainUtil.getPageUrl(PageType.LOGOUT);
        HashMap<String, Object> otherData = new HashMap<>();
        otherData.put("titleBarStyle", "white");
        return newWebViewIntent(context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL, url)
                        .title("账号注销")
                        .withOtherData(otherData)
                        .build());
    }

    /**
     * A generic loader for any page type, with reload off, the theme on and a white bar.
     * pageIntentForName uses it for "BULL_BEAR".
     */
    public static Intent pageTypeIntent(Context context, PageType pageType) {
        String url = DomainUtil.getPageUrl(pageType);
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .canReload(false)
                        .hasTheme(true)
                        .setWhiteTitle(true)
                        .build());
    }

    /**
     * Differs from simpleWebIntent only by setting the white title bar.
     */
    public static Intent plainWebIntent(Context context, String url) {
        return newWebViewIntent(context,
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url)
                        .setWhiteTitle(true)
                        .build());
    }

    /**
     * The caller chooses the page type, but the title is always the Level-2 quote string resource.
     */
    public static Intent level2QuoteIntent(Context context, PageType pageType) {
        String url = DomainUtil.getPageUrl(pageType);
        return WebViewIntentHelper.newWebViewIntent(
                context,
                new WebViewData.Builder(
                        WebDataType.LOAD_FROM_URL,
                        url)
                        .title(Strings.getString(R.string.sz_level2_quote))
                        .setWhiteTitle(true)
                        .hasTheme(true)
                        .build());
    }
}
