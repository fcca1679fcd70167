/*
 * Keeps one quote-socket subscription registry and remembers the last stock list. subscribeStocks
 * finishes the old registry before opening a new one. unsubscribe finishes it but keeps the list,
 * so refresh can subscribe again.
 */
package com.soltetec.newstar.app.home.loader

import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry

class StockSubscriptionManager {
    private var socketProvider: SubscriberRegistry? = null

    /** 缓存订阅的股票 */
    private var stocks: List<Stock>? = null

    /**
     * 刷新订阅
     */
    fun refresh() {
        if (stocks != null) {
            subscribeStocks(stocks!!)
        }
    }

    /**
     * 注册股票订阅
     * @param stocks 要订阅的股票列表
     */
    fun subscribeStocks(stocks: List<Stock>) {
        this.stocks = stocks
        // An empty list is stored but leaves any current subscription running.
        if (stocks.isNotEmpty()) {
            if (socketProvider != null) {
                // Finishing first keeps the old registry from staying active after being replaced.
                socketProvider!!.finishAll()
            }
            socketProvider = QuoteSocketHelper.subscribe(stocks)
        }
    }

    /**
     * 取消订阅
     */
    fun unsubscribe() {
        socketProvider?.finishAll()
    }
}
