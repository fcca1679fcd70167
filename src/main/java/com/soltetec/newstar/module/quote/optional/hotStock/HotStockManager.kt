/*
 * Keeps the hot-stock list shown beside the user's optional (watch-list) stocks and posts every
 * change to it on EventBus. fetchHotStocks sends the codes of the optional stocks, limits the
 * request to MAX_SIZE, and converts the reply through HotStockListFunc and HotStockToStockFunc
 * into a List<Stock>. HotStockSubscriber then merges that list through addAndPostStocks on the
 * main thread. localStockList and stockMap must stay in step, because stockMap is the
 * de-duplication index over the list. The updating flag makes removeTopThree and addToOptional
 * return early while another change is running, and requesting blocks overlapping fetches until
 * the subscriber clears it.
 */
package com.soltetec.newstar.module.quote.optional.hotStock

import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.HotStockData2
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.optional.SharePreferenceChangedEvent
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.support.utils.StockUtils
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.HttpApiFactory
import org.greenrobot.eventbus.EventBus
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

object HotStockManager {

    private const val MAX_SIZE = 50
    /**
     * The displayed hot stocks in arrival order; getLocalStockList returns this same instance, not
     * a copy.
     */
    private var localStockList = ArrayList<Stock>()
    /**
     * Index of localStockList keyed by lower-case marketCode, used to reject duplicates when
     * merging a response.
     */
    private var stockMap = HashMap<String, Stock>()
    private var updating = false
    /**
     * Set by fetchHotStocks and cleared only through setRequesting, which HotStockSubscriber calls
     * on success or API error.
     */
    private var requesting = false
    /**
     * Set true by the subscriber when the server returned an empty list, so an emptied local list
     * can hide the section.
     */
    private var emptyHint = false
    private var subscription: Subscription? = null

    fun setEmptyHint(value: Boolean) {
        emptyHint = value
    }

    fun setRequesting(value: Boolean) {
        requesting = value
    }

    /**
     * Posts HideHotStockEvent only when the list is empty and the last response was empty too.
     */
    private fun notifyEmptyIfNeeded(localStockList: ArrayList<Stock>) {
        if (localStockList.isEmpty() && emptyHint) {
            EventBus.getDefault().post(HideHotStockEvent())
        }
    }

    // Optional stocks keyed by lower-case market code
    private fun buildStockMap(): HashMap<String, Stock> {
        val originStocks = HashMap<String, Stock>()

        val optionalList = OptionalStockManager.sortStocks(
                OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.ALL),
                OptionalStockManager.getSortType())
        for (fromDbStock in optionalList) {
            val marketCode = fromDbStock.marketCode.toLowerCase()
            originStocks[marketCode] = fromDbStock
        }
        return originStocks
    }

    // Comma-separated "market-symbol" list of the optional stocks
    private fun buildStockCodes(): String {
        var result = ""
        val stockList = OptionalStockManager.sortStocks(
                OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.ALL),
                OptionalStockManager.getSortType())
        for ((index, stock) in stockList.withIndex()) {
            val add = if (index == 0) {
                ""
            } else {
                ","
            }
            val symbol = "${stock.market}-${stock.symbol}"
            result += "$add$symbol"
        }
        return result
    }

    /**
     * Appends only stocks whose lower-case marketCode is not already indexed, so "SH600000" is
     * skipped when "sh600000" is present. It then posts the whole list, including when nothing new
     * was added.
     */
    internal fun addAndPostStocks(localStockList: ArrayList<Stock>, stocks: List<Stock>) {
        updating = true
        for (index in 0 until stocks.size) {
            val marketCode = stocks[index].marketCode.toLowerCase()
            if (stockMap[marketCode] == null) {
                localStockList.add(stocks[index])
                stockMap[marketCode] = stocks[index]
            }
        }
        EventBus.getDefault().post(HotStockData2(localStockList))
        updating = false
    }

    // Drops hot stocks that are already in the optional list
    private fun removeExistingStocks() {
        updating = true
        var originStocks: HashMap<String, Stock> = buildStockMap()
        val deleteStocks = ArrayList<Stock>()
        for ((_, stock) in localStockList.withIndex()) {
            val marketCode = stock.marketCode.toLowerCase()
            if (originStocks[marketCode] != null) {
                deleteStocks.add(stock)
                stockMap.remove(marketCode)
            }
        }
        localStockList.removeAll(deleteStocks)
        updating = false
    }

    private fun unsubscribe(subscription: Subscription?) {
        if (null != subscription && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    // Removes at most the first three hot stocks and requests new ones
    fun removeTopThree() {
        if (updating) {
            return
        }
        updating = true
        val removeStocks = ArrayList<Stock>()
        // The loop breaks after index 2, so a list of two loses both entries and a list of five
        // loses the first three. Removed codes leave stockMap, so the fetch below may bring them
        // back.
        for ((index, stock: Stock) in localStockList.withIndex()) {
            removeStocks.add(stock)
            val marketCode = stock.marketCode.toLowerCase()
            stockMap.remove(marketCode)
            if (index == 2) {
                break
            }
        }
        localStockList.removeAll(removeStocks)
        fetchHotStocks(false)
        updating = false
    }

    fun fetchHotStocks(removeExisting: Boolean) {
        // Pruning runs even when a request is already in flight; only the network call is skipped.
        if (removeExisting) {
            removeExistingStocks()
        }
        if (requesting) {
            return
        }
        requesting = true
        val markets = buildStockCodes()
        // Cancels any earlier pipeline so that a stale response cannot merge after this one.
        unsubscribe(subscription)
        var subscription1 = HttpApiFactory.getQuoteListApi().fetchHotStock(markets, MAX_SIZE)
                .flatMap(HotStockListFunc.instance)
                .map(HotStockToStockFunc.instance)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HotStockSubscriber())
        subscription = subscription1;
    }

    fun getLocalStockList(): ArrayList<Stock> {
        return localStockList
    }

    /**
     * Does nothing while another change holds updating, and only shows a failure toast when the
     * optional list cannot take more stocks.
     */
    fun addToOptional(stock: Stock) {
        if (updating) {
            return
        }

        if (!OptionalStockManager.canAddStock()) {
            ToastUtils2.showToast(NBApplication.from().resources.getString(R.string.add_stock_failed))
            return
        }
        OptionalStockManager.addStockAndTrack(stock, "optional_topstock", StockUtils.getStockKey(stock))
        ToastUtils2.showToast(NBApplication.from().resources.getString(R.string.text_added))
        updating = true
        localStockList.remove(stock)
        stockMap.remove(stock.marketCode.toLowerCase())
        fetchHotStocks(false)
        // Runs after the refetch is started, so the hide event depends on the current emptyHint
        // and not on that new response.
        notifyEmptyIfNeeded(localStockList)
        updating = false
        // Tells listeners that the optional list has changed.
        EventBus.getDefault().post(SharePreferenceChangedEvent())
    }
}
