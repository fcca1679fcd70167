/*
 * Links a stock's symbol and name to a related plate's name, code, market, exchange and rate.
 */
package com.sina.ggt.httpprovider.data.ai

class AiStockRelatePlateInfo{
    var symbol: String? = null
    var name: String? = null
    var plateName: String? = null
    var plateCode: String? = null
    var market: String? = null
    var exChange: String? = null
    var plateRate: Double? = null
}
