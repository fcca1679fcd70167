/*
 * Loads the stock pool for rateType and pageType through the StockPoolPresenter model and sorts
 * its stocks newest-first by inTime. It then hands them to the view in in-memory pages of 20 and
 * subscribes live quotes for rows near the last visible one. pageIndex decides whether results go
 * to the first-load loading, empty and error views or to later-page calls. refresh resets
 * pageIndex and the quote list before requesting again. quoteStocks grows with each page shown and
 * feeds the quote subscriptions, and onDestroy cancels both the request and the quotes.
 */
package com.soltetec.newstar.module.select.alphaselect

import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.module.stockpool.StockPoolPresenter
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SpecialStock
import com.sina.ggt.httpprovider.data.SpecialStockPool
import rx.Subscription
class AlphaSelectPresenter(private val rateType: String, private val pageType: Int, view: AlphaSelectView) : BasePresenter<StockPoolPresenter, AlphaSelectView>(StockPoolPresenter(), view) {
    companion object {
        private const val PAGE_SIZE = 20
    }

    /**
     * Counts the pages already handed to the view; 0 means no page has been shown yet.
     */
    private var pageIndex: Int = 0

    /*请求接口*/
    private var subscription: Subscription? = null

    /*获取到的列表数据*/
    private var quoteStocks = ArrayList<Stock>()

    /**
     * Holds the current live-quote subscription; calling finishAll on it ends that window.
     */
    private var quoteSubscription: SubscriberRegistry? = null

    private var specialStocks: ArrayList<SpecialStock> = ArrayList()

    /**
     * Market and exchange are upper-cased and inst becomes the symbol; the name is not copied.
     */
    private fun toStockList(list: List<SpecialStock>): ArrayList<Stock> {
        val ret = ArrayList<Stock>()
        list.forEach {
            val s = Stock()
            s.market = it.market.toUpperCase()
            s.exchange = it.exchange.toUpperCase()
            s.symbol = it.inst

            ret.add(s)
        }
        return ret
    }

    private fun Subscription?.unsubscribeQuietly() {
        if (this != null && !this.isUnsubscribed) {
            this.unsubscribe()
        }
    }

    fun requestSpecialStockPool() {
        // Any request still pending is cancelled first, so only the latest response reaches the
        // view.
        subscription.unsubscribeQuietly()
        if (pageIndex == 0) view.showLoading()
        subscription = model.getSpecialStockPool(rateType, pageType).subscribe(object : ResultSubscriber<Result<SpecialStockPool>>() {
            override fun onApiError(e: NBApiException?) {
                super.onApiError(e)
                // After a page has been shown, an error passes true to setHasMore, the same value
                // loadNextPage passes when a page comes up short.
                if (pageIndex == 0) view.showLoadError() else view.setHasMore(true)
            }

            override fun onNext(result: Result<SpecialStockPool>) {
                if (!result.isSuccess || result.data == null || result.data!!.stocks == null || result.data!!.stocks!!.isEmpty()) {
                    if (pageIndex == 0) view.showEmpty() else view.setHasMore(true)
                    return
                }
                // 降序排序
                specialStocks = ArrayList(result.data!!.stocks!!.sortedWith(object : Comparator<SpecialStock> {
                    override fun compare(o1: SpecialStock, o2: SpecialStock): Int {
                        return compareValues(o2.inTime, o1.inTime)
                    }
                }))

                view.hideLoading()
                view.showPoolInfo(result.data)
                // 加载第一页数据
                loadNextPage()

                // Right after the first page, the quote window ends at row 20, which covers rows 0
                // to 19.
                subscribeVisibleQuotes(PAGE_SIZE)
            }
        })
    }

    fun loadNextPage() {
        // With 45 stocks, page 0 gives rows 0-19 because 45 > 20, page 1 gives rows 20-39 because
        // 45 > 40, and page 2 gives rows 40-44 because 45 > 60 is false.
        val showList = if (specialStocks.size > pageIndex * PAGE_SIZE + PAGE_SIZE) {
            ArrayList<SpecialStock>(specialStocks.subList(pageIndex * PAGE_SIZE, pageIndex * PAGE_SIZE + PAGE_SIZE))
        } else {
            ArrayList<SpecialStock>(specialStocks.subList(pageIndex * PAGE_SIZE, specialStocks.size))
        }

        if (pageIndex == 0) view.showFirstPage(showList) else  view.showNextPage(showList)
        pageIndex++
        view.setHasMore(showList.size < PAGE_SIZE)

        // Appending in page order keeps each quoteStocks index equal to its row position in the
        // list.
        quoteStocks.addAll(toStockList(showList))
    }


    fun refresh() {
        pageIndex = 0
        quoteStocks.clear()
        requestSpecialStockPool()
    }

    fun subscribeVisibleQuotes(lastVisibleItem: Int) {
        if (quoteStocks.isEmpty()) return

        val max = 10
        // The window runs from lastVisibleItem - 30, floored at 0, up to lastVisibleItem, capped
        // at the list size. With lastVisibleItem 50 and 45 stocks, this subscribes rows 20 to 44.
        val newFrom = if (lastVisibleItem - PAGE_SIZE - max < 0) {
            0
        } else {
            lastVisibleItem -
                    PAGE_SIZE - max
        }
        val newTo = if (lastVisibleItem > quoteStocks.size) {
            quoteStocks.size
        } else {
            lastVisibleItem
        }

        val visibleStocks = quoteStocks.subList(newFrom, newTo)

        // The previous window is finished before the new one starts, so only one window is
        // subscribed at a time.
        unsubscribeQuotes()
        quoteSubscription = QuoteSocketHelper.subscribeQuotation(visibleStocks)
    }

    fun unsubscribeQuotes() {
        if (quoteSubscription != null) {
            quoteSubscription!!.finishAll()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription.unsubscribeQuietly()
        unsubscribeQuotes()
    }
}
