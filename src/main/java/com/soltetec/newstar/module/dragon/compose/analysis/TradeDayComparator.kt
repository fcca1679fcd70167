package com.soltetec.newstar.module.dragon.compose.analysis

import com.sina.ggt.httpprovider.data.dragon.ItemDragonTrend

/**
 * Orders trend items by trade day, ascending.
 */
class TradeDayComparator : Comparator<ItemDragonTrend> {
    override fun compare(o1: ItemDragonTrend, o2: ItemDragonTrend): Int {
        // Null trade days sort before all others.
        return compareValues(o1.tradeDay, o2.tradeDay)
    }
}
