package com.sina.ggt.httpprovider.data.optional.optionalNews;

/**
 * A stock named in a watchlist request: market ("sh") and symbol ("600000").
 */
public class OptionalNewsStockBean {
    public String market;
    public String symbol;
}
