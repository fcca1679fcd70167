package com.soltetec.newstar.module.agencytrack.main.adapter

import com.sina.ggt.httpprovider.data.agencytrack.PositionData

/**
 * Day's percent column of the list that shows creation dates: order 1 sorts descending, order 2
 * ascending, any other order puts the newest createTime first.
 */
class SortByCreateOrder(private val order: Int) : Comparator<PositionData> {
    override fun compare(a: PositionData, b: PositionData): Int {
        return when (order) {
            1 -> b.localPercent.compareTo(a.localPercent)
            2 -> a.localPercent.compareTo(b.localPercent)
            else -> b.createTime.compareTo(a.createTime)
        }
    }
}

/**
 * Default order of the list that shows creation dates: newest createTime first, whatever the order.
 */
class SortByDefault(order: Int) : Comparator<PositionData> {
    override fun compare(a: PositionData, b: PositionData): Int {
        return b.createTime.compareTo(a.createTime)
    }
}
