/*
 * Holds one stock's chip statistics (cost bands, concentration, profit ratio and shape) and turns
 * its name, symbol and market into a Stock.
 */
package com.sina.ggt.httpprovider.data.chip

import com.lorneza.data.Stock

data class MarketStatisticsListItem(
    val zc: Number? = null,
    val zl: Number? = null,
    val meanPrice: Number? = null,   // 平均成本/指当前价格平均成本的大小
    val winRatio: Number? = null,    // 获利比例
    val jzd70: Number? = null,   // 70集中度
    val costH70: Number? = null,   // 70成本上
    val costL70: Number? = null,   // 70成本下
    val jzd90: Number? = null,  // 90集中度
    val costH90: Number? = null,   // 90成本上
    val costL90: Number? = null,  // 90成本下
    val shapesDetail: String? = null,  // 筹码形态的详细描述
    val shapesQuShi: String? = null,   // 筹码形态趋势
    val shapes: String? = null,         // 筹码形态名称（低位锁定、低位密集、双峰密集、高位密集、低位震荡、高位震荡）
    val tradeDate: Number? = null,
    val symbol: String? = null,
    val market: String? = null,
    val sName: String? = null,
    val lastPrice: Number? = null
){
    /**
     * Builds a new Stock from only name, symbol and market; the other Stock fields keep whatever
     * Stock() gives them.
     */
    fun getStock(): Stock {
        val stock = Stock()
        stock.name = sName
        stock.symbol = symbol
        stock.market = market
        return stock
    }
}
