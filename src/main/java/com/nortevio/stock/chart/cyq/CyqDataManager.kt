/*
 * Loads CYQData for one code and market and keeps it in two maps keyed by trade date: one for
 * FQType.BFQ and one for the other types. It notifies dataChangedListener when a load delivers.
 * startLoad must come first: it takes the range from the K-line list and starts a timer that calls
 * load at once and then every 60 seconds. Each load either reuses the CyqDataCache entry, when the
 * last remote request is under a minute old, or fetches from CyqDataService. The work runs on an
 * IO thread and the result arrives on the Android main thread. stop cancels the timer and any
 * pending load.
 */
package com.nortevio.stock.chart.cyq

import com.nortevio.stock.chart.model.CYQData
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.QuoteData
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CyqDataManager {
    companion object {
        /**
         * Timer period and cache freshness window, both in milliseconds.
         */
        private const val LOAD_DATA_TIMER = 60_000L
    }

    var currentTradeTime = 0L
    //服务端返回的最早的数据的cyq数据时间。
    private var earliestTradeTime = 0L
    private var dataSubscription: Subscription? = null
    //定时加载最近的筹码分布数据
    private var timerSubscription: Subscription? = null
    private var loading = false
    var lastRequestTime = 0L
    private var requestStartIndex = 0
    private var requestEndIndex = 0
    private val dataProxy = CyqDataService()
    private var bfqDataMap: HashMap<Long, CYQData> = HashMap()
    private var adjustedDataMap: HashMap<Long, CYQData> = HashMap()
    private var code: String = ""
    private var market: String = ""
    var pageSize = 200
    private val maxPageSize = 200
    //服务端返回的cyq数据，已经没有更多的数据了。不用再请求了。
    private var finished = false

    var dataChangedListener: (hasUpdate: Boolean) -> Unit = {}

    /**
     * Returns null until currentTradeTime matches a loaded trade date; startLoad sets it to the
     * last K-line date only while it is still 0.
     */
    fun getCurrentData(fqType: FQType): CYQData? = if (FQType.BFQ == fqType) bfqDataMap[currentTradeTime] else adjustedDataMap[currentTradeTime]

    fun getDataAt(time: Long, fqType: FQType?): CYQData? {
        return if (FQType.BFQ == fqType) {
            bfqDataMap[time]
        } else {
            adjustedDataMap[time]
        }
    }

    fun startLoad(categoryInfo: CategoryInfo, kLineData: List<QuoteData>?, fqType: FQType) {
        // Switching to another code or market drops both maps; reloading the same stock keeps what
        // was already merged.
        if (categoryInfo.code != code || categoryInfo.market != market) {
            bfqDataMap = HashMap()
            adjustedDataMap = HashMap()
        }
        code = categoryInfo.code
        market = categoryInfo.market
        finished = false
        pageSize = 200
        kLineData?.let {
            if (it.isNotEmpty()) {
                requestStartIndex = 0
                // The range always spans the whole list; for example, 250 bars give indices 0 to
                // 249.
                requestEndIndex = it.size - 1
                if (currentTradeTime == 0L) {
                    currentTradeTime = it[requestEndIndex].tradeDate.millis
                }
            }
        }
        // Each call restarts the timer with the current range and adjustment type.
        if (kLineData != null) {
            if (kLineData.isNotEmpty()) {
                val startTime = kLineData[requestStartIndex].tradeDate.millis
                val endTime = kLineData[requestEndIndex].tradeDate.millis
                // Cancels the previous timer so only one periodic load runs. The zero initial
                // delay makes the first load happen immediately.
                unsubscribe(timerSubscription)
                timerSubscription = Observable.interval(0L, LOAD_DATA_TIMER, TimeUnit.MILLISECONDS).subscribe { load(startTime, endTime, fqType) }
            }
        }
    }

    private fun load(startTime: Long, endTime: Long, fqType: FQType) {
        // Cancels an earlier request that has not finished, so its result no longer reaches the
        // listener.
        unsubscribe(dataSubscription)
        loading = true
        var key = CyqDataCache.buildKey(code, market)
        // The cache is used only when it has an entry for this key and the last remote request is
        // under 60 s old; otherwise the data is fetched again.
        val task = if (null != CyqDataCache.get(key, fqType) && !CyqDataCache.isEmpty(fqType) && isCacheFresh()) {
            Observable.just(CyqDataCache.get(key, fqType)!!).observeOn(Schedulers.io()).map {
                if (FQType.BFQ == fqType) {
                    // Adopts the cached map object itself, so later remote merges write into the
                    // same map the cache holds.
                    bfqDataMap = it.data
                } else {
                    adjustedDataMap = it.data
                }
                if (!finished) {
                    earliestTradeTime = it.timestamp
                }

                finished
            }
        } else {
            fetchRemote(startTime, endTime, fqType, key)
        }

        // onNext, onError and onCompleted run on the main thread, and each of them clears loading.
        // An error never reaches the listener.
        dataSubscription = task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Subscriber<Boolean>() {
            override fun onNext(o: Boolean) {
                handleResult(o)
            }

            override fun onError(e: Throwable?) {
                loading = false
            }

            override fun onCompleted() {
                loading = false
            }

            private fun handleResult(cyqDataFinished: Boolean) {
                loading = false
                dataChangedListener.invoke(cyqDataFinished)
            }
        })
    }

    private fun isCacheFresh(): Boolean {
        // While lastRequestTime is still 0, the difference is the whole clock value, so the first
        // load always goes remote. A request made 59,999 ms ago counts as fresh; one made 60,000
        // ms ago does not.
        return System.currentTimeMillis() - lastRequestTime < LOAD_DATA_TIMER
    }

    private fun fetchRemote(startTime: Long, endTime: Long, fqType: FQType, key: String): Observable<Boolean> {
        // The service is given adjust type 1 for BFQ and 2 for every other FQType.
        return dataProxy.fetchCyqData(market, code, startTime, endTime, if (FQType.BFQ == fqType) 1 else 2)
                .map { cyqData ->
                    cyqData?.let {
                        if (!it.isNullOrEmpty()) {
                            // Items are merged by tradeDate, so a date already present is
                            // overwritten and null items are skipped.
                            it.forEach {
                                it?.let {
                                    if (FQType.BFQ == fqType) {
                                        bfqDataMap.put(it.tradeDate, it)
                                    } else {
                                        adjustedDataMap.put(it.tradeDate, it)
                                    }
                                }
                            }

                            if (!finished) {
                                earliestTradeTime = it[it.size - 1].tradeDate
                            }
                            // Only a non-empty reply refreshes lastRequestTime, so an empty or
                            // null list does not extend the freshness window.
                            lastRequestTime = System.currentTimeMillis()

                            if (FQType.BFQ == fqType) {
                                // Ignored when the key already has an entry, so the cached
                                // timestamp keeps its first value. The map is passed by reference,
                                // not copied.
                                CyqDataCache.put(key, CYQDataCacheEntity(bfqDataMap, earliestTradeTime), fqType)
                            } else {
                                CyqDataCache.put(key, CYQDataCacheEntity(adjustedDataMap, earliestTradeTime), fqType)
                            }
                            return@map finished
                        }
                    }

                    return@map finished
                }
    }

    /**
     * 反注册观察者
     */
    private fun unsubscribe(subscription: Subscription?) {
        subscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
    }

    /**
     * The maps and cache are kept, so a later startLoad for the same stock reuses them.
     */
    fun stop() {
        unsubscribe(dataSubscription)
        unsubscribe(timerSubscription)
        loading = false
    }
}
