package com.sina.ggt.httpprovider.data;

import org.joda.time.DateTime;

/**
 * A contract's trading day and the trading day before it.
 */
public class TradeDateBundle {
    public DateTime tradeDate;
    public DateTime lastTradeDate;

    public TradeDateBundle(DateTime tradeDate, DateTime lastTradeDate) {
        this.tradeDate = tradeDate;
        this.lastTradeDate = lastTradeDate;
    }
}
