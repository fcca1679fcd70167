package com.sina.ggt.httpprovider.data.optional;

import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsStockBean;

/**
 * Request body of the stock alarms of the watchlist stocks: rule subtype, the alarm time to page
 * from, the direction ("up" / "down") and the number of rows.
 */
public class OptionalRequestBean {
    public String rulesubtype;
    public long alarmtime;
    public String direction;
    public int limit;
    public OptionalNewsStockBean[] stocks;
}
