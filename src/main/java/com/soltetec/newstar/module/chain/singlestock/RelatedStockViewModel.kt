/*
 * Loads a paged list of related stocks for a node code and theme code, and exposes the list, a
 * page status and a has-more flag as LiveData. It also sends throttled refresh signals when quotes
 * arrive. refresh sets the status to loading and fetches page 1; loadMore fetches pageIndex + 1.
 * Each new request disposes the previous one, so only the latest response is applied. getStocks
 * rebuilds a key-to-item map for the visible range, and updateStock only changes items in that
 * map, so getStocks must run for a range before quote updates can reach it.
 */
package com.soltetec.newstar.module.chain.singlestock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.ioMain
import com.soltetec.newstar.base.format.exchangeWithSuffix
import com.soltetec.newstar.base.format.getMarketCodeKey
import com.soltetec.newstar.base.format.upperOrEmpty
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.chain.RelatedStock
import com.sina.ggt.httpprovider.data.chain.RelatedStockData
import com.sina.ggt.httpprovider.lifecycle.SingleLiveData
import io.reactivex.disposables.Disposable

class RelatedStockViewModel : ViewModel() {

    companion object {
        /**
         * Page size sent to the server; a page that comes back with exactly this many items is
         * taken to mean more pages may exist.
         */
        private const val PAGE_SIZE = 30
    }

    private var requestDisposable: Disposable? = null
    /**
     * Set when an update hits a mapped item and cleared only when a refresh signal is sent, so a
     * change held back by the throttle is flushed by a later updateStock call.
     */
    private var hasPendingUpdate: Boolean = false
    /**
     * Time in milliseconds of the last refresh signal, used for the 500 ms throttle.
     */
    private var lastUpdateTime: Long = 0
    /**
     * Last page merged into the list; it starts at 1, so the first loadMore asks for page 2. Empty
     * or failed pages do not advance it, so the next loadMore asks for the same page again.
     */
    private var pageIndex = 1
    // 0: success, 1: loading, 2: empty, 3: error
    private val pageStatus = MutableLiveData<Int>()
    private val hasMore = MutableLiveData<Boolean>()
    private val relatedStockData = MutableLiveData<RelatedStockData>()
    private val refreshSignal = SingleLiveData<Boolean>()
    /**
     * Keyed by getMarketCodeKey of the stocks last returned by getStocks; updateStock reads it.
     */
    private val relatedStockMap = HashMap<String, RelatedStock>()

    /**
     * Disposing first means a refresh started while a loadMore is in flight cancels the loadMore,
     * so a stale page cannot be appended after page 1.
     */
    private fun requestRelatedStocks(nodeCode: String, themeCode: String, page: Int) {
        requestDisposable?.apply {
            if (!isDisposed) dispose()
        }
        requestDisposable = HttpApiFactory.getChainApi().getRelatedStocks(nodeCode, themeCode, page, PAGE_SIZE)
                .ioMain()
                .subscribeWith(object : ResultSubscriber<Result<RelatedStockData>>() {
                    override fun onNext(t: Result<RelatedStockData>) {
                        if (t.isNewSuccess) {
                            val total = t.data?.total?.toInt()
                            // A missing or non-positive total empties the list on any page, not
                            // only on page 1.
                            if (total == null || total <= 0) {
                                pageStatus.value = 2
                                hasMore.value = false
                                relatedStockData.value = RelatedStockData(0, arrayListOf())
                                return
                            }
                            val stocks = t.data?.stockInfo
                            if (stocks.isNullOrEmpty()) {
                                // On page 1 the screen shows empty; on later pages the rows
                                // already loaded stay and only paging stops.
                                if (page == 1) {
                                    pageStatus.value = 2
                                    hasMore.value = false
                                    relatedStockData.value = RelatedStockData(0, arrayListOf())
                                    return
                                } else {
                                    pageStatus.value = 0
                                    hasMore.value = false
                                    return
                                }
                            }
                            val responseSize = stocks.size
                            // The current holder is reused so pages accumulate; a new one is made
                            // only before the first successful page.
                            val curRelatedData = relatedStockData.value ?: RelatedStockData(total, arrayListOf())
                            pageStatus.value = 0
                            // For example, 30 items keep hasMore true and 12 set it false. With a
                            // total of exactly 60, page 2 still reports more, and page 3 then ends
                            // in the empty-stocks branch.
                            hasMore.value = responseSize == PAGE_SIZE
                            if (curRelatedData.stockInfo == null) {
                                curRelatedData.stockInfo = arrayListOf()
                            }
                            // Page 1 drops earlier pages, so a refresh replaces the list instead
                            // of appending to it.
                            if (page == 1) {
                                curRelatedData.stockInfo?.clear()
                            }
                            // Each item gets a Stock built from its own name, symbol and market;
                            // getStocks and updateStock key on this object.
                            stocks.forEach {
                                it.stock = Stock().apply {
                                    name = it.name
                                    symbol = it.symbol
                                    market = it.market.upperOrEmpty()
                                    exchange = it.market.exchangeWithSuffix()
                                }
                            }
                            curRelatedData.stockInfo?.addAll(stocks)
                            // Setting the same instance again still notifies observers of the
                            // merged list.
                            relatedStockData.value = curRelatedData
                            pageIndex = page
                        } else {
                            markErrorStatus()
                        }
                    }

                    override fun onError(e: Throwable) {
                        markErrorStatus()
                    }
                })
    }

    /**
     * Only a loading or unset status becomes error (3). loadMore does not set loading, so a failed
     * loadMore after a success keeps status 0 and the list stays on screen.
     */
    private fun markErrorStatus() {
        when (pageStatus.value) {
            2, 0 -> {
                //空页面和加载成功不能标记为错误
            }
            else -> {
                pageStatus.value = 3
            }
        }
    }

    fun getRelatedStockLiveData(): LiveData<RelatedStockData> = relatedStockData

    fun getPageStatusLiveData(): LiveData<Int> = pageStatus

    fun getHasMoreLiveData(): LiveData<Boolean> = hasMore

    /**
     * 根据下标获取股票
     */
    fun getStocks(firstPos: Int, lastPos: Int): List<Stock> {
        // The map is cleared on every call, so only stocks in the latest requested range receive
        // quote updates.
        relatedStockMap.clear()
        val curRelatedData = relatedStockData.value ?: return emptyList()
        return curRelatedData.stockInfo?.let { stocks ->
            if (stocks.isEmpty()) {
                emptyList()
            } else if (firstPos > stocks.lastIndex || lastPos < 0 || firstPos > lastPos) {
                emptyList()
            } else {
                val result = arrayListOf<Stock>()
                // Out-of-range ends are clamped: with 50 items, firstPos -3 and lastPos 60 become
                // 0 and 49.
                val first = if (firstPos < 0) 0 else firstPos
                val last = if (lastPos > stocks.lastIndex) stocks.lastIndex else lastPos
                if (first > last) {
                    emptyList()
                } else {
                    val validStocks = stocks.subList(first, last + 1).mapNotNull {
                        it.stock?.apply {
                            val key = this.getMarketCodeKey()
                            // Items without a stock are skipped. If two items share a key, the
                            // first one stays in the map.
                            if (!relatedStockMap.containsKey(key)) {
                                relatedStockMap[key] = it
                            }
                        }
                    }
                    result.addAll(validStocks)
                    result
                }
            }
        } ?: emptyList()
    }

    fun getRefreshSignalLiveData(): LiveData<Boolean> = refreshSignal

    fun refresh(nodeCode: String, themeCode: String) {
        // Setting loading first lets markErrorStatus turn a failed refresh into the error state.
        pageStatus.value = 1
        requestRelatedStocks(nodeCode, themeCode, 1)
    }

    fun loadMore(nodeCode: String, themeCode: String) {
        // The status is left as it is, so the current list stays visible while the next page
        // loads.
        requestRelatedStocks(nodeCode, themeCode, pageIndex + 1)
    }

    fun updateStock(updateStock: Stock) {
        var forceRefresh = false
        val key = updateStock.getMarketCodeKey()
        // Keys not in the map change nothing, but they can still flush an update that is already
        // pending.
        relatedStockMap[key]?.apply {
            hasPendingUpdate = true
            // The first quote for an item, when it has no dynaQuotation yet, forces a signal at
            // once.
            if (this.stock?.dynaQuotation == null) {
                /*
                 *股票初次更新时通知刷新，无论缓存时间是否过期
                 */
                forceRefresh = true
            }
            this.stock = updateStock
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Example: the last signal was at 1000 ms. An update at 1300 only leaves the flag set; the
        // next update at 1600 sends the signal.
        if ((hasPendingUpdate && currentTimeMillis - lastUpdateTime > 500) || forceRefresh) {
            hasPendingUpdate = false
            lastUpdateTime = currentTimeMillis
            refreshSignal.setValue(true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the in-flight request stops its callbacks from writing LiveData after the view
        // model is cleared.
        requestDisposable?.apply {
            if (!isDisposed) dispose()
        }
    }

}
