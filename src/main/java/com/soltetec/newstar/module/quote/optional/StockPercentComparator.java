/*
 * Orders stocks by percentage change computed from the live last price and the previous close.
 * Stocks missing dynaQuotation or statistics go last, then those with a non-positive last price,
 * and both groups tie internally.
 */
package com.soltetec.newstar.module.quote.optional;

import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.SortOrder;

import java.util.Comparator;

public class StockPercentComparator implements Comparator<Stock> {
    private SortOrder sortType = SortOrder.Normal;

    public StockPercentComparator(SortOrder type) {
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

        // Only reached when both stocks carry quotation and statistics, so the dereferences below
        // cannot hit the null case checked above.
        if (lhs.dynaQuotation.lastPrice <= 0 && rhs.dynaQuotation.lastPrice <= 0) {
            return 0;
        } else if (lhs.dynaQuotation.lastPrice <= 0) {
            return 1;
        } else if (rhs.dynaQuotation.lastPrice <= 0) {
            return -1;
        }

        // Change is taken against the previous close: last 11 and close 10 give (11 - 10) / 10 *
        // 100 = 10.
        double lhsPercent = (lhs.dynaQuotation.lastPrice - lhs.statistics.preClosePrice) / lhs.statistics.preClosePrice * 100;
        double rhsPercent = (rhs.dynaQuotation.lastPrice - rhs.statistics.preClosePrice) / rhs.statistics.preClosePrice * 100;
        // DownHigh places the smaller change first, so 10 against 25 returns -1; any other
        // non-Normal order puts the larger change first.
        if (sortType == SortOrder.DownHigh) {
            return lhsPercent > rhsPercent ? 1 : lhsPercent == rhsPercent ? 0 : -1;
        } else {
            return lhsPercent > rhsPercent ? -1 : lhsPercent == rhsPercent ? 0 : 1;
        }
    }
}
