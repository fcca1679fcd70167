/*
 * Loads the stocks of a plate or industry over the quote socket, fills in their names through the
 * HTTP stock-info API, shows them in a PlateStockView and keeps them live with socket quote
 * subscriptions. loadStocks, loadMore and the sort methods all go through requestStocks, whose
 * result replaces the shared stocks list and then triggers subscribePages. StockItem events from
 * EventBus update that list in place and are batched into one delayed redraw. onAttach and
 * onDetach pair up EventBus registration, the pending refresh, the request subscription and both
 * page registries.
 */
package com.soltetec.newstar.module.quote.detail.plate

import android.os.Handler
import com.nortevio.appframework.BasePresenter
import com.nortevio.logutil.Logger
import com.nortevio.mvp.framework.model.ModelHelper
import com.lorneza.data.Industry
import com.lorneza.data.Stock
import com.lorneza.httpprovider.ApiFactory
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SocketApi
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.event.EmptyModelFour
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.SortOrder
import com.soltetec.newstar.module.quote.quote.quotelist.feihushen.getExchangeSymbol
import com.soltetec.newstar.module.user.UserHelper
import rx.Subscription
import rx.Observable
import rx.Subscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import java.util.ArrayList

class PlateStockPresenter(baseModel: ModelHelper, view: PlateStockView) : BasePresenter<ModelHelper, PlateStockView>(baseModel, view) {

    /**
     * Rebuilt by each requestStocks call, and isHkexIndustry reads its exchange, so the HKEX check
     * reflects the latest request.
     */
    private var industry: Industry? = null
    /**
     * Registries from the last subscription; secondPage is set only for HKEX lists longer than 20
     * when the user is not a tourist.
     */
    private var firstPage: SubscriberRegistry? = null
    private var secondPage: SubscriberRegistry? = null

    private val handler = Handler()
    /**
     * Keeps at most one delayedRefresh posted at a time; it is cleared when the refresh runs or by
     * cancelRefresh.
     */
    private var refreshPending = false
    // Batches quote pushes into a single list refresh
    private val delayedRefresh = Runnable {
        if (isViewAttached()) {
            refreshPending = false
            view.showStocks(stocks, endReached)
        }
    }

    /**
     * The first push posts a 1200 ms redraw, and later pushes in that window only change the
     * shared stock objects, so ten pushes within one second still cause one showStocks call.
     */
    private fun scheduleRefresh() {
        if (!refreshPending) {
            refreshPending = true
            handler.postDelayed(delayedRefresh, 1200L)
        }
    }

    /**
     * Reads stocks when it runs, not when it is queued, so it subscribes whatever list is current
     * then; HKEX lists for non-tourists go through splitPages, and every other case uses one
     * registry from setFirstPage.
     */
    private val subscribeTask = Runnable {
        if (isHkexIndustry()) {
            val userHelper = UserHelper.getInstance()
            if (userHelper.isTourist()) {
                setFirstPage(stocks)
            } else {
                splitPages(stocks)
            }
        } else {
            setFirstPage(stocks)
        }
    }

    private var stock: Stock? = null
    private var sortType = SortOrder.DownHigh
    private var sortOrder: Boolean? = null
    private var stockSubscription: Subscription? = null

    /**
     * Fetches the instrument codes for rows startId..endId and builds a Stock for each code with
     * the industry's exchange, then merges names and markets from one stock-info call keyed by
     * getExchangeSymbol.
     */
    private fun requestStocks(stock: Stock?, sortType: Boolean?, startId: Long, endId: Long): Observable<List<Stock>> {
        industry = Industry.buildIndustry(stock, sortType)
        Logger.debug("PlateStockPresenter" + startId + "startId-----" + endId + "endId")
        return SocketApi.requestInstruments(industry, startId, endId).flatMap { stockCodes ->
            //通过code请求stockName
            val quoteStocks = ArrayList<Stock>(stockCodes.size)
            stockCodes.forEach {
                val quoteStock = Stock()
                quoteStock.exchange = industry?.exchange
                // Keeps the text before the first dot; a code without a dot makes substring throw,
                // and that error reaches the subscriber's onError.
                val symbol = it.substring(0, it.indexOf("."))
                quoteStock.symbol = symbol
                // The raw symbol is set first because getDisplayCode is called on this same
                // object, and its result then replaces the symbol.
                quoteStock.symbol = quoteStock.getDisplayCode()
                quoteStocks.add(quoteStock)
            }
            val stocksCodes = (quoteStocks.joinToString(",") { "${it.getExchangeSymbol()}" })
            Logger.debug("PlateStockPresenter stocksCodes: $stocksCodes")
            ApiFactory.getStockInfoApi().getStockInfo("", stocksCodes).map {
                val stockInfoMap = it.data.stockMap
                // Map entries whose key matches no built stock are ignored, and stocks missing
                // from the map keep an unset name and market.
                stockInfoMap.forEach {
                    val quoteStock = quoteStocks.find {stock ->
                        stock.getExchangeSymbol() == it.key
                    }
                    quoteStock?.let { stock ->
                        stock.name = it.value.name
                        Logger.debug("PlateStockPresenter" + stock.name + "name")
                        stock.market = it.value.market
                    }
                }
                // The list comes back in instrument-code order, not in map order.
                quoteStocks
            }
        }
    }

    private fun isHkexIndustry() = "HKEX" == industry?.exchange

    /**
     * On reattach a cached list is only resubscribed; the first attach loads with sort flag true,
     * the same request sortHighDown makes.
     */
    override fun onAttach() {
        super.onAttach()
        registerEventBus()
        if (stocks != null) {
            subscribePages()
        } else {
            loadStocks(stock, true)
        }
    }

    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun cancelRefresh() {
        handler.removeCallbacks(delayedRefresh)
        NBApplication.getInstance().lifecycleHelper.removeCallback(subscribeTask)
        refreshPending = false
    }

    /**
     * Both old registries are released before subscribeTask is queued with the lifecycle helper.
     */
    private fun subscribePages() {
        unsubscribePage(firstPage)
        unsubscribePage(secondPage)
        NBApplication.getInstance().lifecycleHelper.addCallback(subscribeTask)
    }

    private fun setFirstPage(stocks: List<Stock>?) {
        if (stocks != null) {
            firstPage = QuoteSocketHelper.subscribeQuotes(stocks)
        }
    }

    // Subscribes the first 20 stocks and the rest separately
    private fun splitPages(stocks: List<Stock>?) {
        if (stocks == null) {
            return
        }
        // With 25 stocks, indices 0..19 go to subscribeHkQuotes and 20..24 to
        // subscribeMoreHkQuotes; each subList is wrapped in an ArrayList so the registry gets its
        // own list instead of a view into stocks.
        if (stocks.size > 20) {
            firstPage = QuoteSocketHelper.subscribeHkQuotes(ArrayList(stocks.subList(0, 20)))
            secondPage = QuoteSocketHelper.subscribeMoreHkQuotes(ArrayList(stocks.subList(20, stocks.size)))
        } else {
            firstPage = QuoteSocketHelper.subscribeHkQuotes(stocks)
        }
    }

    private var stocks: List<Stock>? = null
    /**
     * Upper row bound for requests; each loadMore adds endIdStep, so 100 becomes 200 and the whole
     * range from row 0 is fetched again.
     */
    private var endId = 100L
    private var endIdStep = 100L
    /**
     * Set when a response holds no more than endId rows.
     */
    private var endReached = false

    /**
     * Undoes onAttach and any work in flight; stocks is kept, so the next onAttach can resubscribe
     * without reloading.
     */
    override fun onDetach() {
        super.onDetach()
        unregisterEventBus()
        cancelRefresh()
        unsubscribeIfActive(stockSubscription)
        unsubscribePage(firstPage)
        unsubscribePage(secondPage)
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    private fun unsubscribeIfActive(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    /**
     * The release is handed to the lifecycle helper as a foreground action; null or closed
     * registries are skipped.
     */
    private fun unsubscribePage(registry: SubscriberRegistry?) {
        if (registry != null && !registry.isClosed) {
            NBApplication.getInstance().lifecycleHelper.addForegroundAction {
                registry.finishAll()
            }
        }
    }

    private fun refreshWithSortType() {
        view.setSortType(sortType)
        loadStocks(stock, sortOrder)
    }

    /**
     * Steps on from the order passed in: HighDown becomes DownHigh with flag false, DownHigh
     * becomes Normal with null, and Normal becomes HighDown with true; the list then reloads with
     * the new flag.
     */
    fun toggleSortType(quoteSortType: SortOrder) {
        when (quoteSortType) {
            SortOrder.HighDown -> {
                sortType = SortOrder.DownHigh
                sortOrder = false
            }
            SortOrder.DownHigh -> {
                sortType = SortOrder.Normal
                sortOrder = null
            }
            SortOrder.Normal -> {
                sortType = SortOrder.HighDown
                sortOrder = true
            }
            else -> {
            }
        }
        refreshWithSortType()
    }

    /**
     * Drops any pending redraw, both registries and the request in flight before a fresh request
     * for rows 0..endId; sortType here is the Boolean flag passed to Industry.buildIndustry and
     * stored in sortOrder for loadMore.
     */
    fun loadStocks(stock: Stock?, sortType: Boolean?) {
        sortOrder = sortType
        cancelRefresh()
        unsubscribePage(firstPage)
        unsubscribePage(secondPage)
        stockSubscription?.unsubscribe()
        stockSubscription = requestStocks(stock, sortType, 0, endId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<Stock>>() {
                    override fun onNext(t: List<Stock>?) {
                        if (t == null || t.isEmpty()) {
                            view.showEmpty()
                        } else {
                            stocks = t
                            view.showContent()
                            // With endId 100, a response of 100 rows sets endReached, while 101
                            // rows leaves it false so more rows can be loaded.
                            endReached = t.size < endId + 1
                            view.showStocks(t, endReached)
                            subscribePages()
                        }
                    }

                    override fun onCompleted() {}

                    // Switches the view to its error state; stocks keeps its last value.
                    override fun onError(e: Throwable?) {
                        view.showError()
                    }
                })
    }

    /**
     * Widens the window instead of fetching a next page, so each call requests rows 0..endId again
     * with the stored sort flag.
     */
    fun loadMore() {
        endId += endIdStep
        stockSubscription?.unsubscribe()
        stockSubscription = requestStocks(stock, sortOrder, 0, endId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<Stock>>() {
                    override fun onNext(t: List<Stock>?) {
                        if (t == null || t.isEmpty()) {
                            view.showEmpty()
                        } else {
                            stocks = t
                            // A reload cancelled above no longer clears its loading overlay.
                            view.showContent()
                            endReached = t.size < endId + 1

                            view.showStocks(t, endReached)
                            subscribePages()
                        }
                    }

                    override fun onCompleted() {}

                    override fun onError(e: Throwable?) {
                        view.showError()
                    }
                })
    }

    /**
     * Shows HighDown and reloads with flag true, matching the HighDown branch of toggleSortType.
     */
    fun sortHighDown() {
        view.setSortType(SortOrder.HighDown)
        loadStocks(stock, true)
    }

    fun setStock(stock: Stock?) {
        this.stock = stock
    }


    /**
     * Runs on the main thread; only the first stock with an equal symbol takes the pushed values
     * through copy, and pushes for stocks not in the list are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        stocks?.forEach {
            if (it.symbol == stockEvent.stock.symbol) {
                it.copy(stockEvent.stock)
                scheduleRefresh()
                return
            }
        }
    }

    /**
     * With no thread mode set, EventBus delivers this on the posting thread; tourists get a
     * high-down reload and all other users a login prompt.
     */
    @Subscribe
    fun onUserStockPermissionEvent(stockPermission: EmptyModelFour) {
        val userHelper = UserHelper.getInstance()
        if (userHelper.isTourist()) {
            sortHighDown()
        } else {
            view.showLoginPrompt()
        }
    }
}
