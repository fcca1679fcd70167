/*
 * Groups an optional index list and stock list under one trading day; every field may be null.
 */
package com.sina.ggt.httpprovider.data.vip

data class BullPoint(
        val indexList: List<Index>? = null,
        val stockList: List<BullPointData>? = null,
        val tradingDay: Long? = 0)
