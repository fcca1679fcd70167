/*
 * Pages through sign-message articles from the model and keeps the stocks those articles mention
 * in one deduplicated collection that is subscribed to live quotes. loadArticles cancels any
 * pending request and fetches page pageIndex. A non-empty result advances pageIndex and goes to
 * collectStocks, which merges the stocks through indexStocks and then subscribes the whole list
 * again. stockList and stockMap hold the same Stock objects, are emptied only on a refresh, and
 * stay in place when quotes are paused through unsubscribeStocks and resumed through
 * resubscribeStocks.
 */
package com.soltetec.newstar.module.message.sign

import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.CommonArticleInfo
import rx.Subscription

class SignMessagePresenter constructor(presenter: SignPresenter?, view: SignView?) : BasePresenter<SignPresenter, SignView>(presenter, view) {

    /**
     * Held so that the next load can cancel this request before it starts another one.
     */
    private var subscription: Subscription? = null
    /**
     * Replaced after finishAll each time subscribeStocks runs with a non-empty list.
     */
    private var stockSubscription: SubscriberRegistry? = null
    /**
     * 1-based page to request next. A non-empty page advances it, so after an empty or failed page
     * the next load asks for the same page again.
     */
    private var pageIndex = 1
    private var pageSize = 10
    /**
     * Becomes true once any page has delivered articles, and onApiError uses it to choose between
     * showNoMore and showLoading.
     */
    private var loaded = false
    /**
     * Keeps insertion order for the quote subscription, and stockMap indexes the same objects by
     * upper-cased market+symbol.
     */
    private val stockList = ArrayList<Stock>()
    private val stockMap = HashMap<String, Stock>()

    private fun loadArticles(refresh: Boolean) {
        // Cancelling the earlier fetch stops two responses from both advancing pageIndex.
        unsubscribe(subscription)
        if (refresh) {
            pageIndex = 1
        }
        subscription = model.fetchSignArticles(pageIndex, pageSize, view.getReadCache())
                ?.subscribe(object : ResultSubscriber<List<CommonArticleInfo>>() {

                    public override fun onNext(list: List<CommonArticleInfo>?) {
                        view.stopLoading()
                        view.showEmpty()
                        if (refresh) {
                            // An empty refresh page returns early, so loaded, pageIndex and the
                            // stock collections stay as they were.
                            if (list == null || list.isEmpty()) {
                                view.showNoMore()
                                view.hideLoading()
                                return
                            }
                            loaded = true
                            view.appendArticles(list)
                            // After page 1 arrives pageIndex becomes 2, so the next non-refresh
                            // load asks for page 2.
                            pageIndex++
                            collectStocks(list, true)
                        } else {
                            if (list == null || list.isEmpty()) {
                                view.showNoMore()
                                view.onLoadMoreComplete()
                                return
                            }
                            loaded = true
                            view.showArticles(list)
                            pageIndex++
                            collectStocks(list, false)
                            // A short page, for example 7 items with pageSize 10, also reports
                            // load-more completion to the view.
                            if (list.size < pageSize) {
                                view.onLoadMoreComplete()
                            }
                        }
                    }

                    override fun onApiError(error: NBApiException?) {
                        super.onApiError(error)
                        // A failure before any page has loaded shows the loading state, and a
                        // failure after that shows no more.
                        if (loaded) {
                            view.showNoMore()
                        } else {
                            view.showLoading()
                        }
                        view.stopLoading()
                    }

                })
    }

    private fun collectStocks(list: List<CommonArticleInfo>, refresh: Boolean) {
        // Only a refresh drops earlier stocks, so the subscription covers every page loaded since
        // the last refresh.
        if (refresh) {
            stockList.clear()
            stockMap.clear()
        }
        list.forEach {
            val stocks = it.stocks
            if (stocks.isNullOrEmpty()) {
                return@forEach
            }
            indexStocks(stocks, stockMap, stockList)
        }

        // Subscribes the whole accumulated list again, not only the stocks from this page.
        subscribeStocks(stockList)
    }

    // Keys each stock by its upper-cased market + symbol and skips stocks already present
    private fun indexStocks(list: List<Stock>, map: HashMap<String, Stock>, list1: ArrayList<Stock>) {
        // With market "sh" and symbol "600000" the key is "SH600000". A later stock with market
        // "SH" and the same symbol maps to that key and is dropped, so the first one seen stays in
        // both collections.
        list.forEach {
            val key = it.market + it.symbol
            if (key.isNotEmpty() && map[(it.market + it.symbol).toUpperCase()] == null) {
                map[key.toUpperCase()] = it
                list1.add(it)
            }
        }
    }

    private fun subscribeStocks(list: List<Stock>) {
        // An empty list leaves the current subscription running.
        if (list.isEmpty()) {
            return
        }
        // The old registry is finished before the new one is created, so the earlier quote
        // subscription does not stay open next to the new one.
        stockSubscription?.finishAll()
        stockSubscription = QuoteSocketHelper.subscribeQuotes(list)
    }

    fun resubscribeStocks() {
        if (stockList.size > 0) {
            subscribeStocks(stockList)
        }
    }

    /**
     * Stops quotes but keeps stockList and stockMap, so resubscribeStocks can restart them without
     * fetching articles.
     */
    fun unsubscribeStocks() {
        stockSubscription?.finishAll()
    }

    /**
     * Returns the same list instance, which a refresh clears and fills again.
     */
    fun getStocks(): ArrayList<Stock> {
        return stockList
    }

    /**
     * Keys are case-sensitive and must be in the upper-cased form from indexStocks, for example
     * "SH600000".
     */
    fun getStock(key: String): Stock? {
        return stockMap[key]
    }

    /**
     * Runs the non-refresh branch, so pageIndex is not reset and the stocks already collected are
     * kept.
     */
    fun loadFirstPage() {
        view.showError()
        view.onRefreshComplete()
        loadArticles(false)
    }

    /**
     * Sets pageIndex to 1 before the refresh load, and the stock collections are cleared only once
     * a non-empty first page arrives.
     */
    fun reload(refreshEnable: Boolean) {
        pageIndex = 1
        view.setRefreshEnabled(refreshEnable)
        loadArticles(true)
    }

    /**
     * Does nothing for null or already-unsubscribed subscriptions.
     */
    fun unsubscribe(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }
}
