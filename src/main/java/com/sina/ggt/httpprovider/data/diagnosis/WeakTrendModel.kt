package com.sina.ggt.httpprovider.data.diagnosis

/**
 * The stock's trend quadrant: area 1 strong trend, 2 weak trend, 3 risk, 4 rebound; the
 * quadrant's text and the date it was computed.
 */
data class WeakTrendModel(
    val area: Int? = null,
    val weakTrend: String? = null,
    val date: String? = null
) {
    fun showWeakTrend(): String = weakTrend.orEmpty()
}
