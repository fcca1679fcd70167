/*
 * Orders quotations by upDownPercent, placing those with a non-positive current price last
 * whatever the direction.
 */
package com.soltetec.newstar.module.quote.optional;

import com.nortevio.ngt.quotation.data.Quotation;
import com.soltetec.newstar.module.quote.SortOrder;

import java.util.Comparator;

public class QuotationPercentComparator implements Comparator<Quotation> {
    private SortOrder sortType = SortOrder.Normal;

    public QuotationPercentComparator(SortOrder type) {
        sortType = type;
    }

    @Override
    public int compare(Quotation lhs, Quotation rhs) {
        // Normal makes every pair equal, so a stable sort keeps the incoming order.
        if (sortType == SortOrder.Normal) {
            return 0;
        }

        // Unpriced entries (now of zero or less) go after priced ones and tie with each other.
        if (lhs.now <= 0 && rhs.now <= 0) {
            return 0;
        } else if (lhs.now <= 0) {
            return 1;
        } else if (rhs.now <= 0) {
            return -1;
        }

        // DownHigh sorts ascending: 1.5 against 3.0 gives -1, so the smaller change comes first;
        // any other order sorts descending.
        if (sortType == SortOrder.DownHigh) {
            return lhs.upDownPercent > rhs.upDownPercent ? 1 : lhs.upDownPercent == rhs.upDownPercent ? 0 : -1;
        } else {
            return lhs.upDownPercent > rhs.upDownPercent ? -1 : lhs.upDownPercent == rhs.upDownPercent ? 0 : 1;
        }
    }
}
