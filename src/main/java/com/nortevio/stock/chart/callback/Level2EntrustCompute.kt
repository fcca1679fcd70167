/*
 * Keeps one Level2 order book for the subscribed stock and derives from it the share of visible
 * volume that sits on the buy side. Socket pushes are merged into `data[0]` (a full snapshot
 * replaces the book, an incremental update is merged per price level), each side is padded to ten
 * rows, and the ratio is recomputed. The book and ratio are then dispatched to listeners on the
 * main thread. After each push a DelayedWakeup built with 1000 is rescheduled to prune filled
 * orders and republish. On unsubscribe the book and ratio are cached per symbol so a later first
 * listener sees them at once.
 */
package com.nortevio.stock.chart.callback

import android.os.Handler
import android.os.HandlerThread
import com.nortevio.stock.chart.guide.DelayedWakeup
import com.nortevio.stock.chart.snapshot.EntrustTransWrapper
import com.lorneza.app.stock.protobuf.quote.Service
import com.lorneza.data.Stock
import com.lorneza.data.level2.EntrustPriceLevel
import com.lorneza.data.level2.EntrustTransInfo
import com.lorneza.socketprovider.HandlerDispatchListener
import com.lorneza.socketprovider.QuoteSocketHelper
import java.lang.ref.WeakReference
import reactive.ListResult
import reactive.ResultSubscriber
import reactive.functions.Mapper

/**
 * 负责股票Level2盘口压力指标的计算，以及回调分发
 */
internal class Level2EntrustCompute : SubscriptionManager<RatioCallback<List<EntrustTransInfo>>, List<EntrustTransInfo>>() {
    /**
     * Its looper backs `handler`, which is given to the socket listener and to the throttle.
     */
    private val computeThread = HandlerThread("Level2DataComputeThread")
    private val handler: Handler
    private val throttle: DelayedWakeup
    /**
     * Buy volume divided by total visible volume; 0.5 means no volume or no subscription.
     */
    private var buyRatio = 0.5f
    private var currentStock: Stock? = null

    /**
     * stock -> EntrustTransWrapper
     */
    private val snapshotCache: LinkedHashMap<String, EntrustTransWrapper> = object : LinkedHashMap<String, EntrustTransWrapper>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, EntrustTransWrapper>): Boolean {
            return size > 5
        }
    }

    /**
     * The thread must be started before `looper` is read, because an unstarted HandlerThread
     * returns a null looper and the Handler cannot be built from it.
     */
    init {
        computeThread.start()
        handler = Handler(computeThread.looper)
        throttle = DelayedWakeup(1000, handler)
    }

    /**
     * 只能remove不全的单子,避免数据为空
     */
    private fun pruneAndPublish() {
        // Only the first element of `data` is treated as the book.
        if (data.isNullOrEmpty()) return

        val removeBuy = removeFilledEntrusts(data!![0].buyPriceLevels)
        val removeSell = removeFilledEntrusts(data!![0].sellPriceLevels)

        // If no order was removed there is nothing new to publish.
        if (!removeBuy && !removeSell) return

        if (!data.isNullOrEmpty()) {
            if (data!![0].buyPriceLevels.isNullOrEmpty()) {
                data!![0].buyPriceLevels = arrayListOf()
            }
            if (data!![0].sellPriceLevels.isNullOrEmpty()) {
                data!![0].sellPriceLevels = arrayListOf()
            }

            // A side that lost whole levels is refilled with placeholder rows (price and totalVol
            // both -1) so it still shows ten rows.
            padToTen(data!![0].buyPriceLevels!!)
            padToTen(data!![0].sellPriceLevels!!)
        }

        ListResult.just(data)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<List<EntrustTransInfo>>() {
                    override fun onNext(data: List<EntrustTransInfo>?) {
                        // This sends the field, not the emitted value, so it sends the book as it
                        // is when the main thread runs.
                        dispatchData(this@Level2EntrustCompute.data)
                    }

                    override fun onError(e: Throwable?) {}
                    override fun onCompleted() {}
                })
    }

    /**
     * 合并数据
     */
    private fun mergeEntrusts(entrustTransInfos: List<EntrustTransInfo>) {
        // An element with fullFlag 0 is a full snapshot and replaces `data` with the whole
        // incoming list; any other element is incremental and is merged into `data[0]`.
        for (entrustTransInfo in entrustTransInfos) {
            if (entrustTransInfo.fullFlag == 0) {
                data = entrustTransInfos
            }

            if (data.isNullOrEmpty()) return

            if (data!![0].sellPriceLevels == null) {
                data!![0].sellPriceLevels = arrayListOf()
            }
            if (data!![0].buyPriceLevels == null) {
                data!![0].buyPriceLevels = arrayListOf()
            }

            if (!entrustTransInfo.sellPriceLevels.isNullOrEmpty()) {
                if (entrustTransInfo.fullFlag != 0) {
                    mergeIntoSide(isBuy = false, src = entrustTransInfo.sellPriceLevels)
                }
                // Padding and then trimming keeps each side at no fewer than ten rows and drops
                // placeholders only while the side has more than ten.
                padToTen(data!![0].sellPriceLevels!!)
                removeEmptyPlaceholders(data!![0].sellPriceLevels!!)
            }

            if (!entrustTransInfo.buyPriceLevels.isNullOrEmpty()) {
                if (entrustTransInfo.fullFlag != 0) {
                    mergeIntoSide(isBuy = true, src = entrustTransInfo.buyPriceLevels)
                }
                padToTen(data!![0].buyPriceLevels!!)
                removeEmptyPlaceholders(data!![0].buyPriceLevels!!)
            }
        }
    }

    /**
     * 计算买盘比率
     */
    private fun computeRatio() {
        // Placeholder rows are skipped. Example: buy volumes 200 and 100 with sell volume 100 give
        // 300 / 400 = 0.75.
        if (data.isNullOrEmpty()) return

        var buyVol = 0.0f
        var sellVol = 0.0f
        val buyPriceLevels = data!![0].buyPriceLevels
        val sellPriceLevels = data!![0].sellPriceLevels

        for (item in buyPriceLevels) {
            if (item.price == -1L && item.totalVol == -1L) continue
            buyVol += item.totalVol!!
        }
        for (item in sellPriceLevels) {
            if (item.price == -1L && item.totalVol == -1L) continue
            sellVol += item.totalVol!!
        }

        val total = buyVol + sellVol
        // With no volume at all the ratio falls back to 0.5 instead of dividing by zero.
        buyRatio = if (total != 0.0f) buyVol / total else 0.5f
    }

    /**
     * 取完的单子, 都要删掉
     */
    private fun removeFilledEntrusts(price: MutableList<EntrustPriceLevel>): Boolean {
        // Returns true if any order was removed. An order is removed when its leftVol is 0, and a
        // level whose order list becomes empty is removed with it. A level whose order list is
        // null or empty to begin with is kept.
        if (price.isNullOrEmpty()) return false

        var removed = false
        val itemIterator = price.listIterator()
        while (itemIterator.hasNext()) {
            val level = itemIterator.next()
            val list = level.entrustList
            if (list.isNullOrEmpty()) continue

            val listIterator = list.listIterator()
            while (listIterator.hasNext()) {
                val item = listIterator.next()
                if (item != null && (item.dealVol > 0 && item.leftVol != null && item.leftVol == 0L || item.leftVol != null && item.leftVol == 0L)) {
                    listIterator.remove()
                    removed = true
                }
            }

            if (list.size == 0) {
                itemIterator.remove()
            }
        }
        return removed
    }

    /**
     * 去掉空占位的元素
     */
    private fun removeEmptyPlaceholders(levels: MutableList<EntrustPriceLevel>) {
        // Size is checked before every step, so removal stops once ten rows remain. Example: 12
        // rows with placeholders at indexes 3, 7 and 11 lose the rows at 3 and 7 and keep the one
        // at 11.
        val iterator = levels.listIterator()
        while (iterator.hasNext()) {
            if (levels.size <= 10) break
            val level = iterator.next()
            if (level.price != -1L) continue
            if (level.totalVol == -1L) {
                iterator.remove()
            }
        }
    }

    private fun padToTen(levels: MutableList<EntrustPriceLevel>) {
        while (levels.size < 10) {
            val level = EntrustPriceLevel()
            level.price = -1
            level.totalVol = -1
            levels.add(level)
        }
    }

    /**
     * Keeps the value passed to listeners and to the cache within 0 to 1.
     */
    private fun clampRatio(): Float {
        val ratio = buyRatio
        return when {
            ratio > 1f -> 1f
            ratio < 0f -> 0f
            else -> ratio
        }
    }

    /**
     * 买盘按价格降序、卖盘按价格升序插入，找不到位置时追加到末尾
     */
    private fun insertSorted(isBuy: Boolean, item: EntrustPriceLevel, items: MutableList<EntrustPriceLevel>) {
        // Example, buy side [105, 103, 100]: inserting 104 puts it at index 1. An equal price is
        // never placed ahead of an existing one, so it goes after it.
        if (items.size == 0) {
            items.add(item)
            return
        }
        val lastIndex = items.size - 1
        for (i in 0..lastIndex) {
            if (isBuy) {
                if (item.price!! > items[i].price!!) {
                    items.add(i, item)
                    return
                }
            } else {
                if (item.price!! < items[i].price) {
                    items.add(i, item)
                    return
                }
            }
        }
        items.add(item)
    }

    private fun mergeLevels(
        isBuy: Boolean,
        src: List<EntrustPriceLevel>,
        dest: MutableList<EntrustPriceLevel>
    ) {
        // An incoming level with totalVol 0 deletes that price. Deletions are collected and
        // applied only after the insertions.
        val removeList = ArrayList<EntrustPriceLevel>()
        val sortedList = arrayListOf<EntrustPriceLevel>()

        for (item in src) {
            if (item.totalVol == null || item.totalVol != 0L) {
                var find = true
                for (item2 in dest) {
                    // A known price is updated in place, and it shares the incoming entrustList
                    // object.
                    if (item.price == item2.price) {
                        find = false
                        item2.totalVol = item.totalVol
                        item2.entrustList = item.entrustList
                        break
                    }
                }
                if (find) {
                    sortedList.add(item)
                }
            } else {
                removeList.add(item)
            }
        }

        // New prices are inserted one by one, so `dest` stays sorted when it was sorted before.
        for (item in sortedList) {
            insertSorted(isBuy, item, dest)
        }

        val listIterator = dest.listIterator()
        while (listIterator.hasNext()) {
            val level = listIterator.next()
            for (level2 in removeList) {
                if (level2.price == level.price) {
                    listIterator.remove()
                }
            }
        }

        // Across all levels, orders with no volume left and no cancelled or dealt volume are
        // dropped.
        for (item in dest) {
            if (item.entrustList == null) continue
            val iterator = item.entrustList!!.iterator()
            while (iterator.hasNext()) {
                val entrustedCancelBean = iterator.next()
                if (entrustedCancelBean.leftVol!! <= 0 &&
                        entrustedCancelBean.cancelVol == 0L &&
                        entrustedCancelBean.dealVol == 0L) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Routes the buy or sell side of an incremental update into the matching side of `data[0]`.
     */
    private fun mergeIntoSide(isBuy: Boolean, src: List<EntrustPriceLevel>) {
        if (isBuy) {
            if ((data.isNullOrEmpty()) && data!![0].buyPriceLevels == null) {
                return
            }
            val buys = data!![0].buyPriceLevels
            mergeLevels(true, src, buys!!)
        } else {
            if (data.isNullOrEmpty() && data!![0].sellPriceLevels == null) {
                return
            }
            val sells = data!![0].sellPriceLevels
            mergeLevels(false, src, sells!!)
        }
    }

    /**
     * A new listener gets the current book, if any, and always gets the clamped ratio.
     */
    override fun onListenerAdded(listener: RatioCallback<List<EntrustTransInfo>>) {
        if (!data.isNullOrEmpty()) {
            listener.onResult(data!!)
        }
        listener.onRatioChanged(clampRatio())
    }

    override fun sendSubscribe(stock: Stock) {
        currentStock = stock
        // The previous stream is cancelled before the new one is opened, so only one stock feeds
        // the book.
        socket?.cancel()
        socket = QuoteSocketHelper.subscribeEntrustTrans(stock,
                true,
                Service.FrequencyType.OnceIn1Second,
                object : HandlerDispatchListener<List<EntrustTransInfo>>(handler) {
                    override fun onEmpty() {
                        notifyFailed()
                    }

                    override fun onData(data: List<EntrustTransInfo>?) {
                        ListResult.just(data)
                                .map(Mapper<List<EntrustTransInfo>?, List<EntrustTransInfo>?> { data ->
                                    if (data.isNullOrEmpty()) {
                                        // An empty push, or an exception during merging, yields
                                        // null. A failed merge clears the book until the next full snapshot.
                                        return@Mapper null
                                    }

                                    // Merging and computing the ratio happen before the observeOn
                                    // switch to the main thread.
                                    try {
                                        mergeEntrusts(data)
                                        computeRatio()
                                    } catch (e: Exception) {
                                        this@Level2EntrustCompute.data = null
                                        return@Mapper null
                                    }
                                    this@Level2EntrustCompute.data
                                })
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(object : ResultSubscriber<List<EntrustTransInfo>>() {
                                    override fun onNext(data: List<EntrustTransInfo>?) {
                                        // When both the emitted value and the stored book are
                                        // empty, listeners get notifyConnected instead of data.
                                        if (data.isNullOrEmpty() && this@Level2EntrustCompute.data.isNullOrEmpty()) {
                                            notifyConnected()
                                            return
                                        }

                                        dispatchData(this@Level2EntrustCompute.data)

                                        // Listeners are held through WeakReferences, so a callback
                                        // that has been collected is skipped.
                                        listeners.forEach {
                                            val temp = (it as WeakReference<RatioCallback<List<EntrustTransInfo>>>).get()
                                            temp?.onRatioChanged(clampRatio())
                                        }

                                        // Cancelling before scheduling means every new push
                                        // restarts the wait, so pruning waits for a pause in
                                        // pushes.
                                        throttle.cancel()
                                        throttle.schedule {
                                            pruneAndPublish()
                                        }
                                    }

                                    override fun onError(e: Throwable?) {}
                                    override fun onCompleted() {}
                                })
                    }
                })
    }

    override fun sendUnsubscribe() {
        currentStock?.let { stock ->
            val symbol = stock.symbol
            // The book and ratio are cached by symbol before the state is cleared, so
            // onFirstListener can show them on a later subscription.
            val data = this.data
            if (!symbol.isNullOrEmpty() && data != null) {
                val buyRatio = clampRatio()
                snapshotCache[symbol] = EntrustTransWrapper(data, buyRatio)
            }
        }

        // State goes back to its defaults, so the next sendSubscribe starts with an empty book and
        // a ratio of 0.5.
        throttle.cancel()
        socket?.cancel()
        socket = null
        data = null
        buyRatio = 0.5f
        currentStock = null
    }

    /**
     * Shows the cached book and ratio for the symbol, if any, before live data arrives; otherwise
     * nothing is sent.
     */
    override fun onFirstListener(
            stock: Stock?,
            listener: RatioCallback<List<EntrustTransInfo>>) {
        stock ?: return
        snapshotCache[stock.symbol]?.let {
            listener.onResult(it.listCache)
            listener.onRatioChanged(it.amount)
        }
    }

    /**
     * Lazily created singleton, built the first time the synchronized getInstance is called; its
     * HandlerThread starts in the constructor.
     */
    companion object {
        private var instance: Level2EntrustCompute? = null
        @Synchronized
        fun getInstance(): Level2EntrustCompute = createInstance()!!

        private fun createInstance(): Level2EntrustCompute? {
            if (instance == null) {
                instance = Level2EntrustCompute()
            }
            return instance
        }
    }
}
