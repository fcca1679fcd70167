package com.sina.ggt.httpprovider.data.optional.optionalNews;

/**
 * Request body of the news and notices of the watchlist stocks: page, page size, the news types
 * (1 news, 2 notices) and the stocks.
 */
public class OptionalNewsRequestBean {
    public int pageNo;
    public int pageSize;
    public int[] types;
    public OptionalNewsStockBean[] stocks;
}
