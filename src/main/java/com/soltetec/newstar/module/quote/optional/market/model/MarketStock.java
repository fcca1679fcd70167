/*
 * Holds a market index's name, code, symbol and IndexStock market, and maps that market to a
 * position or a SimpleQuote.
 */
package com.soltetec.newstar.module.quote.optional.market.model;

import com.soltetec.newstar.module.quote.optional.marketindex.IndexStock;
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote;

public class MarketStock {
    public String name;
    public String code;
    public String symbol;

    public IndexStock market;

    public MarketStock(String code, String name, String symbol, IndexStock market) {
        this.code = code;
        this.name = name;
        this.symbol = symbol;
        this.market = market;
    }

    /**
     * SH gives 0, SZ 1 and CYB 2; any other value, null included, also gives 0, the same as SH.
     */
    public int getMarketIndex() {
        if (market == IndexStock.SH) {
            return 0;
        } else if (market == IndexStock.SZ) {
            return 1;
        } else if (market == IndexStock.CYB) {
            return 2;
        }
        return 0;
    }

    /**
     * Only the market is passed on, so name, code and symbol do not reach the quote.
     */
    public SimpleQuote toQuoteListItem() {
        return new SimpleQuote(market);
    }
}
