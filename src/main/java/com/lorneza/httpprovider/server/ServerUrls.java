/*
 * Resolves each ServerKey's base URL from runtime overrides first, then from one of four fixed
 * tables chosen by static mode flags; RJHY_STOCK_LV2 follows its own flag. The preview and dev
 * tables read HttpProvider2.appProvider once, at class initialisation. Their config-based entries
 * exist only if that config was set before this class was first used. A key missing from the
 * chosen table resolves to null.
 */
package com.lorneza.httpprovider.server;

import com.lorneza.httpprovider.HttpProvider2;

import java.util.HashMap;
import java.util.Map;

public class ServerUrls {

    /**
     * Read on every urlFor call: testMode with devMode selects dev, testMode alone selects test,
     * devMode alone selects preview, and neither selects prod.
     */
    public static boolean testMode;
    /**
     * Affects only RJHY_STOCK_LV2: true picks the test table's address and false the production
     * one, whatever the other flags say.
     */
    public static boolean testLv2;
    public static boolean devMode;

    /**
     * Preview table. Without a config base URL it has no entries for RJHY_STOCK, RJHY_BASE or JQ,
     * and it never lists RJHY_BASE_NEW.
     */
    private static Map<ServerKey, String> previewUrls = new HashMap<ServerKey, String>() {{
        put(ServerKey.HQ_CAIXUN99, "http://stockhq.alpha.example/");
        put(ServerKey.HQ_FDZQ, "https://history.bravo.example/");
        put(ServerKey.HQ_SINA, "https://hq.sinajs.cn/");
        put(ServerKey.XLGG_QUOTE, "https://quote.charlie.example/");
        put(ServerKey.XLGG_TRADE, "http://trade.charlie.example/");
        put(ServerKey.FDZQ_QUOTE, "https://apistock.delta.example/");
        put(ServerKey.FQ, "https://baseinfo.echo.example/");
        put(ServerKey.FDZQ_STOCK, "https://apistock.delta.example/");
        put(ServerKey.RJHY_STOCK_LV2, "https://hq.foxtrot.example/stock-quote/api/1/");
        if (HttpProvider2.appProvider != null && HttpProvider2.appProvider.getBaseUrl() != null) {
            put(ServerKey.RJHY_STOCK, HttpProvider2.appProvider.getBaseUrl() + "stock-quote/api/1/");
            put(ServerKey.RJHY_BASE, HttpProvider2.appProvider.getBaseUrl());
            put(ServerKey.JQ, HttpProvider2.appProvider.getBaseUrl());
        }
    }};

    /**
     * Dev table; it lacks RJHY_BASE_NEW, and JQ is present only when the config supplies a base
     * URL.
     */
    private static Map<ServerKey, String> devUrls = new HashMap<ServerKey, String>() {{
        put(ServerKey.HQ_CAIXUN99, "http://stockhq.alpha.example/");
        put(ServerKey.HQ_FDZQ, "https://history.bravo.example/");
        put(ServerKey.HQ_SINA, "https://hq.sinajs.cn/");
        put(ServerKey.XLGG_QUOTE, "https://test-quote.charlie.example/");
        put(ServerKey.XLGG_TRADE, "http://test-trade.charlie.example");
        put(ServerKey.FDZQ_QUOTE, "https://dev-apistock.delta.example/");
        put(ServerKey.FDZQ_STOCK, "https://dev-apistock.delta.example/");
        put(ServerKey.RJHY_STOCK, "https://test-gateway.golf.example/stock-quote/api/1/");
        put(ServerKey.RJHY_STOCK_LV2, "http://gateway.golf.example/stock-quote/api/1/");
        put(ServerKey.RJHY_BASE, "https://test-gateway.golf.example/");
        put(ServerKey.FQ, "https://baseinfo.echo.example/");
        if (HttpProvider2.appProvider != null && HttpProvider2.appProvider.getBaseUrl() != null) {
            put(ServerKey.JQ, HttpProvider2.appProvider.getBaseUrl());
        }
    }};

    /**
     * The production and test tables are fully literal and have an entry for every key.
     */
    private static Map<ServerKey, String> prodUrls = new HashMap<ServerKey, String>() {{
        put(ServerKey.HQ_CAIXUN99, "http://stockhq.alpha.example/");
        put(ServerKey.HQ_FDZQ, "https://history.echo.example/");
        put(ServerKey.HQ_SINA, "https://hq.sinajs.cn/");
        put(ServerKey.XLGG_QUOTE, "https://quote.charlie.example/");
        put(ServerKey.XLGG_TRADE, "http://trade.charlie.example/");
        put(ServerKey.FDZQ_QUOTE, "https://apistock.delta.example/");
        put(ServerKey.FDZQ_STOCK, "https://apistock.delta.example/");
        put(ServerKey.RJHY_STOCK_LV2, "https://hq.foxtrot.example/stock-quote/api/1/");
        put(ServerKey.RJHY_STOCK, "https://hq.foxtrot.example/stock-quote/api/1/");
        put(ServerKey.RJHY_BASE, "https://gateway.foxtrot.example/");
        put(ServerKey.RJHY_BASE_NEW, "https://hq.foxtrot.example/");
        put(ServerKey.JQ, "https://hq.foxtrot.example/");
        put(ServerKey.FQ, "https://baseinfo.echo.example/");
    }};

    private static Map<ServerKey, String> testUrls = new HashMap<ServerKey, String>() {{
        put(ServerKey.HQ_CAIXUN99, "http://stockhq.alpha.example/");
        put(ServerKey.HQ_FDZQ, "http://test-quotes.delta.example:8180/");
        put(ServerKey.HQ_SINA, "https://hq.sinajs.cn/");
        put(ServerKey.XLGG_QUOTE, "https://test-quote.charlie.example/");
        put(ServerKey.XLGG_TRADE, "http://test-trade.charlie.example");
        put(ServerKey.FDZQ_QUOTE, "https://dev-apistock.delta.example/");
        put(ServerKey.FDZQ_STOCK, "https://dev-apistock.delta.example/");
        put(ServerKey.RJHY_STOCK, "https://test-gateway.golf.example/stock-quote/api/1/");
        put(ServerKey.RJHY_STOCK_LV2, "http://gateway.golf.example/stock-quote/api/1/");
        put(ServerKey.RJHY_BASE, "https://test-gateway.golf.example/");
        put(ServerKey.RJHY_BASE_NEW, "https://test-gateway.golf.example/");
        put(ServerKey.JQ, "https://test-gateway.golf.example/");
        put(ServerKey.FQ, "https://baseinfo.echo.example/");
    }};

    /**
     * Per-key replacements, touched only inside the synchronized setUrl and urlFor. They take
     * precedence over every flag, including the LV2 rule.
     */
    private static final Map<ServerKey, String> overrides = new HashMap<>();

    /** Points a server at another address, e.g. another host; null restores the built-in one. */
    public static synchronized void setUrl(ServerKey key, String url) {
        if (url == null) {
            overrides.remove(key);
        } else {
            overrides.put(key, url);
        }
    }

    /**
     * Example: with testMode true and devMode false, FQ resolves to the test table's entry.
     * HttpProvider2.createRetrofit reads this while building, so a later override or flag change
     * reaches only Retrofit instances built afterwards.
     */
    public static synchronized String urlFor(ServerKey key) {
        if (overrides.containsKey(key)) {
            return overrides.get(key);
        }
        // Checked before the mode flags, so testMode and devMode never affect this key.
        if (key == ServerKey.RJHY_STOCK_LV2) {
            if (testLv2) {
                return testUrls.get(key);
            } else {
                return prodUrls.get(key);
            }
        }
        if (testMode) {
            if (devMode) {
                return devUrls.get(key);
            } else {
                return testUrls.get(key);
            }
        } else {
            if (devMode) {
                return previewUrls.get(key);
            } else {
                return prodUrls.get(key);
            }
        }
    }
}
