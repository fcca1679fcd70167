/*
 * Moves stocks flagged isTop ahead of the rest, treating any two with the same flag as equal.
 */
package com.soltetec.newstar.module.quote.optional;

import com.lorneza.data.Stock;

import java.util.Comparator;

public class StockTopComparator implements Comparator<Stock> {
    @Override
    public int compare(Stock lhs, Stock rhs) {
        if (lhs.isTop && !rhs.isTop){
            return -1;
        } else if (!lhs.isTop && rhs.isTop){
            return 1;
        } else {
            // Equal flags return 0, so a stable sort keeps each group's prior order.
            return 0;
        }
    }
}
