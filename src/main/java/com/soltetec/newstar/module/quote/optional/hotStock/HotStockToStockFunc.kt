package com.soltetec.newstar.module.quote.optional.hotStock

import com.lorneza.data.Stock
import com.sina.ggt.httpprovider.data.optional.hotstock.HotStockBean
import rx.functions.Func1

/**
 * Builds a new Stock from one hot-stock bean by copying five identity fields; every other field
 * keeps the default of the Stock constructor.
 */
class HotStockToStockFunc : Func1<HotStockBean, Stock> {
    override fun call(hotStockListResult: HotStockBean): Stock {
        var stock = Stock()
        stock.ei = hotStockListResult!!.eicode
        stock.name = hotStockListResult!!.securityName
        stock.market = hotStockListResult!!.securityMarket
        stock.symbol = hotStockListResult!!.securityNo
        stock.exchange = hotStockListResult!!.exchange
        return stock
    }

    companion object {
        val instance = HotStockToStockFunc()
    }
}
