/*
 * Plain holder for one stock's symbol, name, market code and price figures. The string fields
 * default to null and the numeric ones to 0.0.
 */
package com.sina.ggt.httpprovider.data.ai

class StockDesc {

    /**
     * 	股票代码
     */
    var stock_symbol: String? = null

    /**
     * 	股票名称
     */
    var stock_name: String? = null

    /**
     * 	股票所属市场，0:港股、1:A股、2:新股
     */
    var stock_market: String? = null

    /**
     * 涨幅
     */
    var updown: Double = 0.0

    /**
     * 流通市值
     */
    var cirval: Double = 0.0

    /**
     * 总市值
     */
    var totval: Double = 0.0

    /**
     * 最新价格
     */
    var last_price: Double = 0.0
}
