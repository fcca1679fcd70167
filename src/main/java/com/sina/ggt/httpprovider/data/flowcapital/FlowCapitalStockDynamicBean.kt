/*
 * Holds a trade day, direction code, deal price and earning rate, each nullable and null by
 * default.
 */
package com.sina.ggt.httpprovider.data.flowcapital

data class FlowCapitalStockDynamicBean(

    /**
     * 交易日
     */

    var tradeDay: Long? = null,
    var direct: Int? = null,
    var dealPx: Double? = null,
    var earningRate: Double? = null

)
