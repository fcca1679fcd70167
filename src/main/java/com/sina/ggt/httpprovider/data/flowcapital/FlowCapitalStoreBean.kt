/*
 * Holds a security's symbol, market and name with trade day, direction, in and out weights, deal
 * price and earning rate.
 */
package com.sina.ggt.httpprovider.data.flowcapital

/**
 * Every field is nullable and defaults to null, so readers must handle absent values.
 */
data class FlowCapitalStoreBean(
    var tradeDay: Long? = null,
    var symbol: String? = null,
    var market: String? = null,
    var name: String? = null,
    var direct: Int? = null,
    var inWeight: Double? = null,
    var outWeight: Double? = null,
    var dealPx: Double? = null,
    var earningRate: Double? = null

)
