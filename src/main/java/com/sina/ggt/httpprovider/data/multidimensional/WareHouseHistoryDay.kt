/*
 * Holds two nullable numeric lists, dataDays and days, both defaulting to empty.
 */
package com.sina.ggt.httpprovider.data.multidimensional

data class WareHouseHistoryDay(
    val dataDays: List<Number>? = emptyList(),
    val days: List<Number>? = emptyList()
)
