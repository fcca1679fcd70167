/*
 * Maps service interface simple names to production and test base URLs; getBaseUrl chooses a map
 * by the test flag and looks the name up in it.
 */
package com.nortevio.stock.chart.api;

import java.util.HashMap;
import java.util.Map;

public class ServiceUrls {
    /**
     * Each interface's relative paths resolve against these URLs, so a trailing segment such as
     * quote-indicator/ becomes a prefix of every call to that service.
     */
    public static Map<String, String> prodUrls = new HashMap<String, String>() {{
        put(GatewayApi.class.getSimpleName(), "https://gateway.example/");
        put(SinaProxyApi.class.getSimpleName(), "https://proxy-api.example/sina-proxy/");
        put(MarketIndexApi.class.getSimpleName(), "https://api-edu.example/quote-indicator/");
        put(CapitalFlowApi.class.getSimpleName(), "https://gateway.example/edu-uranus/capitalIndex/");
        put(BondApi.class.getSimpleName(), "https://api-edu.example/quote-indicator/");
        put(IndicatorApi.class.getSimpleName(), "https://api-edu.example/");
        put(ChartApi.class.getSimpleName(), "https://hq.example");
    }};

    /**
     * Public and mutable, like prodUrls, so an entry changed before a getter's first call changes
     * the URL that client caches.
     */
    public static Map<String, String> testUrls = new HashMap<String, String>() {{
        put(GatewayApi.class.getSimpleName(), "https://test-gateway.example");
        put(SinaProxyApi.class.getSimpleName(), "http://kong-http.dev.example/sina-proxy/");
        put(MarketIndexApi.class.getSimpleName(), "https://test-api-edu.example/quote-indicator/");
        put(CapitalFlowApi.class.getSimpleName(), "https://test-gateway.example/edu-uranus/capitalIndex/");
        put(BondApi.class.getSimpleName(), "https://test-api-edu.example/quote-indicator/");
        put(IndicatorApi.class.getSimpleName(), "https://test-api-edu.example/");
        put(ChartApi.class.getSimpleName(), "https://test-gateway.example");
    }};

    /**
     * Returns null when the name is not in the chosen map.
     */
    public static String getBaseUrl(boolean test, String serviceName) {
        return (test ? testUrls : prodUrls).get(serviceName);
    }
}
