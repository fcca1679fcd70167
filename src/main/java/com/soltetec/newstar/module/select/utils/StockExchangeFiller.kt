/*
 * Fills in a missing exchange code on a stock in place. It sets "SHA" when
 * StockConverter.isShStock matches and "SZA" when isSzStock matches. A stock with an empty market,
 * or with an exchange already set, is left unchanged.
 */
package com.soltetec.newstar.module.select.utils

import com.lorneza.data.Stock
import com.soltetec.newstar.support.utils.StockConverter

object StockExchangeFiller {

/**
 * 市场不为空且交易所为空时，按沪深股票补全交易所
 */
@JvmStatic
fun fillExchange(stock: Stock) {
    if (stock.market?.isNotEmpty() == true) {
        val exchange = stock.exchange
        if (exchange.isNullOrEmpty()) {
            if (StockConverter.isShStock(stock)) {
                stock.exchange = "SHA"
            }
            // If both checks match, this later assignment wins and leaves "SZA".
            if (StockConverter.isSzStock(stock)) {
                stock.exchange = "SZA"
            }
        }
    }
}
}
