/*
 * Holds a plate's code, name, type and Double rate, plus the code, exchange, market, name and
 * symbol of its top_up stock; every field is nullable and starts null.
 */
package com.sina.ggt.httpprovider.data.ai

class PlateData {
    var plate_code: String? = null
    var plate_name: String? = null
    var plate_rate: Double? = null
    var plate_type: String? = null
    var top_up_stock_code: String? = null
    var top_up_stock_exchange: String? = null
    var top_up_stock_market: String? = null
    var top_up_stock_name: String? = null
    var top_up_stock_symbol: String? = null
}
