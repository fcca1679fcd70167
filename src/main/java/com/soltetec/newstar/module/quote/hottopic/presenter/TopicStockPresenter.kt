/*
 * Pages through one topic's stocks at 20 per request and keeps real-time quotes subscribed for
 * every stock loaded so far. Each non-empty page is shown and added to stocks. subscribeQuotes
 * then drops the previous quote registration and registers the whole accumulated list again. As in
 * the other list presenters, page advances only after a non-empty page, and refresh resets it.
 * onDestroy cancels both the pending request and the quote registration.
 */
package com.soltetec.newstar.module.quote.hottopic.presenter

import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.module.quote.hottopic.model.HotTopicRepository
import com.soltetec.newstar.module.quote.hottopic.view.HotTopicStockView
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicStock
import rx.Subscription

class TopicStockPresenter(private val topicId: String, view: HotTopicStockView) : BasePresenter<HotTopicRepository, HotTopicStockView>(HotTopicRepository(), view) {

    private var stockSubscription: Subscription? = null
    /**
     * Registration from the last subscribeStocks call, released through finishAll.
     */
    private var quoteSubscription: SubscriberRegistry? = null
    /**
     * Every stock from the pages loaded since the last first-page load. This is the list that
     * subscribeQuotes registers.
     */
    private var stocks: ArrayList<Stock> = ArrayList()

    private var page = START_PAGE

    companion object {
        private val START_PAGE = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeIfActive(stockSubscription)
        unsubscribeQuotes()
    }

    fun loadStocks() {
        unsubscribeIfActive(stockSubscription)
        if (page == START_PAGE) {
            view.showLoading()
        }
        stockSubscription = model.getTopicStocks(topicId, page, 20).subscribe(object : ResultSubscriber<Result<List<HotTopicStock>>>() {
            override fun onApiError(e: NBApiException?) {
                super.onApiError(e)
                if (page == TopicListPresenter.START_PAGE) {
                    view.showError()
                } else {
                    view.setLoadMoreFinished(true)
                }
            }

            override fun onNext(result: Result<List<HotTopicStock>>) {
                if (result.isSuccess && result.data != null && !result.data.isEmpty()) {
                    view.showContent()
                    // On page 0 the accumulated list is cleared before addAll, so a refresh
                    // replaces the quote set instead of adding duplicates.
                    if (page == TopicListPresenter.START_PAGE) {
                        view.showNewData(result.data)
                        stocks.clear()
                    } else {
                        view.appendData(result.data)
                    }
                    stocks.addAll(result.data)
                    // Quotes are registered again after each successful page. For example, after
                    // the second page of 20, all 40 stocks are registered in one call.
                    subscribeQuotes()
                    page++
                    view.setLoadMoreFinished(result.data.size < 20)
                } else {
                    if (page == TopicListPresenter.START_PAGE) {
                        view.showEmpty()
                    } else {
                        view.setLoadMoreFinished(true)
                    }
                }
            }
        })
    }

    fun refresh() {
        page = START_PAGE
        loadStocks()
    }

    // Re-subscribes real-time quotes for all stocks loaded so far
    fun subscribeQuotes() {
        // When nothing has been loaded, any existing registration is left in place.
        if (this.stocks.isEmpty()) {
            return
        }
        unsubscribeQuotes()
        this.quoteSubscription = QuoteSocketHelper.subscribeStocks(this.stocks)
    }

    private fun unsubscribeIfActive(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    private fun unsubscribeQuotes() {
        this.quoteSubscription?.finishAll()
    }
}
