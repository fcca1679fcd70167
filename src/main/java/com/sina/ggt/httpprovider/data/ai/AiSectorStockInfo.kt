/*
 * Plain holder for one stock's symbol, name, market, change, last price and two values.
 */
package com.sina.ggt.httpprovider.data.ai

class AiSectorStockInfo{
    var symbol: String? = null
    var name: String? = null
    var market: String? = null
    var updown = 0.0
    var lastPrice = 0.0
    var cirVal = 0.0
    var totVal = 0.0
}
