/*
 * Loads a quote list for the selected stock and keeps socket quote subscriptions for it, tied to
 * the presenter's start and stop. onStart triggers fetchStocks. When selectedStock has a non-empty
 * symbol, fetchStocks requests the COMEX list; otherwise it requests the future-index list. It
 * maps the result to stocks and hands them to the view. onStocksLoaded splits a stock list by
 * market and replaces the matching SubscriberRegistry fields. onStop finishes all five registries
 * and cancels the pending request, and setSelectedStock only affects the next fetchStocks call.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen

import android.text.TextUtils
import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Stock
import com.lorneza.data.result.ComexListResult
import com.lorneza.data.result.FdResult
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.module.quote.quote.quotelist.feihushen.adapter.QuoteListModel
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.StockConverter
import com.sina.ggt.httpprovider.data.FutureIndexData
import com.sina.ggt.httpprovider.data.ListDataResult
import rx.Subscriber
import rx.Subscription
import rx.functions.Func1
class StockListPresenter(model: QuoteListModel, view: StockListView) : BasePresenter<QuoteListModel, StockListView>(model, view) {
    private var selectedStock: Stock? = null
    /**
     * On the guest path this holds the first 20 HK stocks; on the logged-in path it holds the
     * A-share subscription. It is finished before every resubscription.
     */
    private var listSubscription: SubscriberRegistry? = null
    private var hkStockSubscription: SubscriberRegistry? = null
    private var usStockSubscription: SubscriberRegistry? = null
    private var aShareSubscription: SubscriberRegistry? = null
    /**
     * Only set on the guest path when more than 20 HK stocks arrive, and holds those past index
     * 19.
     */
    private var hkOverflowSubscription: SubscriberRegistry? = null
    private var stocksRequest: Subscription? = null

    /**
     * Reused buffers for the guest split, cleared at the start of each guest subscription, so
     * their contents only reflect the latest call.
     */
    private val aShareStocks: MutableList<Stock> = ArrayList()
    private val hkStocks: MutableList<Stock> = ArrayList()

    override fun onStart() {
        super.onStart()
        fetchStocks()
    }

    override fun onStop() {
        super.onStop()
        // finishSubscriptions skips null or already closed registries, so stopping before any
        // subscription was made does nothing to them.
        finishSubscriptions(hkStockSubscription, usStockSubscription, listSubscription, aShareSubscription, hkOverflowSubscription)
        stocksRequest?.unsubscribe()
    }

    fun setSelectedStock(stock: Stock?) {
        selectedStock = stock
    }

    fun fetchStocks(isSilenceRefresh: Boolean = false) {
        if (!isSilenceRefresh) {
            view.hideLoading()
        }
        // The symbol is sent as the first request argument and the exchange as the second. An
        // empty or missing symbol, for example with no stock selected, falls back to the
        // future-index list.
        val exchange = selectedStock?.symbol ?: ""
        val market = selectedStock?.exchange ?: ""
        val observable = if (!TextUtils.isEmpty(exchange)) {
            model.loadComexList(exchange, market).map(ComexListMapper.instance)
        } else {
            model.loadFutureIndexList().map(FutureIndexListMapper.instance)
        }
        // Each call replaces stocksRequest, and onStop unsubscribes whichever request this field
        // holds last.
        stocksRequest = observable.subscribe(object : Subscriber<List<Stock>?>() {
            override fun onCompleted() {

            }

            override fun onNext(stocks: List<Stock>?) {
                // A null mapped list and an empty one both end in showEmpty.
                if (stocks.isNullOrEmpty()) {
                    view.showEmpty()
                } else {
                    view.showStocks(stocks)
                }
            }

            override fun onError(e: Throwable?) {
                view.showError()
            }
        })
    }

    fun onStocksLoaded(stocks: List<Stock>) {
        val aShareCodes: MutableList<Stock> = ArrayList()
        val mkList: MutableList<String> = ArrayList()
        val hkStocks: MutableList<Stock> = ArrayList()  //港股股票
        val otcList: MutableList<Stock> = ArrayList()   //美股股票
        val len = stocks.size
        var i = 0
        // The when tests the HK code before the OTC code, so a market code matching both goes to
        // the HK list. A code matching neither is treated as A-share.
        while (i < len) {
            val stock: Stock = stocks[i]
            when {
                StockConverter.isHkCode(stock.marketCode) -> {
                    hkStocks.add(stock)
                }
                StockConverter.isOtcCode(stock.marketCode) -> {
                    otcList.add(stock)
                }
                else -> {
                    aShareCodes.add(stock)
                }
            }
            mkList.add(stock.exchange)
            i++
        }
        // Each group subscribes independently. Each subscribe method returns early on empty input,
        // so an empty group leaves its earlier subscription running.
        subscribeByLoginState(aShareCodes)
        //订阅港股
        subscribeHkQuotes(hkStocks)
        subscribeUsQuotes(otcList)
    }

    /**
     * Skips null entries and registries that are already closed, so any mix of fields can be
     * passed in.
     */
    private fun finishSubscriptions(vararg hkStockSubscriptions: SubscriberRegistry?) {
        hkStockSubscriptions.forEach { hkStockSubscription ->
            if (hkStockSubscription != null && !hkStockSubscription.isClosed) {
                hkStockSubscription.finishAll()
            }
        }
    }

    /**
     * 根据登录状态订阅行情
     */
    private fun subscribeByLoginState(stocks: List<Stock>?) {
        // With no stocks nothing is finished, so the existing list, A-share and overflow
        // subscriptions stay active.
        if (!stocks.isNullOrEmpty()) {
            // All three are finished before either path. The guest path resets listSubscription
            // and aShareSubscription and may set hkOverflowSubscription, while the logged-in path
            // only sets listSubscription.
            finishSubscriptions(listSubscription)
            finishSubscriptions(aShareSubscription)
            finishSubscriptions(hkOverflowSubscription)

            val helper = UserHelper.getInstance()
            if (helper.isTourist) {
                subscribeGuestQuotes(stocks)
            } else {
                subscribeLoggedInQuotes(stocks)
            }
        }
    }

    /**
     * 订阅港股
     */
    private fun subscribeHkQuotes(stocks: List<Stock>?) {
        if (!stocks.isNullOrEmpty()) {
            finishSubscriptions(hkStockSubscription)
            // The list goes through normalizeHkStocks before subscribing. The old registry is
            // finished first so that only one HK registry stays open.
            hkStockSubscription = QuoteSocketHelper.subscribeQuotes(StockConverter.normalizeHkStocks(stocks))
        }
    }

    private fun subscribeLoggedInQuotes(stocks: List<Stock>?) {
        if (stocks != null) {
            listSubscription = QuoteSocketHelper.subscribeAShareQuotes(stocks)
        }
    }

    private fun subscribeGuestQuotes(stocks: List<Stock>?) {
        aShareStocks.clear()
        hkStocks.clear()
        // Clearing happens before the null check, so a null list still empties both buffers.
        stocks ?: return
        for (i in stocks.indices) {
            // Splits by isHkExchange, a separate test from the marketCode check onStocksLoaded
            // used to build this list.
            if (stocks[i].isHkExchange) {
                hkStocks.add(stocks[i])
            } else {
                aShareStocks.add(stocks[i])
            }
        }

        //港股订阅溢出限制,滑动时改变订阅
        if (hkStocks.size > 20) {
            // Example: 25 HK stocks put indices 0 to 19 on the list subscription and 20 to 24 on
            // the overflow one. subList is a view of hkStocks, so it is copied into a new
            // ArrayList before hkStocks is cleared on a later call.
            listSubscription = QuoteSocketHelper.subscribeListQuotes(ArrayList(hkStocks.subList(0, 20)))
            hkOverflowSubscription = QuoteSocketHelper.subscribeOverflowQuotes(ArrayList(hkStocks.subList(20, hkStocks.size)))
        } else {
            listSubscription = QuoteSocketHelper.subscribeListQuotes(ArrayList(hkStocks))
        }
        aShareSubscription = QuoteSocketHelper.subscribeAShareQuotes(aShareStocks)
    }

    /**
     * 订阅美股或其他市场
     * @param stocks  股票列表
     */
    private fun subscribeUsQuotes(stocks: List<Stock>?) {
        if (!stocks.isNullOrEmpty()) {
            finishSubscriptions(usStockSubscription)
            usStockSubscription = QuoteSocketHelper.subscribeQuotes(stocks)
        }
    }

    private class ComexListMapper : Func1<FdResult<ComexListResult>?, List<Stock>?> {
        override fun call(stockListResult: FdResult<ComexListResult>?): List<Stock>? {
            // The !! throws on a null result. Inside map that exception is delivered to the
            // subscriber's onError, which shows the error view.
            return stockListResult!!.data.comexList
        }

        companion object {
            /**
             * One shared instance is enough because the mapper keeps no state.
             */
            val instance = ComexListMapper()
        }
    }

    private class FutureIndexListMapper : Func1<FdResult<ListDataResult<FutureIndexData>>?, List<Stock>?> {
        override fun call(futureIndexResult: FdResult<ListDataResult<FutureIndexData>>?): List<Stock>? {
            val result: MutableList<Stock> = ArrayList()
            // Each entry contributes its stock in list order. An empty list yields an empty
            // result, which fetchStocks shows as empty.
            futureIndexResult!!.data.list.forEach {
                result.add(it.stock)
            }
            return result
        }

        companion object {
            val instance = FutureIndexListMapper()
        }
    }

}
