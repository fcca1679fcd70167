package com.nortevio.chart.model;

public class CacheKey {
    public String symbol;
    public double price;
    public long timestamp;

    /**
     * Fields joined with '|', e.g. "AB", 12.5, 1000 gives "AB|12.5|1000".
     */
    public String toKey() {
        return symbol + "|" + price + "|" + timestamp;
    }
}
