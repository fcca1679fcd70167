/*
 * Hands out one Retrofit service proxy per backend, each built by HttpProvider2 for a ServerKey.
 * Every getter creates its proxy on first use and caches it in a static field, so later calls
 * return the same instance for the life of the process.
 */
package com.lorneza.httpprovider;

import com.lorneza.httpprovider.server.ServerKey;

public class ApiFactory {

    /**
     * Static caches, each null until its getter first runs. Nothing resets them, so a
     * configuration set later through HttpProvider.setConfig does not reach proxies already
     * created.
     */
    private static QuoteApi quoteApi;
    private static StockInfoApi stockInfoApi;
    private static FqApi fqApi;
    private static TokenApi jqApi;
    private static StockApi rjhyStockApi;
    private static StockDetailApi stockDetailApi;

    public static QuoteApi getQuoteApi() {
        if (quoteApi == null) {
            quoteApi = HttpProvider2.createRetrofit(ServerKey.HQ_FDZQ).create(QuoteApi.class);
        }
        return quoteApi;
    }

    public static StockInfoApi getStockInfoApi() {
        if (stockInfoApi == null) {
            stockInfoApi = HttpProvider2.createRetrofit(ServerKey.FDZQ_QUOTE).create(StockInfoApi.class);
        }
        return stockInfoApi;
    }

    public static StockDetailApi getStockDetailApi() {
        if (stockDetailApi == null) {
            stockDetailApi = HttpProvider2.createRetrofit(ServerKey.FDZQ_STOCK).create(StockDetailApi.class);
        }
        return stockDetailApi;
    }

    public static FqApi getFqApi() {
        if (fqApi == null) {
            fqApi = HttpProvider2.createRetrofit(ServerKey.FQ).create(FqApi.class);
        }
        return fqApi;
    }

    public static TokenApi getJqApi() {
        if (jqApi == null) {
            jqApi = HttpProvider2.createRetrofit(ServerKey.JQ).create(TokenApi.class);
        }
        return jqApi;
    }

    public static StockApi getRjhyStockApi() {
        if (rjhyStockApi == null) {
            rjhyStockApi = HttpProvider2.createRetrofit(ServerKey.RJHY_STOCK).create(StockApi.class);
        }
        return rjhyStockApi;
    }


}
