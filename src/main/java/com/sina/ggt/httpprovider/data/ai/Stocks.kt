/*
 * Identifies a stock by market, symbol, name and exchange, with a price limit.
 */
package com.sina.ggt.httpprovider.data.ai

class Stocks {
    var market: String? = null
    var symbol: String? = null
    var name: String? = null
    var exchange: String? = null
    /**
     * Starts at 0.0 rather than null, unlike the other fields.
     */
    var priceLimit: Double? = 0.0
}
