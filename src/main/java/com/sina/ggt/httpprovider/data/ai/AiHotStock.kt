/*
 * Stock row with non-null string and double fields, all defaulting to empty or 0.
 */
package com.sina.ggt.httpprovider.data.ai

data class AiHotStock(
    var market: String = "",
    var exchange: String = "",
    var code: String = "",
    var name: String = "",
    var lastPrice: Double = 0.00,
    var change: Double = 0.00,
    var updown: Double = 0.00)
{
    /**
     * An empty exchange yields market; otherwise exchange is returned unchanged.
     */
    fun parseExchange() = if (exchange.isEmpty()) market else exchange
}
