/*
 * Holds one MarketStock in a public field that callers can read or reassign.
 */
package com.soltetec.newstar.module.quote.optional.marketindex;

import com.soltetec.newstar.module.quote.optional.market.model.MarketStock;

public class StockHolder {
    public MarketStock stock;

    public StockHolder(MarketStock stock) {
        this.stock = stock;
    }
}
