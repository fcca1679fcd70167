/*
 * Holder of three numbers, each defaulting to zero when not supplied.
 */
package com.sina.ggt.httpprovider.data.patternselect

data class HistoryItem(
        val avgProfitRate: Float = 0f,
        val positionDay: Int = 0,
        val winRate: Float = 0f
)
