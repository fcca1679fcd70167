/*
 * Shows one technical stock-selection strategy as a header (icon, description, tags) above a
 * horizontally scrollable list of stocks, with live quotes for those stocks. createView must run
 * first, because viewBinding is lateinit; onViewCreated then wires the list, and bindData fills
 * it. bindData copies the stock list into stockInfos and Stock objects and subscribes those to
 * quote socket pushes. StockItem and StockInfoEvent bus events are matched against stockInfos by
 * market (ignoring case) and code, and the matching row is refreshed. Taps open stock analysis or
 * toggle the watch list, and release ends the socket subscription and bus registration.
 */
package com.soltetec.newstar.module.techstockselect

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.android.kotlin.ext.getStringText
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.databinding.DelegateSmartStockPoolListBinding
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.module.techstockselect.adapter.SmartStockAdapter
import com.soltetec.newstar.module.techstockselect.stockanalysis.StockAnalysisActivity
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.StockInfoEvent
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.data.techstockselect.StockInfo
import com.sina.ggt.httpprovider.data.techstockselect.TechnologySubInfo
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 智能选股-个股列表代理方法
 */
class SmartStockPoolFragment(
    val activity: FragmentActivity,
    type: Int,
    tradeDay: Long?
) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * Set only in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: DelegateSmartStockPoolListBinding

    /**
     * Quote-subscription keys built from the last non-empty list, cleared and rebuilt on each such
     * bindData.
     */
    private val stocks = ArrayList<Stock>()

    /**
     * Same list object that is handed to adapter.setNewData, so an index here is also the adapter
     * position used by the refresh calls.
     */
    private var stockInfos = listOf<StockInfo>()

    /**
     * Null until the first non-empty bindData; replaced on each later one.
     */
    private var registry: SubscriberRegistry? = null

    /**
     * Created on first use in setupRecyclerView; the click listener captures the constructor's
     * type and tradeDay.
     */
    private val adapter: SmartStockAdapter by lazy {
        SmartStockAdapter().apply {
            setOnItemChildClickListener { adapter, view, position ->
                val stockInfo = adapter.data[position] as StockInfo
                // Analytics source for the analysis page, e.g. type 2 gives "gbd"; any other type
                // gives an empty string.
                val source = when (type) {
                    1 -> "qjh"
                    2 -> "gbd"
                    3 -> "wjz"
                    else -> ""
                }
                when (view.id) {
                    // Any of these five cells in a row opens the analysis page.
                    R.id.tv_code, com.soltetec.uranus.R.id.tv_name, R.id.tv_select_price,
                    com.soltetec.uranus.R.id.tv_percent, com.soltetec.uranus.R.id.tv_price -> {
                        SensorsBaseEvent.onEvent(
                            "enter_ggfx_page",
                            "source",
                            source
                        )
                        // Written onto the shared list item before building the intent, so the
                        // analysis page receives this pool's trading day.
                        stockInfo.tradeDay = tradeDay
                        activity.startActivity(
                            StockAnalysisActivity.createIntent(
                                activity,
                                stockInfo
                            )
                        )
                    }
                    R.id.iv_add_optional -> {

                        // Shadows the outer source with the watch-list tracking values, e.g. type
                        // 3 gives "jsxg_wjz".
                        val source = when (type) {
                            1 -> "jsxg_qjh"
                            2 -> "jsxg_gbd"
                            3 -> "jsxg_wjz"
                            else -> ""
                        }
                        toggleOptional(stockInfo, source)
                    }
                }
            }
        }
    }

    /**
     * Builds a Stock key from market, name and code, then adds it if absent and capacity allows,
     * or removes it if present; both outcomes refresh the row's icon.
     */
    private fun toggleOptional(stockInfo: StockInfo, source: String) {
        val stock = Stock().apply {
            market = stockInfo.market
            name = stockInfo.secuName
            symbol = stockInfo.secuCode
        }
        if (!OptionalStockManager.isOptional(stock)) {
            if (!OptionalStockManager.canAddStock()) {
                ToastUtils2.showToast(getStringText(activity, R.string.add_stock_failed))
                return
            } else {
                // Exchange is filled only when market is set and exchange is blank, e.g. a
                // Shanghai stock gets "SHA"; stocks matching neither converter check keep an empty
                // exchange.
                if (!TextUtils.isEmpty(stock.market) && TextUtils.isEmpty(stock.exchange)) {
                    if (StockConverter.isShStock(stock)) stock.exchange = "SHA"
                    if (StockConverter.isSzStock(stock)) stock.exchange = "SZA"
                }
                OptionalStockManager.addStockAndTrack(
                    stock,
                    source,
                    StockConverter.getStockKey(stock)
                )
                ToastUtils2.showToast(getStringText(activity, R.string.text_added))
                refreshOptionalState(stockInfo)
            }
        } else {
            OptionalStockManager.removeStock(stock)
            ToastUtils2.showToast(getStringText(activity, R.string.text_removed))
            // 刷新optional状态
            refreshOptionalState(stockInfo)

            // Only removal is tracked here; the add path is tracked inside addStockAndTrack.
            SensorsDataHelper
                .SensorsDataBuilder("NativeAppClick")
                .withElementContent("delete_stock")
                .withParam("source", source)
                .withParam("type", "hushen")
                .track()
        }
    }

    private fun setupRecyclerView() {
        viewBinding.rvSmartStock.adapter = adapter
        // The header scroll view drives every row, so scrollAllTo keeps all rows at the header's
        // horizontal offset.
        adapter.bindScrollView(viewBinding.scrollView)
        viewBinding.scrollView.setScrollListener(object : NewHorizontalScrollView.OnScrollChangedListener {
            override fun onScrollChanged(
                l: Int,
                t: Int,
                oldl: Int,
                oldt: Int
            ) {
                // The indicator hides once the offset passes 120, e.g. l = 121 hides it and l =
                // 120 shows it.
                if (l > 120) {
                    viewBinding.ivIndicator.visibility = View.INVISIBLE
                } else {
                    viewBinding.ivIndicator.visibility = View.VISIBLE
                }
                adapter.scrollAllTo(l)
            }
        })
    }

    private fun updateSubscription(stocks: List<Stock>) {
        // An empty list keeps the existing subscription; otherwise the old one is finished before
        // subscribing, so one registry is active at a time.
        if (stocks.isNotEmpty()) {
            finishRegistry(registry)
            registry = QuoteSocketHelper.subscribeStocks(stocks)
        }
    }

    private fun finishRegistry(subscriber: SubscriberRegistry?) {
        subscriber?.finishAll()
    }

    private fun iconRes(type: Int?): Int {
        return when(type) {
            // Null or unknown titleCode falls back to the same icon as code 1.
            1 -> R.mipmap.ic_short_term_sniping
            2 -> R.mipmap.ic_band_nuggets
            3 -> R.mipmap.ic_value_selection
            else -> R.mipmap.ic_short_term_sniping
        }
    }

    private fun refreshOptionalState(stockInfo: StockInfo) {
        // The return inside the inline forEach leaves the whole function, so only the first
        // matching row is refreshed.
        stockInfos.forEach {
            if (it.market.equals(stockInfo.market, true) && it.secuCode == stockInfo.secuCode) {
                adapter.refreshOptionalIcon(stockInfos.indexOf(it))
                return
            }
        }
    }

    fun release() {
        finishRegistry(registry)
        unregister()
    }

    /**
     * Registers on the bus on every call. A null subInfo only registers and syncs scroll. A null
     * or empty stockList shows the empty view but leaves stockInfos, stocks and the subscription
     * from the previous bind in place.
     */
    fun bindData(subInfo: TechnologySubInfo?) {
        register()
        adapter.syncScrollPosition()
        subInfo?.apply {
            viewBinding.ivTitle.setImageResource(iconRes(this.titleCode))
            viewBinding.tvDesc.text = this.content
            this.tags?.also {
                viewBinding.tagView.setTagView(it)
            }
            if (this.stockList.isNullOrEmpty()) {
                viewBinding.rvSmartStock.setGone()
                viewBinding.tvEmptyView.setVisible()
            } else {
                viewBinding.rvSmartStock.setVisible()
                viewBinding.tvEmptyView.setGone()
                adapter.setNewData(this.stockList)
                this.stockList?.also {
                    stockInfos = it
                    stocks.clear()
                    // One Stock per StockInfo, in the same order, keyed by market, name and code.
                    for (i in it.indices) {
                        stocks.add(Stock().apply {
                            market = it[i].market
                            name = it[i].secuName
                            symbol = it[i].secuCode
                        })
                    }
                }
                updateSubscription(stocks)
            }
        }
    }

    override fun onViewCreated(rootView: View, savedBundle: Bundle?) {
        super.onViewCreated(rootView, savedBundle)
        setupRecyclerView()
    }

    /**
     * Delivered on the main thread, so the adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChartEvent(event: StockInfoEvent) {
        val cStockInfo = event.stockInfo
        stockInfos.forEach {
            if (it.market.equals(
                    cStockInfo.market,
                    true
                )
                && it.secuCode == cStockInfo.secuCode
            ) {
                adapter.refreshChart(stockInfos.indexOf(it))
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        val stock = event.stock
        stockInfos.forEach {
            // The pushed Stock is matched by symbol against secuCode and stored on the row before
            // its wave is redrawn.
            if (it.market.equals(event.stock.market, true) && it.secuCode == stock.symbol) {
                it.stock = stock
                adapter.refreshWave(stockInfos.indexOf(it))
                return
            }
        }
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DelegateSmartStockPoolListBinding.inflate(inflater)
        return viewBinding.root
    }
}
