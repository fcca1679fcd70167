/*
 * Describes one stock's quote row (price, change, percent, feed time) and carries an attached
 * Stock plus an isOptional flag.
 */
package com.sina.ggt.httpprovider.data.vip

import com.lorneza.data.Stock

/**
 * Only name, code and exchange have no defaults, so callers must supply them; numbers default to
 * zero, strings to empty, and stock to a new Stock().
 */
data class BullPointData(
        var name: String,
        var code: String,
        var exchange: String,
        var price: Double = 0.00,
        var change: Double = 0.00,
        var bullBear: Int? = 0,//净力
        var feedTimestamp: Long? = 0,
        var percent: Double = 0.00,
        val market: String? = "",
        val selectedPrice: Double? = 0.00,
        val symbol: String? = "",
        val tradingDay: Int? = 0,
        var stock: Stock = Stock(),
        var isOptional: Boolean = false,
        var ddx_position : Int = 0)
