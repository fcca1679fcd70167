/*
 * Orders stocks by dynaQuotation.lastPrice. Stocks lacking dynaQuotation or statistics sort last,
 * then stocks priced at zero or below, and Normal leaves every pair equal.
 */
package com.soltetec.newstar.module.quote.optional;

import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.SortOrder;

import java.util.Comparator;

public class StockPriceComparator implements Comparator<Stock> {
    private SortOrder sortType = SortOrder.Normal;

    public StockPriceComparator(SortOrder type) {
        sortType = type;
    }

    @Override
    public int compare(Stock lhs, Stock rhs) {
        if (sortType == SortOrder.Normal) {
            return 0;
        }

        // Stocks without quotation data sort after those with it
        if (lhs.dynaQuotation == null || lhs.statistics == null) {
            if (rhs.dynaQuotation == null || rhs.statistics == null) {
                return 0;
            } else {
                return 1;
            }
        } else if (rhs.dynaQuotation == null || rhs.statistics == null) {
            return -1;
        }

        // Statistics is not read for the price itself, but a stock without it is still treated as
        // missing data above.
        if (lhs.dynaQuotation.lastPrice <= 0 && rhs.dynaQuotation.lastPrice <= 0) {
            return 0;
        } else if (lhs.dynaQuotation.lastPrice <= 0) {
            return 1;
        } else if (rhs.dynaQuotation.lastPrice <= 0) {
            return -1;
        }

        // DownHigh is ascending: last prices 5 and 9 give -1 so 5 leads; otherwise the higher
        // price leads.
        if (sortType == SortOrder.DownHigh) {
            return lhs.dynaQuotation.lastPrice > rhs.dynaQuotation.lastPrice ? 1 : lhs.dynaQuotation.lastPrice == rhs.dynaQuotation.lastPrice ? 0 : -1;
        } else {
            return lhs.dynaQuotation.lastPrice > rhs.dynaQuotation.lastPrice ? -1 : lhs.dynaQuotation.lastPrice == rhs.dynaQuotation.lastPrice ? 0 : 1;
        }
    }
}
