/*
 * Shows the user's simulated-trade positions in a list, keeps them fresh by polling and live
 * quotes, and reports asset and profit totals to the host. requestHoldData fetches positions from
 * SimulateHoldRepository and hands them to bindHolderData, which updates the adapter, title and
 * quote subscriptions and then calls requestData to schedule the next fetch, so polling continues
 * for as long as the loop runs. Pushed StockItem quotes arrive over EventBus in onStockEvent,
 * replace the matching position's stock, and trigger refreshPnl. holderData is shared state: a
 * failed fetch rebinds the last good copy instead of clearing the list.
 */
package com.example.simulatetrade.my

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.appframework.widget.ProgressContent
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.example.simulatetrade.R
import com.example.simulatetrade.SimulateTradeActivity
import com.example.simulatetrade.helper.InitSimulateHelper
import com.example.simulatetrade.adapter.PositionAdapter
import com.example.simulatetrade.arouter.SimulateRouter
import com.example.simulatetrade.hold.SimulateHoldRepository
import com.example.simulatetrade.my.analytics.AssetUtils
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.NBException
import com.soltetec.newstar.base.framework.NBSubscriber
import com.soltetec.newstar.base.utils.StockMarketUtils
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulatetrade.AllPosition
import com.sina.ggt.httpprovider.data.simulatetrade.HolderData
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MySimulateHoldFragment(
    val activity: Activity?,
    val tabType: Int,
    private val titleCallback: ((String) -> Unit)? = null,
    val pnlCallback: ((BigDecimal, BigDecimal, BigDecimal, BigDecimal) -> Unit)? = null
) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * lateinit views and adapter are assigned only in onViewCreated, so any public state or
     * refresh method called before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var progressContent: ProgressContent
    private lateinit var holdRecycler: RecyclerView
    private lateinit var adapter: PositionAdapter
    /**
     * Last bound positions; kept when a fetch fails so the list stays on screen.
     */
    private var holderData: HolderData? = null
    private var timerSubscription: Subscription? = null
    private var pnlSubscription: Subscription? = null
    private var holderSubscription: Subscription? = null
    private var quoteSubscriber: SubscriberRegistry? = null
    var holderCallback: ((HolderData?) -> Unit)? = null
    var positionClickCallback: ((AllPosition) -> Unit)? = null

    /**
     * Created once by setSortConfig and then mutated in place, so the adapter keeps seeing the
     * same instance.
     */
    private var sortConfig: PositionAdapter.SortState? = null

    /**
     * Set true on any fetch response and false on an API error; refreshPnl computes totals but
     * only reports them while this is true.
     */
    private var dataLoaded = false
    /**
     * Mirror of SimulateHoldRepository.stockList, refilled before each quote subscription.
     */
    private val stocks = mutableListOf<Stock>()

    /**
     * 设置外部排序条件
     */
    fun setSortConfig(sortType: Int, sortOrder: Int) {
        // The first call creates the state; later calls overwrite its fields.
        if (sortConfig == null) {
            sortConfig = PositionAdapter.SortState(sortType, sortOrder)
        }
        sortConfig?.apply {
            this.sortOrder = sortOrder
            this.sortType = sortType
        }
        notifyAdapterChanged()
    }

    /**
     * 累加资产及盈亏
     */
    private fun refreshPnl() {
        if (pnlCallback == null) return
        unsubscribe(pnlSubscription)
        // One-shot timer of PNL_INTERVAL microseconds whose result is delivered on the main
        // thread; because the previous pending run is cancelled first, a burst of quote events
        // within that delay ends in a single callback.
        pnlSubscription = Observable.timer(
            PNL_INTERVAL,
            TimeUnit.MICROSECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NBSubscriber<Long>() {
                override fun onNext(t: Long?) {
                    val positionValue = AssetUtils.sumPositionValue(holderData)
                    val totalAssets = AssetUtils.totalAssets(holderData, positionValue)
                    // availAssert defaults to "0", so with no data the last callback argument is
                    // BigDecimal zero.
                    val availableAssets: String = holderData?.availAssert ?: "0"
                    if (dataLoaded) {
                        pnlCallback?.invoke(
                            totalAssets,
                            positionValue,
                            AssetUtils.totalProfit(holderData, totalAssets),
                            BigDecimal(availableAssets)
                        )
                    }
                }
            })
    }

    /**
     * 列表滚动到顶部
     */
    private fun scrollListToTop() {
        // Posted to the view's message queue, so it runs on the UI thread after the current click
        // handling returns.
        holdRecycler.post(object : Runnable {
            override fun run() {
                holdRecycler.fling(0, 0)
                holdRecycler.scrollToPosition(0)
            }
        })
    }

    /**
     * 初始化列表
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        holdRecycler.layoutManager = layoutManager
        adapter = PositionAdapter(activity, tabType)
        holdRecycler.adapter = adapter
        adapter.setItemClickListener(object : PositionAdapter.OnPositionClickListener {
            override fun onPositionClick(position: AllPosition) {
                // Clicks do nothing unless a host has set positionClickCallback; the list is
                // scrolled back to the top before the host is told.
                positionClickCallback?.let {
                    scrollListToTop()
                    it.invoke(position)
                }
            }
        })
        adapter.setActionListener(object : PositionAdapter.OnActionListener {
            override fun onAction(action: Int, position: AllPosition) {
                // Actions 1 and 2 open SimulateTradeActivity with 0 or 1 respectively, 3 and 4 go
                // through SimulateRouter; the source string depends on whether the tab is
                // MODE_NORMAL or MODE_PREVIEW, and any other tabType opens nothing.
                when (action) {
                    1 -> if (tabType == PositionAdapter.MODE_NORMAL) {
                        SimulateTradeActivity.open(
                            activity!!, 0, position.stock, "position_tab"
                        )
                    } else if (tabType == PositionAdapter.MODE_PREVIEW) {
                        SimulateTradeActivity.open(
                            activity!!, 0, position.stock, "mysimulation_position"
                        )
                    }
                    2 -> {
                        if (tabType == PositionAdapter.MODE_NORMAL) {
                            SimulateTradeActivity.open(
                                activity!!, 1, position.stock, "position_tab"
                            )
                        } else if (tabType == PositionAdapter.MODE_PREVIEW) {
                            SimulateTradeActivity.open(
                                activity!!, 1, position.stock, "mysimulation_position"
                            )
                        }
                    }
                    3 -> {
                        if (tabType == PositionAdapter.MODE_NORMAL) {
                            SimulateRouter.openStockTrade(activity, position.stock, "simulation_position_tab")
                        } else if (tabType == PositionAdapter.MODE_PREVIEW) {
                            SimulateRouter.openStockTrade(activity, position.stock, "mysimulation_position")
                        }
                    }
                    4 -> {
                        if (tabType == PositionAdapter.MODE_NORMAL) {
                            // Only action 4 checks activity and stock for null; actions 1 and 2
                            // force-unwrap activity.
                            if (activity != null && position.stock != null) {
                                SimulateRouter.openTradePage(activity, position.stock!!, "simulation_position_tab", "simulation_position_tab_zhengu")
                            }
                        } else if (tabType == PositionAdapter.MODE_PREVIEW && activity != null && position.stock != null) {
                            SimulateRouter.openTradePage(activity, position.stock!!, "mysimulation_position", "mysimulation_position_zhengu")
                        }
                    }
                }
                // Actions 1 and 2 are also logged as an enter_simulation event, again with a
                // mode-specific source.
                if (action == 1 || action == 2) {
                    if (tabType == PositionAdapter.MODE_NORMAL) {
                        SensorsBaseEvent.onEvent("enter_simulation", "source", "simulation_position")
                    } else if (tabType == PositionAdapter.MODE_PREVIEW) {
                        SensorsBaseEvent.onEvent("enter_simulation", "source", "mysimulation_position")
                    }
                }
            }
        })
    }

    /**
     * 初始化view
     */
    private fun initViews() {
        progressContent = contentView.findViewById(R.id.pc_hold)
        holdRecycler = contentView.findViewById(R.id.rv_hold)
        progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            // Retry shows the progress state and fetches immediately rather than waiting for the
            // polling timer.
            override fun onErrorClick() {
                resetProgressState()
                requestHoldData()
            }

            override fun onEmptyClick() {
            }
        })
        setupRecyclerView()
    }

    /**
     * 订阅股票行情
     */
    private fun subscribeStocks(stocks: List<Stock?>?) {
        // The previous registry is finished first, so an empty or null list leaves no live quote
        // subscription.
        unsubscribeSocket()
        if (!stocks.isNullOrEmpty()) {
            val list = ArrayList<Stock>()
            // Entries that are null or have a null code are dropped; for example [A, null, B
            // without code] subscribes only A.
            for (stock in stocks) {
                if (stock?.code != null) {
                    list.add(stock)
                }
            }
            quoteSubscriber = QuoteSocketHelper.subscribeQuotes(list)
        }
    }

    /**
     * 取消行情订阅
     */
    private fun cancelQuoteSub(registry: SubscriberRegistry?) {
        registry?.finishAll()
    }

    private fun unsubscribeSocket() {
        quoteSubscriber?.finishAll()
    }

    /**
     * 状态展示
     */
    fun showLoading() {
        // Despite the name, this switches ProgressContent to its content view.
        progressContent.showContent()
    }

    fun showEmptyContent() {
        progressContent.showEmpty()
    }

    fun showErrorState() {
        progressContent.showError()
        // Keeps the polling loop alive after an error: the next fetch is scheduled REFRESH_TIME
        // seconds later.
        requestData()
    }

    fun resetProgressState() {
        progressContent.showProgress()
    }

    /**
     * 取消订阅
     */
    fun unsubscribeAll() {
        // Cancels the poll timer, the pending profit update, the fetch and the quote stream, then
        // unregisters from EventBus so onStockEvent stops receiving.
        unsubscribe(timerSubscription)
        unsubscribe(pnlSubscription)
        cancelQuoteSub(quoteSubscriber)
        unsubscribe(holderSubscription)
        unsubscribeSocket()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 缓存拉取
     */
    fun reloadFromCache() {
        // Guarded because registering an already registered subscriber with EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        stocks.clear()
        val stockList = SimulateHoldRepository.stockList
        if (stockList != null && !stockList.isEmpty()) {
            stocks.addAll(stockList)
            subscribeStocks(stocks)
        }
        // Reload fetches at once instead of waiting for the timer.
        requestData(true)
    }

    /**
     * 行情推送时更新持仓
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        // Quotes are ignored until positions have been bound and the repository holds a stock
        // list.
        if (holderData == null || SimulateHoldRepository.stockList == null) return
        val holdStocks = holderData?.allPosition ?: return
        for (stock in holdStocks) {
            // Every position whose stock matches the quote's market is updated, its list row
            // refreshed, and a profit recalculation requested; the item index is ignored when
            // sorting is active.
            if (StockMarketUtils.isSameMarketAsQuote(event, stock.stock)) {
                stock.stock = event.stock
                SimulateHoldRepository.putStock(stock)
                // The position was taken from this same list, so indexOf finds it.
                val indexOf = holderData?.allPosition?.indexOf(stock)
                notifyAdapterChanged(indexOf!!)
                refreshPnl()
            }
        }
    }

    /**
     * 请求数据
     */
    fun requestData(isReload: Boolean = false) {
        // Any pending poll is cancelled first so at most one timer is live; totals are also
        // recomputed on every call.
        unsubscribe(timerSubscription)
        refreshPnl()
        if (isReload) {
            requestHoldData()
        } else {
            val time = InitSimulateHelper.REFRESH_TIME
            timerSubscription = Observable.timer(
                time,
                TimeUnit.SECONDS
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NBSubscriber<Long>() {
                    override fun onNext(t: Long?) {
                        requestHoldData()
                    }
                })
        }
    }

    /**
     * 取消订阅
     */
    fun unsubscribe(subscription: Subscription?) {
        // Null-safe and skips subscriptions that are already finished, so it can be called
        // repeatedly.
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.my_simulate_hold, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Starts in the progress state until the first fetch binds data or fails.
        resetProgressState()
    }

    /**
     * 设置数据
     */
    fun bindHolderData(data: HolderData?) {
        // The host's holderCallback receives the data before any view changes, including null.
        this.holderData = data
        this.holderCallback?.invoke(data)
        // Null data or an empty position list both show the empty view with a zero count, but
        // polling still continues.
        if (data?.allPosition.isNullOrEmpty()) {
            showEmptyContent()
            titleCallback?.invoke("我的持仓(0)")
            requestData()
        } else {
            showLoading()
            // With three positions the title becomes 我的持仓(3).
            titleCallback?.invoke("我的持仓(${holderData?.allPosition?.size})")
            adapter.setData(holderData?.allPosition)
            notifyAdapterChanged()
            // Quotes are subscribed from the repository's cached stock list, not from
            // data.allPosition.
            val stockList = SimulateHoldRepository.stockList
            if (stockList != null && !stockList.isEmpty()) {
                stocks.clear()
                stocks.addAll(SimulateHoldRepository.stockList!!)
                subscribeStocks(stocks)
            }
            // Schedules the next fetch, which closes the polling loop.
            requestData()
        }
    }

    /**
     * 请求数据
     */
    fun requestHoldData() {
        unsubscribe(holderSubscription)
        // If fetchHold returns null no request is made and holderSubscription becomes null.
        holderSubscription = SimulateHoldRepository.instance.fetchHold()?.subscribe(
            object : NBSubscriber<Result<HolderData>?>() {
                override fun onNext(result: Result<HolderData>?) {
                    dataLoaded = true
                    // On a response that is not a success, the last cached holderData is rebound,
                    // which may be null and then shows the empty view.
                    if (result?.isNewSuccess == true) {
                        bindHolderData(result.data)
                    } else {
                        if (holderData != null) {
                            bindHolderData(holderData)
                        } else {
                            bindHolderData(null)
                        }
                    }
                }

                override fun onApiError(e: NBException?) {
                    super.onApiError(e)
                    // An API error stops profit reporting; with cached data the list is rebound,
                    // otherwise the error view is shown and the host receives null.
                    dataLoaded = false
                    if (holderData != null) {
                        bindHolderData(holderData)
                    } else {
                        showErrorState()
                        holderCallback?.invoke(null)
                    }
                }
            }
        )
    }

    /**
     * 刷新数据
     */
    fun notifyAdapterChanged(position: Int = -1) {
        // With a sort configured the position argument is ignored: sortOrder 0 or 3 only refreshes
        // all rows, any other order passes the state to the adapter to re-sort.
        if (sortConfig != null) {
            if (sortConfig?.sortOrder == 0 || sortConfig?.sortOrder == 3) {
                adapter.notifyDataSetChanged()
            } else {
                adapter.setSortState(sortConfig)
            }
            return
        }
        // The default of -1 means refresh every row; a non-negative index refreshes one row.
        if (position < 0) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemChanged(position)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the fetch, pending profit update and quote stream; the poll timer and EventBus
        // registration are handled by unsubscribeAll.
        unsubscribe(holderSubscription)
        unsubscribe(pnlSubscription)
        cancelQuoteSub(quoteSubscriber)
    }

    companion object {
        /**
         * Read as microseconds by refreshPnl.
         */
        private const val PNL_INTERVAL = 20L
    }
}
