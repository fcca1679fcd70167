/*
 * Orders quotations by current price, using the same Normal, unpriced-last and direction rules as
 * the percent comparator.
 */
package com.soltetec.newstar.module.quote.optional;

import com.nortevio.ngt.quotation.data.Quotation;
import com.soltetec.newstar.module.quote.SortOrder;

import java.util.Comparator;

public class QuotationPriceComparator implements Comparator<Quotation> {
    private SortOrder sortType = SortOrder.Normal;

    public QuotationPriceComparator(SortOrder type) {
        sortType = type;
    }

    @Override
    public int compare(Quotation lhs, Quotation rhs) {
        if (sortType == SortOrder.Normal) {
            return 0;
        }

        if (lhs.now <= 0 && rhs.now <= 0) {
            return 0;
        } else if (lhs.now <= 0) {
            return 1;
        } else if (rhs.now <= 0) {
            return -1;
        }

        // DownHigh is ascending, so prices 8 and 12 give -1 and 8 leads; other orders reverse
        // this.
        if (sortType == SortOrder.DownHigh) {
            return lhs.now > rhs.now ? 1 : lhs.now == rhs.now ? 0 : -1;
        } else {
            return lhs.now > rhs.now ? -1 : lhs.now == rhs.now ? 0 : 1;
        }
    }
}
