/*
 * Holds three optional trend lists named twenty, thirty and sixty, null by default.
 */
package com.sina.ggt.httpprovider.data.dragon

data class DragonTrendData(
        val twenty: List<ItemDragonTrend>? = null,
        val thirty: List<ItemDragonTrend>? = null,
        val sixty: List<ItemDragonTrend>? = null
)
