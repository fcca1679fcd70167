/*
 * Holds one trading day's strategy rate; rate() turns a null rate into 0f.
 */
package com.sina.ggt.httpprovider.data.multidimensional

/**
 *  策略表现
 */
data class Performance(
        val rate: Float? = 0f,
        val tradingDay: String?
) {
    fun rate() = rate ?: 0f
    val roteStr get() = rate.toPercentStrNotNull()
}
