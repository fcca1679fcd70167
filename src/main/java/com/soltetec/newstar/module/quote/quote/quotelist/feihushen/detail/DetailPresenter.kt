/*
 * Loads an industry's stock list into the view and keeps it live with quote pushes, redrawing on a
 * throttled timer as stock events arrive. loadData fetches the list, registers with EventBus and
 * passes a RefreshAction to the application's lifecycle helper. RefreshAction subscribes the
 * stocks to pushes and stores the registries in firstPush and secondPush. onStockEvent merges
 * pushed data into stockList and calls scheduleRefresh, so refreshTick fires at most once per 1200
 * ms. Reload, sort change and onStop each unregister from EventBus, drop pending handler posts and
 * cancel both push registries before starting anything new.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.detail

import android.os.Handler
import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Industry
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.SortOrder
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.event.ModelStubG
import com.soltetec.newstar.event.EmptyModelFour
import rx.Subscriber
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DetailPresenter(model: IndustryStockModel, view: DetailView2) : BasePresenter<IndustryStockModel, DetailView2>(model, view) {

    private var stockList: List<Stock>? = null
    lateinit var industry: Industry
    /**
     * Handler() binds to the looper of the thread that builds the presenter, so the refresh and
     * kick-out runnables run on that thread.
     */
    private var refreshHandler: Handler = Handler()
    /**
     * True while a refreshTick post is pending. It is cleared when that post runs or by
     * cancelRefreshTask, which lets scheduleRefresh merge a burst of events into one tick.
     */
    private var refreshScheduled: Boolean = false
    private val tag: String = "DetailPresenter"
    private var refreshTask: Runnable = Runnable { com.nortevio.logutil.Logger.debugWithTag(tag, "scheduleRefreshTask-----") }
    private var sortType = SortOrder.HighDown
    private var firstPush: SubscriberRegistry? = null
    private var secondPush: SubscriberRegistry? = null

    private var refreshDelay = 250
    private var loadSubscription: Subscription? = null

    private fun loadData(isRefresh: Boolean) {
        if (!isRefresh) {
            view.showLoading()
        }
        // Drops any earlier fetch still in flight, so an older result cannot reach onNext after a
        // new load has begun.
        unsubscribeSafely(loadSubscription)
        // Requests the range 0 to 50 of the industry's stocks and delivers the result on the
        // Android main thread.
        loadSubscription = model.fetchIndustryStocks(industry, 0, 50)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<Stock>>() {
                    override fun onNext(list: List<Stock>?) {
                        // Only a non-null empty list shows the empty state; a null list takes the
                        // else branch and is stored as it is.
                        if (list != null && list.isEmpty()) {
                            view.showEmpty()
                        } else {
                            stockList = list
                            view.showStocks(list)
                            registerEventBus()

                            // finishAll is queued for the previous registries before RefreshAction
                            // overwrites firstPush and secondPush with new ones.
                            cancelPush(firstPush)
                            cancelPush(secondPush)

                            NBApplication.getInstance2().lifecycleHelper.execute(RefreshAction(this@DetailPresenter))
                            // Only refreshes call showLoaded; an initial load began with
                            // showLoading instead.
                            if (isRefresh) {
                                view.showLoaded()
                            }
                        }
                    }

                    override fun onError(e: Throwable?) {
                        view.showError()
                    }

                    override fun onCompleted() {}
                })
    }

    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    private fun cancelRefreshTask() {
        // Passing null removes every pending post on this handler, including queued showKickOut
        // calls, not only the refresh tick.
        refreshHandler.removeCallbacksAndMessages(null)
        refreshScheduled = false
    }

    private fun scheduleRefresh() {
        // Example: three stock events 300 ms apart post one runnable, and the view gets a single
        // refreshTick 1200 ms after the first event.
        if (!refreshScheduled) {
            refreshScheduled = true

            refreshHandler.postDelayed(object : Runnable {
                override fun run() {
                    com.nortevio.logutil.Logger.debugWithTag(tag, "scheduleRefreshTask-----")
                    // Cleared before refreshTick, so the next event after this tick schedules a
                    // fresh one.
                    refreshScheduled = false
                    view.refreshTick()
                }
            }, 1200L)
        }
    }

    private fun subscribeStocks(list: List<Stock>?) {
        if (list != null)
            firstPush = QuoteSocketHelper.subscribe(list)
    }

    // Subscribes the first 20 stocks and the remaining ones separately.
    private fun subscribePaged(list: List<Stock>?) {
        if (list == null)
            return

        // For example, 35 stocks go as 20 through subscribeListQuotes and 15 through subscribe.
        if (list.size > 20) {
            firstPush = QuoteSocketHelper.subscribeListQuotes(ArrayList(list.subList(0, 20)))
            secondPush = QuoteSocketHelper.subscribe(ArrayList(list.subList(20, list.size)))
        } else {
            firstPush = QuoteSocketHelper.subscribeListQuotes(list)
        }
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    private fun cancelPush(registry: SubscriberRegistry?) {
        // Skips null registries and those already closed.
        if (registry == null || registry.isClosed)
            return
        NBApplication.getInstance2().lifecycleHelper.execute(CancelPushAction(registry))
    }

    private fun unsubscribeSafely(subscription: Subscription?) {
        // Null or already-unsubscribed subscriptions are skipped, so this can be called
        // repeatedly.
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    private fun reloadWithSortType() {
        unregisterEventBus()
        cancelRefreshTask()
        cancelPush(firstPush)
        cancelPush(secondPush)

        // The field is a string: HighDown sends "1" and any other order sends "0". Example:
        // changeSortType(HighDown) flips sortType to DownHigh, so upDown becomes "0".
        industry.upDown = if (sortType == SortOrder.HighDown) 1.toString() else 0.toString()
        loadData(false)
    }

    fun changeSortType(quoteSortType: SortOrder) {
        // Sort changes are ignored until a list has loaded once.
        if (stockList == null)
            return

        // Flips the order that was passed in, not the stored one; any other SortOrder value leaves
        // sortType unchanged but still triggers a reload.
        when (quoteSortType) {
            SortOrder.HighDown -> sortType = SortOrder.DownHigh
            SortOrder.DownHigh -> sortType = SortOrder.HighDown
            else -> Unit
        }

        view.showSortType(this@DetailPresenter.sortType)

        reloadWithSortType()
    }

    fun isHongKongExchange(): Boolean {
        return industry.exchange == "HKEX"
    }

    /**
     * Same teardown as a sort change, but it keeps industry.upDown and reloads without
     * showLoading.
     */
    fun reloadData() {
        unregisterEventBus()
        cancelRefreshTask()
        cancelPush(firstPush)
        cancelPush(secondPush)

        loadData(true)
    }

    @Subscribe
    fun onKickOut(kickoutEvent: ModelStubG) {
        // reloadData only starts an asynchronous fetch. For Hong Kong, the kick-out notice is
        // posted to the handler and runs on its thread after this event returns.
        reloadData()
        if (isHongKongExchange()) {
            refreshHandler.post(object : Runnable {
                override fun run() {
                    view.showKickOut()
                }
            })
        }
    }

    @Subscribe
    fun onStockEvent(stockEvent: StockItem) {
        com.nortevio.logutil.Logger.debugWithTag(tag, "onStockEvent")
        // Stops at the first stock whose marketCode matches: return inside the inline forEach
        // leaves onStockEvent, so later duplicates are not updated.
        stockList?.forEach {
            if (it.marketCode == stockEvent.stock.marketCode) {
                it.copy(stockEvent.stock)
                scheduleRefresh()
                return
            }
        }
    }

    @Subscribe
    fun onUserStockPermissionEvent(stockPermission: EmptyModelFour) {
        val userHelper = UserHelper.getInstance()
        // A tourist gets a reload and, on Hong Kong, the kick-out notice; any other user gets
        // showPermissionDenied with no reload.
        if (userHelper.isTourist()) {
            reloadData()
            if (isHongKongExchange()) {
                refreshHandler.post(object : Runnable {
                    override fun run() {
                        view.showKickOut()
                    }
                })
            }
        } else {
            view.showPermissionDenied()
        }
    }

    override fun onStop() {
        super.onStop()

        // Unlike reloadData, this also unsubscribes the in-flight fetch, so its onNext is not
        // delivered after stopping.
        unregisterEventBus()
        cancelRefreshTask()
        unsubscribeSafely(loadSubscription)
        cancelPush(firstPush)
        cancelPush(secondPush)
        view.stopRefresh()
    }

    override fun onStart() {
        super.onStart()

        // The first start fetches. Later starts reuse stockList and only re-register and
        // re-subscribe pushes, without fetching again.
        if (stockList == null) {
            loadData(false)
        } else {
            registerEventBus()
            cancelPush(firstPush)
            cancelPush(secondPush)

            NBApplication.getInstance2().lifecycleHelper.execute(RefreshAction(this))
        }
    }

    // Subscribes the loaded stocks to quote pushes.
    private class RefreshAction(private val presenter: DetailPresenter) : Function0<Unit> {

        override fun invoke() {
            // Does nothing once the fragment is destroyed (isHiddenState reports that stage).
            if (!presenter.isHiddenState()) {
                if (presenter.isHongKongExchange()) {
                    val userHelper = UserHelper.getInstance()
                    // Hong Kong tourists subscribe the whole list at once. Other Hong Kong users
                    // are split at 20 stocks.
                    if (userHelper.isTourist()) {
                        presenter.subscribeStocks(presenter.stockList)
                    } else {
                        presenter.subscribePaged(presenter.stockList)
                    }
                } else {
                    presenter.subscribeStocks(presenter.stockList)
                }
            }
        }
    }

    /**
     * Runs finishAll on one registry through the lifecycle helper; cancelPush has already filtered
     * out null and closed registries.
     */
    private class CancelPushAction(private val subscriber: SubscriberRegistry) : Function0<Unit> {
        override fun invoke() {
            subscriber.finishAll()
        }
    }
}
