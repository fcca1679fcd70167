/*
 * Base for fragments that subscribe their stocks over the quote socket and redraw as quotes
 * arrive. subscribe fills market info and replaces any earlier SubscriberRegistry. Each StockItem
 * received on the main thread schedules one batched refresh, which re-fills exchange data for
 * getStocks() and then calls notifyAdapter. The same event is also handed to handleStockEvent.
 * Subclasses supply the list and the adapter hook, and call unsubscribe when done.
 */
package com.soltetec.newstar.module.quote.optional.hotStock

import android.os.Handler
import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.provider.framework.NBLazyFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseSubscribeFragment<T : BasePresenter<*, *>> : NBLazyFragment<T>() {

    /**
     * True while a refresh is posted; further calls are ignored until refreshTask clears it, so
     * ten events inside the delay give one redraw.
     */
    private var pending = false
    private var combineSubscription: SubscriberRegistry? = null
    /**
     * Handler() binds to the looper of the thread that constructs the fragment.
     */
    private val handler = Handler()
    private var stockList: List<Stock>? = ArrayList()

    abstract fun getStocks(): List<Stock>

    abstract fun notifyAdapter()

    /**
     * Zero still posts the refresh to a later pass of the message queue rather than running it
     * inline.
     */
    open fun getRefreshDelay(): Long {
        return 0
    }

    fun scheduleRefresh() {
        if (!pending) {
            pending = true
            handler.postDelayed(refreshTask, getRefreshDelay())
        }
    }

    private val refreshTask = object : Runnable {
        override fun run() {
            updateStocks(getStocks())
            notifyAdapter()
            pending = false
        }
    }

    open fun handleStockEvent(event: StockItem) {}

    /**
     * 订阅
     * @param subscribeStockList
     */
    fun subscribe(subscribeStockList: List<Stock>?) {
        // Null or empty input leaves the current subscription untouched.
        subscribeStockList?.run {
            if (!subscribeStockList.isNullOrEmpty()) {
                stockList = subscribeStockList
                val listNew: MutableList<Stock> = arrayListOf()
                for (stock in stockList!!) {
                    listNew.add(IndexConverter.fillMarketInfo(stock))
                }
                submitStocks(listNew)
            }
        }

    }


    /**
     * 私有方法
     * @param fdStocks
     */
    private fun submitStocks(fdStocks: List<Stock>?) {
        if (!fdStocks.isNullOrEmpty()) {
            resubscribe(fdStocks)
        }
    }

    /**
     * 取消订阅
     */
    private fun cancelSubscription(fdSocketCombineSubscription: SubscriberRegistry?) {
        fdSocketCombineSubscription?.cancelAll()
    }

    /**
     * 重新订阅
     * @param fdStocks
     */
    private fun resubscribe(fdStocks: List<Stock>?) {
        if (fdStocks.isNullOrEmpty()) {
            return
        }
        // The previous registry is cancelled first, so only the latest list stays subscribed.
        unsubscribe()
        combineSubscription = QuoteSocketHelper.combine(fdStocks)
    }

    /**
     * 取消订阅
     */
    fun unsubscribe() {
        cancelSubscription(combineSubscription)
    }


    /**
     * 公开方法
     * @param subscribeStockLIst
     */
    fun updateStocks(subscribeStockLIst: List<Stock>?) {
        subscribeStockLIst?.run {
            if (!this.isNullOrEmpty()) {
                for (subscribeStock in this) {
                    val stock = IndexConverter.fillIndexInfo(subscribeStock)
                    val isTop = stock.isTop
                    val isFromSina = stock.isFromSina
                    val market = stock.market
                    val name = stock.name

                    //填充交易所
                    val fdStock = NBApplication.getInstance().fillStockExchange(stock)
                    // fillStockExchange's result is copied over the stock. isFromSina, market,
                    // isTop and name were read beforehand and are written back, so they survive
                    // the copy.
                    if (fdStock != null) {
                        stock.copy(fdStock)
                        stock.isFromSina = isFromSina
                        stock.market = market
                        stock.isTop = isTop
                        stock.name = name
                    }
                }
            }
        }

    }

    /**
     * 订阅事件
     * @param stockEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        scheduleRefresh()
        // Posted to the view's queue, so handleStockEvent runs after this dispatch and is skipped
        // when the fragment has no view.
        view?.post { handleStockEvent(stockEvent)}

    }
}
