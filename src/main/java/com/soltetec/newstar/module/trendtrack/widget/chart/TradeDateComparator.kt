/*
 * Orders PfpList items by ascending tradeDate, null dates first; any non-PfpList argument fails
 * the cast.
 */
package com.soltetec.newstar.module.trendtrack.widget.chart

import com.sina.ggt.httpprovider.trendtrack.PfpList

class TradeDateComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int = compareValues((a as PfpList).tradeDate, (b as PfpList).tradeDate)

}
