/*
 * Holds two fixed tables, PRODUCT and TEST, that map ServerType keys to base address strings, and
 * getDomain picks one of them by build flavor on behalf of ServerFactory. Most entries are a host
 * constant plus a service path ending in "/". Both tables are filled once, during class
 * initialization, and getDomain returns the map instances themselves, so every caller shares the
 * same two maps.
 */
package com.sina.ggt.domain.config;

import android.util.Log;

import com.nortevio.domain.MarketStatisticsListViewModel;

import java.util.HashMap;
import java.util.Map;

public class ServerConfig {
    public static final long SERVICEID = 200L;

    /**
     * Production hosts that the PRODUCT initializer appends service paths to, so changing one
     * moves every service built on it; for example, PRODUCT_HOST_COMMON backs USER_ACTIVE,
     * APP_MANAGER and NEW_STOCK alike.
     */
    public static final String PRODUCT_HOST_COMMON = "https://gateway.stockapp.example";
    public static final String PRODUCT_HOST_LIVE = "https://gateway-live.livehost.example";
    public static final String PRODUCT_HOST_EDU = "https://api-edu.stockapp.example";
    public static final String PRODUCT_QUOTE_HOST = "https://hq.stockapp.example";


    /**
     * Only two test hosts exist, so TEST sends everything that PRODUCT puts on PRODUCT_HOST_LIVE
     * or PRODUCT_QUOTE_HOST to TEST_HOST_COMMON instead; for example, NEW_LIVE becomes
     * TEST_HOST_COMMON + "/svc-minilive/".
     */
    public static final String TEST_HOST_COMMON = "https://test-gateway.testhost.example";
    public static final String TEST_HOST_EDU = "https://test-api-edu.testhost.example";

    /**
     * Production table, built by an anonymous HashMap subclass whose instance initializer runs
     * these puts once when ServerConfig is initialized; a repeated key would replace the earlier
     * value, since put overwrites. YWA_SINA_PROXY, GGT_USER and GGT_MESSAGE have no entry here or
     * in TEST, so get returns null for them.
     */
    private static final Map<MarketStatisticsListViewModel, String> PRODUCT = new HashMap<MarketStatisticsListViewModel, String>() {{
        //MQTT协议
        put(ServerType.MQTT, "tcp://mqtt-live.livehost.example:1883");
        //用户信息
        put(ServerType.USER_ACTIVE, PRODUCT_HOST_COMMON + "/");
        //推广
        put(ServerType.PROMOTION, PRODUCT_HOST_COMMON + "/go-promotion/");
        //交易接口
        put(ServerType.TRADE, "https://apitrade.tradehost.example/");
        //app的基础接口
        put(ServerType.APP_MANAGER, PRODUCT_HOST_COMMON + "/");
        //404 外太空
        put(ServerType.OUTERSPACE, "http://outerspace.testhost.example/");
        //直播，新闻，用户的动作（大赢家、暴赢家、超赢家）
        put(ServerType.GGT_USER_INFO, PRODUCT_HOST_COMMON + "/svc-user/api/1/");

        //关于用户信息的接口都是用这个主机地址（v2版本）
        put(ServerType.GGT_USER_INFOV2, PRODUCT_HOST_COMMON + "/svc-user/api/2/");

        //文本直播历史消息
        put(ServerType.TextLiveHistory, PRODUCT_HOST_LIVE + "/svc-edu-uranus/");
        //新直播
        put(ServerType.NEW_LIVE, PRODUCT_HOST_LIVE + "/svc-minilive/");
        //其他直播相关
        put(ServerType.LIVE_OTHER, PRODUCT_HOST_LIVE + "/");
        //新股
        put(ServerType.NEW_STOCK, PRODUCT_HOST_COMMON + "/");

        //push分发
        put(ServerType.PUSH_DISPATCH, PRODUCT_HOST_COMMON + "/svc-push-dispatch/");
        //名股通行情
        put(ServerType.QUOTE_LIST, PRODUCT_QUOTE_HOST + "/svc-gmg-quote/");
        //验证码
        put(ServerType.USER_SMS, PRODUCT_HOST_COMMON + "/svc-sms/");
        //题材选股
        put(ServerType.GODEYE, PRODUCT_QUOTE_HOST + "/svc-stock-diagnosis/");
        //banner接口
        put(ServerType.BANNER, PRODUCT_HOST_COMMON + "/svc-activity-manage/");
        // 个股行情服务
        put(ServerType.RJHY_QUOTE_MANAGE, PRODUCT_HOST_COMMON + "/svc-quote-manage/");
        // 板块服务
        put(ServerType.RJHY_SECTOR, PRODUCT_HOST_COMMON + "/svc-sector/");
        // 板块行情服务
        put(ServerType.RJHY_QUOTE_SECTOR, PRODUCT_QUOTE_HOST + "/svc-quote-sector/");
        // 搜索服务
        put(ServerType.RJHY_QUOTE_SEARCH, PRODUCT_QUOTE_HOST + "/svc-quote-search/");

        //模拟交易警告接口
        put(ServerType.TD_QUOTE_WARNING, PRODUCT_HOST_COMMON + "/svc-quotation-warning/");
        // 模拟交易合约
        put(ServerType.TD_CONTRACT, PRODUCT_HOST_COMMON + "/svc-optional/api/1/");
        // 体系化接口
        put(ServerType.QUESTION, PRODUCT_HOST_LIVE + "/svc-script-business/");
        // 免责声明
        put(ServerType.SCRIPT_DISCLAIMER, PRODUCT_HOST_COMMON + "/svc-dynamic/");
        put(ServerType.VIDEO_DEDINATION, PRODUCT_HOST_LIVE + "/svc-file/");
        // AI_QA maps to the bare quote host, with neither a path nor a trailing slash, unlike the
        // entries around it.
        put(ServerType.AI_QA, PRODUCT_QUOTE_HOST );

        put(ServerType.USER_SIGN_IN, PRODUCT_HOST_COMMON + "/svc-popularize-business/");
        put(ServerType.FINDER, PRODUCT_HOST_COMMON+"/svc-user-behavior/");
        // TREND_TRACK sits on the edu host, while TREND_TRACK_EDU and TREND_TRACK_WRAPPER share
        // one common-host path with RJHY_EDU; these are distinct keys, so editing one value leaves
        // the others unchanged.
        put(ServerType.TREND_TRACK, PRODUCT_HOST_EDU+"/quota/");
        put(ServerType.TREND_TRACK_EDU, PRODUCT_HOST_COMMON+"/svc-edu-uranus/");
        put(ServerType.TREND_TRACK_WRAPPER, PRODUCT_HOST_COMMON+"/svc-edu-uranus/");
        //决策仪表盘
        put(ServerType.PMS, PRODUCT_QUOTE_HOST+"/go-stock-diagnosis/");
        //AI决策付
        put(ServerType.AI_DIAGNOSIS, PRODUCT_HOST_EDU+"/");
        //个股情绪
        put(ServerType.PLATE_VANE, PRODUCT_HOST_EDU+"/stock-selector/");

        //多维选股
        put(ServerType.MULTIDIMENSIONAL_SELECT, PRODUCT_HOST_EDU+"/stock-selector/");

        //趋势跟踪法 教育
        put(ServerType.RJHY_EDU, PRODUCT_HOST_COMMON+"/svc-edu-uranus/");
        put(ServerType.STOCK_HOLDER, PRODUCT_HOST_COMMON+"/svc-edu-uranus/api/1/stock-holder/");

        put(ServerType.BUSINESS_CHAIN, PRODUCT_HOST_EDU+"/product-chain/api/1/");
        put(ServerType.STOCK_POOL, PRODUCT_HOST_EDU+"/stock-pool/");
        // BASE_EDU is the edu host root; AI_DIAGNOSIS maps to the same string.
        put(ServerType.BASE_EDU, PRODUCT_HOST_EDU+"/");
        // Written out in full rather than built from a host constant, so changing
        // PRODUCT_HOST_COMMON or PRODUCT_QUOTE_HOST does not move it.
        put(ServerType.STOCK_RECOGNITION,"https://ai-searchbar.stockapp.example/");


        //  筹码分布接口
        put(ServerType.CHIP_DISTRIBUTE,PRODUCT_QUOTE_HOST+"/svc-capital-index/");
        //商品线RX接口
        put(ServerType.QUOTE_RX1_TYPE, PRODUCT_QUOTE_HOST +"/");
        //商品线RX接口
        put(ServerType.QUOTE_RX2_TYPE, PRODUCT_QUOTE_HOST +"/");
        // 板块资金流向图及数据服务接口
        put(ServerType.PLATE_FUNDS_NEW, PRODUCT_QUOTE_HOST + "/svc-quote-sector/");
        //  分享邀请码接口
        put(ServerType.INVITATION_CODE, PRODUCT_HOST_COMMON +"/svc-aries/");
    }};

    /**
     * Test table with the same keys as PRODUCT; a key added to only one of the two tables makes
     * lookups return null under the other table's flavors.
     */
    private static final Map<MarketStatisticsListViewModel, String> TEST = new HashMap<MarketStatisticsListViewModel, String>() {{
        //MQTT协议
        put(ServerType.MQTT, "tcp://test-emqtt.stockapp.example:1883");
        //用户信息
        put(ServerType.USER_ACTIVE, TEST_HOST_COMMON + "/");
        //推广
        put(ServerType.PROMOTION, TEST_HOST_COMMON + "/go-promotion/");
        //交易接口
        put(ServerType.TRADE, "https://dev1-apitrade.tradehost.example/");
        //app的基础接口
        put(ServerType.APP_MANAGER, TEST_HOST_COMMON + "/");
        //404 外太空
        put(ServerType.OUTERSPACE, "http://freegate-dev-k8s.devhost.example/");
        //直播，新闻，用户的动作（大赢家、暴赢家、超赢家）
        put(ServerType.GGT_USER_INFO, TEST_HOST_COMMON + "/svc-user/api/1/");

        //关于用户信息的接口都是用这个主机地址（v2版本）
        put(ServerType.GGT_USER_INFOV2, TEST_HOST_COMMON + "/svc-user/api/2/");

        //文本直播历史消息
        put(ServerType.TextLiveHistory, TEST_HOST_COMMON + "/svc-edu-uranus/");

        //新直播
        put(ServerType.NEW_LIVE, TEST_HOST_COMMON + "/svc-minilive/");
        //其他直播相关
        put(ServerType.LIVE_OTHER, TEST_HOST_COMMON + "/");
        //新股
        put(ServerType.NEW_STOCK, TEST_HOST_COMMON + "/");

        //push分发
        put(ServerType.PUSH_DISPATCH, TEST_HOST_COMMON + "/svc-push-dispatch/");
        //名股通行情
        put(ServerType.QUOTE_LIST, TEST_HOST_COMMON + "/svc-gmg-quote/");
        //验证码
        put(ServerType.USER_SMS, TEST_HOST_COMMON + "/svc-sms/");
        //题材选股
        put(ServerType.GODEYE, TEST_HOST_COMMON + "/svc-stock-diagnosis/");
        //banner接口
        put(ServerType.BANNER, TEST_HOST_COMMON + "/svc-activity-manage/");
        // 个股行情服务
        put(ServerType.RJHY_QUOTE_MANAGE, TEST_HOST_COMMON + "/svc-quote-manage/");
        // 板块服务
        put(ServerType.RJHY_SECTOR, TEST_HOST_COMMON + "/svc-sector/");
        // 板块行情服务
        put(ServerType.RJHY_QUOTE_SECTOR, TEST_HOST_COMMON + "/svc-quote-sector/");
        // 搜索服务
        put(ServerType.RJHY_QUOTE_SEARCH, TEST_HOST_COMMON + "/svc-quote-search/");

        //模拟交易警告接口
        put(ServerType.TD_QUOTE_WARNING, TEST_HOST_COMMON + "/svc-quotation-warning/");
        // 模拟交易合约
        put(ServerType.TD_CONTRACT, TEST_HOST_COMMON + "/svc-optional/api/1/");
        //体系化直播话题接口
        put(ServerType.QUESTION, TEST_HOST_COMMON + "/svc-script-business/");
        // 免责声明
        put(ServerType.SCRIPT_DISCLAIMER, TEST_HOST_COMMON + "/svc-dynamic/");
        put(ServerType.VIDEO_DEDINATION, TEST_HOST_COMMON + "/svc-file/");
        // Bare test host with no path or trailing slash, mirroring AI_QA in PRODUCT.
        put(ServerType.AI_QA, TEST_HOST_COMMON );

        put(ServerType.USER_SIGN_IN, TEST_HOST_COMMON + "/svc-popularize-business/");
        // In test, FINDER uses the path "/api/user-behavior-service/", while PRODUCT uses
        // "/svc-user-behavior/", so the path differs as well as the host.
        put(ServerType.FINDER, TEST_HOST_COMMON+"/api/user-behavior-service/");
        put(ServerType.TREND_TRACK, TEST_HOST_EDU+"/quota/");
        put(ServerType.TREND_TRACK_EDU, TEST_HOST_COMMON+"/svc-edu-uranus/");
        put(ServerType.TREND_TRACK_WRAPPER, TEST_HOST_COMMON+"/svc-edu-uranus/");
        //决策仪表盘
        put(ServerType.PMS, TEST_HOST_COMMON+"/go-stock-diagnosis/");
        //AI决策付
        put(ServerType.AI_DIAGNOSIS, TEST_HOST_EDU+"/");

        //个股情绪
        put(ServerType.PLATE_VANE, TEST_HOST_EDU+"/stock-selector/");

        //多维选股
        put(ServerType.MULTIDIMENSIONAL_SELECT, TEST_HOST_EDU+"/stock-selector/");

        //趋势跟踪法接口
        put(ServerType.RJHY_EDU, TEST_HOST_COMMON+"/svc-edu-uranus/");
        put(ServerType.STOCK_HOLDER, TEST_HOST_COMMON+"/svc-edu-uranus/api/1/stock-holder/");
        put(ServerType.BUSINESS_CHAIN, TEST_HOST_EDU+"/product-chain/api/1/");
        put(ServerType.STOCK_POOL, TEST_HOST_EDU+"/stock-pool/");
        put(ServerType.BASE_EDU, TEST_HOST_EDU+"/");
        // A full literal, independent of the test host constants, and it uses http where the
        // PRODUCT counterpart uses https.
        put(ServerType.STOCK_RECOGNITION,"http://test-ai-searchbar.stockapp.example/");

        //筹码分布接口
        put(ServerType.CHIP_DISTRIBUTE, TEST_HOST_COMMON+"/svc-capital-index/");
        //商品线RX接口
        put(ServerType.QUOTE_RX1_TYPE, TEST_HOST_COMMON +"/");
        //商品线RX接口
        put(ServerType.QUOTE_RX2_TYPE, TEST_HOST_COMMON +"/");
        // 板块资金流向图及数据服务接口
        put(ServerType.PLATE_FUNDS_NEW, TEST_HOST_COMMON + "/svc-quote-sector/");
        //  分享邀请码接口
        put(ServerType.INVITATION_CODE, TEST_HOST_COMMON +"/svc-aries/");
    }};

    /**
     * Package-private lookup called by ServerFactory. Matching is exact and case-sensitive, so
     * "releasePro", "release" and "pre" give PRODUCT, and anything else, such as "Release" or
     * "debug", gives TEST. Example: getDomain("pre").get(ServerType.GODEYE) yields
     * PRODUCT_QUOTE_HOST + "/svc-stock-diagnosis/", while getDomain("debug") yields
     * TEST_HOST_COMMON + "/svc-stock-diagnosis/" for the same key.
     */
    static Map<MarketStatisticsListViewModel, String> getDomain(String flavor) {
        // Logs the flavor under a fixed tag before choosing a table; a null flavor throws
        // NullPointerException no later than the switch, because a String switch cannot take null.
        Log.d("======buildType=====", flavor);
        switch (flavor) {
            case "releasePro":
            case "release":
                return PRODUCT;
            // The "pre" flavor shares the production table with the release flavors.
            case "pre":
                return PRODUCT;
            // Any unmatched flavor falls back to TEST rather than failing, so a misspelt release
            // flavor quietly resolves to test hosts.
            default:
                return TEST;
        }
    }
}
