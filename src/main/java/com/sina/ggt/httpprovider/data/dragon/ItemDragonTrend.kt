/*
 * One trend point: a trade day with its net and cumulative net inflow.
 */
package com.sina.ggt.httpprovider.data.dragon

data class ItemDragonTrend(
        val tradeDay: Long? = null,
        val netinflow: Float? = null, //净流入
        val totalNetinflow: Float? = null //累计净流入
)
