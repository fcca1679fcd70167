/*
 * Holds up, down and plain counts, all nullable and defaulting to 0.
 */
package com.sina.ggt.httpprovider.data

data class MarketMoodDistribute(
    val up: Long? =0,
    val down: Long? =0,
    val plain: Long? =0
)
