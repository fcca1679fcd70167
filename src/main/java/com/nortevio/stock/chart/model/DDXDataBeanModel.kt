/*
 * DDX series for one market and symbol, defaulting to an empty list.
 */
package com.nortevio.stock.chart.model

data class DDXDataBeanModel(
    val ddxGrp: List<DDXGrp>? = listOf(),
    val market: String? = "",
    val symbol: String? = ""
)
