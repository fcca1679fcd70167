/*
 * Shows a stock's intraday chart or one of three K-line charts, chosen from a tab layout. Callers
 * drive it through updateCategory, which rebuilds the tabs, fetches a CategoryChart provider for
 * the category and wires the touch handlers. It then runs refreshData, which resubscribes the
 * quote socket and requests data. Loaded data returns through onDataLoaded and pushed quotes
 * through onQuoteUpdate, and both route by lineType to refreshAvgChart or refreshKlineChart. Each
 * chart view is inflated from its ViewStub the first time it is shown and is then only switched
 * between VISIBLE and GONE. lineType, indicatorName and fqType are shared state read by every load
 * and refresh, so they must be set before requestQuote runs.
 */
package com.soltetec.newstar.module.ai.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortevio.logutil.Logger
import com.nortevio.stock.chart.callback.CategoryChart
import com.nortevio.stock.chart.callback.ChartView2
import com.nortevio.stock.chart.callback.QuoteUpdateCallback
import com.nortevio.stock.chart.interaction.ChartGestureHandler
import com.nortevio.stock.chart.interaction.ChartHelper
import com.nortevio.stock.chart.interaction.ChartLifecycleListener
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QueryType
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.model.TimerAxis
import com.nortevio.stock.chart.util.QuoteDataUtil
import com.nortevio.stock.chart.view.AvgChartView
import com.nortevio.stock.chart.view.KlineChartView
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder
import com.nortevio.stock.chart.view.chartdata.TrendChart
import com.nortevio.stock.chart.widget.AvgMarkView
import com.nortevio.stock.chart.widget.KlineMarkView
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mikephil.charting.charts.BarLineChartBase
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.support.widget.TabItem
import com.sina.ggt.sensorsdata.SensorsDataHelper
import org.jetbrains.anko.runOnUiThread

/**
 * Registers itself with the data provider and with both gesture handlers, so most overrides below
 * are reached from those objects rather than from callers.
 */
@NBSInstrumented
class AiStockIndexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ChartView2, QuoteUpdateCallback, ChartTouchHandler.ScrollListener, PopupListener, ChartLifecycleListener {
    /**
     * Holds the most recently pushed quote, which is also handed to the K-line adapter as its
     * previous quote.
     */
    private var quoteData: QuoteData? = null
    /**
     * Null until updateCategory runs. onNearStart dereferences it with !!, so a near-start event
     * before a category is set throws.
     */
    private var categoryInfo: CategoryInfo? = null
    private lateinit var tabLayout: CommonTabLayout
    private lateinit var avgMarkView: AvgMarkView
    private lateinit var avgChartAdapter: TrendChart
    private lateinit var klineChartAdapter: ChartDataBuilder
    /**
     * Assigned only in initChartDataProvider. Tab taps, requestQuote and the refresh methods all
     * need setupCategory to have run first.
     */
    private lateinit var chartQuoteDataProvider: CategoryChart
    /**
     * Null until first shown. The null check in showAvgChart doubles as the "stub not yet
     * inflated" flag.
     */
    private var avgChartView: AvgChartView<TrendChart>? = null
    private var klineChartView: KlineChartView<ChartDataBuilder>? = null
    /**
     * Tracks the K-line count, visibleCount and the startIndex/endIndex window that
     * refreshKlineChart applies to the adapter.
     */
    private lateinit var gestureListener: ChartTouchHandler
    private lateinit var avgChartGestureListener: ChartGestureHandler
    /**
     * Replaced on every resubscribeQuote after the previous subscription is finished.
     */
    private var quoteSubscriber: SubscriberRegistry? = null
    /**
     * Null means not built yet. It is built on the first successful load or the first failure,
     * from the category's bondCategory.
     */
    private var timerAxis: TimerAxis? = null
    private var lineType: LineType = LineType.avg
    private var indicatorName: String = "VOLUME"
    /**
     * Not reassigned anywhere here, so every load and every getQuoteList uses QFQ.
     */
    private var fqType: FQType = FQType.QFQ
    companion object {
        /**
         * onTabSelect reads this map with !!, so each LineType a tab can produce needs an entry;
         * these four cover exactly those tabs.
         */
        private val lineTypeIndexMap: Map<LineType, String> = mapOf(
            LineType.avg to "VOLUME",
            LineType.k1d to "MA",
            LineType.k1w to "MA",
            LineType.k1M to "MA"
        )

        val indexMap: Map<LineType, String>
            get() = lineTypeIndexMap
    }

    init {
        // Passing this as the root attaches the layout's children to this view, which lets the
        // later findViewById calls on this find them.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_ai_stock_index, this)
        bindViews(view)
    }

    /**
     * categoryInfo must be set before this runs, since the provider is fetched for it. Push stays
     * paused until refreshData calls setRealtimeEnabled(false), and the quote listener added here does
     * nothing; refreshData registers this view as the real one.
     */
    private fun initChartDataProvider() {
        chartQuoteDataProvider = CategoryChart.getInstance(categoryInfo)
        chartQuoteDataProvider.apply {
            setLineType(this@AiStockIndexView.lineType)
            addDataListener(this@AiStockIndexView)
            addQuoteListener(QuoteUpdateCallback {
            })
            setLineType(this@AiStockIndexView.lineType)
            pauseQuotePush()
        }
    }

    private fun bindViews(view:View) {
        tabLayout = view.findViewById(com.soltetec.uranus.R.id.tab_layout)
        avgMarkView = view.findViewById(com.soltetec.uranus.R.id.avg_mark_view)
        // Adapters exist before any chart stub is inflated. setupCategory replaces them when
        // isUpdate is false.
        avgChartAdapter = TrendChart(context!!)
        klineChartAdapter = ChartDataBuilder(context!!)
    }

    /**
     * setupCategory appends four tabs on every call, so updateCategory clears this list first to
     * avoid duplicated tabs.
     */
    var tabEntitys: ArrayList<CustomTabEntity> = ArrayList()
    private val tabTitles = arrayOf("分时", "日K", "周K", "月K")

    /**
     * Stores the category, rebuilds tabs, provider and gesture handlers. With isUpdate true the
     * existing adapters and their data are kept; with false new adapters are created.
     */
    private fun setupCategory(ctg: CategoryInfo?, isUpdate: Boolean) {
        categoryInfo = ctg
        for (i in tabTitles.indices) {
            tabEntitys.add(TabItem(tabTitles[i], 0, 0))
        }
        tabLayout.setTabData(tabEntitys)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Positions map 0 to intraday, 1 to day, 2 to week, and any other position falls
                // through to month.
                lineType = when (position) {
                    0 -> LineType.avg
                    1 -> LineType.k1d
                    2 -> LineType.k1w
                    else -> LineType.k1M
                }

                // This gives VOLUME for the intraday tab and MA for the three K-line tabs.
                indicatorName = indexMap[lineType]!!
                // The provider's line type is set before requestQuote so the load targets the new
                // tab. Toggling first inflates the chart if it is needed.
                chartQuoteDataProvider.setLineType(lineType)
                toggleChartVisibilityOnUi()
                requestQuote()
                //神策埋点
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_kechuangban_index_button")
                    .withParam("button_name", "fenshi")
                    .track()
            }

            override fun onTabReselect(position: Int) {
            }

        })

        // Must come after categoryInfo is assigned above, because the provider is fetched for that
        // category.
        initChartDataProvider()
        if (!isUpdate) {
            avgChartAdapter = TrendChart(context!!)
            klineChartAdapter = ChartDataBuilder(context!!)
        }
        // Visible candle count is screen width in dp divided by 7. For example, 1080 px at density
        // 3 gives 360 dp / 7 = 51.4, which truncates to 51.
        gestureListener = ChartTouchHandler().apply {
            setScrollCallback(this@AiStockIndexView)
            setDataListener(this@AiStockIndexView)
            setScrollListener(this@AiStockIndexView)
            //设置当前展示的K线数量
            setVisibleCount((this@AiStockIndexView.context!!.resources.displayMetrics.widthPixels.toFloat() / this@AiStockIndexView.context!!.resources.displayMetrics.density / 7F).toInt())
        }
        // On the first setup the K-line view does not exist yet and this does nothing;
        // showKlineChart attaches the handler when it inflates. Later calls attach the newly built
        // handler to the existing view.
        klineChartView?.setOnChartGestureListener(gestureListener)
        // The intraday chart gets its own handler, attached only when showAvgChart first inflates
        // the view.
        avgChartGestureListener = ChartGestureHandler().apply {
            setChartListener(this@AiStockIndexView)
            setClearOnRelease(false)
        }

        // lineType survives updateCategory, so the previously selected tab's chart is shown again.
        toggleChartVisibilityOnUi()
    }

    /**
     * 隐藏/显示分时和K线图
     */
    private fun toggleChartVisibilityOnUi() {
        // Anko's runOnUiThread lets this be called from any thread; the view changes then happen
        // on the main thread.
        context.runOnUiThread {
            when (lineType) {
                LineType.avg -> {
                    showAvgChart()
                    klineChartView?.visibility = View.GONE
                }
                else -> {
                    showKlineChart()
                    avgChartView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 初始化分时View
     */
    private fun showAvgChart() {
        if (avgChartView == null) {
            // A ViewStub can inflate only once. The adapter gets its category and axis before it
            // is attached to the chart.
            findViewById<ViewStub>(R.id.vstub_avg).inflate()
            avgChartAdapter.setCategoryInfo(categoryInfo)
            //设置当前 依赖productType的配置信息
            avgChartAdapter.setTimerAxis(timerAxis)

            avgChartView = findViewById<AvgChartView<TrendChart>>(R.id.avg_chart).apply {
                setOnChartGestureListener(avgChartGestureListener)
                setChartAdapter(avgChartAdapter)
            }
        } else {
            // timerAxis may have been built after the first inflate, so it is passed again on
            // every show.
            avgChartAdapter.setTimerAxis(timerAxis)
            avgChartView?.visibility = View.VISIBLE
        }
        updateAvgMarkView()
    }

    /**
     * 初始化K线View
     */
    private fun showKlineChart() {
        if (klineChartView == null) {
            // Same one-time inflate as the intraday chart. Here the gesture handler is attached as
            // well, because setupCategory could not reach a view that did not exist yet.
            findViewById<ViewStub>(R.id.vstub_kline).inflate()
            klineChartView = findViewById<KlineChartView<ChartDataBuilder>>(R.id.kline_chart)
            klineChartView?.setOnChartGestureListener(gestureListener)
            //设置当前 依赖productType的配置信息
            klineChartAdapter.setTimerAxis(timerAxis)
            klineChartAdapter.setCategoryInfo(categoryInfo)
            klineChartView?.setChartAdapter(klineChartAdapter)
            klineChartView?.setDrawLineLabel(true)

        } else {
            klineChartAdapter.setTimerAxis(timerAxis)
            klineChartView?.visibility = View.VISIBLE
        }
        updateKlineMarkView()
    }

    private fun onKlineRefreshed() {
    }

    // ===================== quote ======================
    private fun updateTimerAxis() {
        // A null categoryInfo passes a null bondCategory through.
        timerAxis = TimerAxis.buildFromBondCategory(categoryInfo?.bondCategory, true)
    }

    /**
     * Order matters: the socket is resubscribed, preClose is refreshed from exchange statistics,
     * this view is registered as data and quote listener, and only then is the NORMAL load
     * requested.
     */
    fun refreshData() {
        // 刷新行情为实时行情
        resubscribeQuote()
        // preClose is overwritten only when both the exchange lookup and its statistics are
        // non-null; otherwise the existing value stays.
        NBApplication.getInstance().fillStockExchange(categoryInfo?.stock)?.statistics?.let {
            categoryInfo?.preClose = it.preClosePrice.toFloat()
        }
        if (chartQuoteDataProvider != null) {
            chartQuoteDataProvider.addDataListener(this)
            chartQuoteDataProvider.addQuoteListener(this)
            chartQuoteDataProvider.setRealtimeEnabled(false)
        } else {
            initChartDataProvider()
        }
        requestQuote()
    }

    // ===================== quote ======================
    /**
     * 重订阅行情，避免切换后多次订阅
     */
    private fun resubscribeQuote() {
        // The old subscription ends at once and the new one is created 200 ms later on this view's
        // handler.
        quoteSubscriber?.finishAll()
        postDelayed({
            quoteSubscriber = QuoteSocketHelper.subscribeQuote(categoryInfo?.stock)
        }, 200)
    }

    /**
     * 更新行情数据
     */
    override fun onQuoteUpdate(quote: QuoteData?) {
        Logger.debugWithTag("AiStockIndexFragment", "onQuotePriceChanged")
        quoteData = quote
        // The adapter receives every quote, even while the intraday chart is showing.
        klineChartAdapter.setPreviousQuote(quoteData)

        // Only LineType.avg redraws here; other types that isAvgType accepts do nothing.
        if (QuoteDataUtil.isAvgType(lineType)) {
            // 分时
            if (lineType == LineType.avg) {
                refreshAvgChart()
            }
        } else {
            // K线
            refreshKlineChart(QueryType.FUTURE)
            if (lineType == LineType.k1d && indicatorName == "DK") {
                chartQuoteDataProvider.loadData(lineType, QueryType.FUTURE, FQType.QFQ)
            }
            if (QuoteDataUtil.isMinuteType(lineType)) {
                chartQuoteDataProvider.loadData(lineType, QueryType.FUTURE, FQType.QFQ)
            }
        }
    }

    /**
     * 刷新分时数据
     */
    private fun refreshAvgChart() {
        if (lineType != LineType.avg) return
        // A null list leaves the chart as it is.
        chartQuoteDataProvider.getQuoteList(LineType.avg, fqType)?.let {
            avgChartAdapter.setData(it, categoryInfo, LineType.avg)
        }
    }

    /**
     * 刷新K线数据
     */
    private fun refreshKlineChart(queryType: QueryType) {
        chartQuoteDataProvider.getQuoteList(lineType, fqType)?.let {
            val count = it.size
            var currentQueryType: QueryType = queryType
            // A zero count means the handler was never reset, so the first data is treated as a
            // full load even if it came as FUTURE. That path sets the adapter's max count to
            // visibleCount and resets the handler to the list size.
            if (gestureListener.count == 0) {
                currentQueryType = QueryType.NORMAL
            }
            when (currentQueryType) {
                QueryType.NORMAL -> {
                    klineChartAdapter.setMaxCount(gestureListener.visibleCount)
                    gestureListener.reset(count)
                }
                // FUTURE only records the new total. HISTORY lets the handler adjust for the
                // longer list through onCountChanged.
                QueryType.FUTURE -> // 推送or实时价格数据，也需更新一下手势数据
                    gestureListener.count = count
                QueryType.HISTORY -> gestureListener.onCountChanged(count)
            }
            // The window is applied before the data so the adapter draws the current slice.
            klineChartAdapter.setRange(gestureListener.startIndex, gestureListener.endIndex)
            // FUTURE updates the existing series, while NORMAL and HISTORY replace all of it.
            if (currentQueryType == QueryType.FUTURE) {
                // 更新实时数据
                klineChartAdapter.updateData(it, categoryInfo, lineType, indicatorName, fqType)
            } else {
                // 历史数据
                klineChartAdapter.setQuoteData(it, categoryInfo, lineType, indicatorName, fqType)
            }
            onKlineRefreshed()
        }
    }

    /**
     * 绑定分时Pop相关View
     */
    private fun updateAvgMarkView() {
        avgChartView?.let {
            if (lineType == LineType.avg) {
                // Binding happens on every show, and only while the intraday tab is selected.
                avgMarkView.bindChart(it, true)
            }
        }
    }

    /**
     * 绑定K线Pop相关View
     */
    private fun updateKlineMarkView() {
        klineChartView?.let {
            if (lineType != LineType.avg) {
                // The mark view is looked up each time and pointed at the current K-line view,
                // with the category's quotationType.
                findViewById<KlineMarkView>(R.id.kline_mark_view).apply {
                    chartView = it
                    setType(categoryInfo?.quotationType)
                }
            }
        }
    }

    /**
     * Always a NORMAL load for the current lineType and fqType; results arrive in onDataLoaded.
     */
    private fun requestQuote() = chartQuoteDataProvider.loadData(lineType, QueryType.NORMAL, fqType)

    /*
     * 更新k线tab
     */
    fun updateCategory(category: CategoryInfo?, isUpdate: Boolean) {
        // preClose is set on the incoming category before setupCategory stores it. refreshData
        // repeats this lookup for the same object.
        NBApplication.getInstance().fillStockExchange(category?.stock)?.statistics?.let {
            category?.preClose = it.preClosePrice.toFloat()
        }
        //清除之前tab
        tabEntitys.clear()
        setupCategory(category, isUpdate)
        refreshData()
    }

    override fun isActive(): Boolean {
        return false
    }

    override fun onChartAttached(chartView: BarLineChartBase<*>?) {
        ChartHelper.unbindChart(this, chartView)
    }

    override fun onChartDetached(chartView: BarLineChartBase<*>?) {
        ChartHelper.bindChart(this, chartView)
    }

    override fun onCancel() {
        // onCancel and onReset stop ancestors from intercepting touches while the chart handles a
        // gesture; onRefresh and onFinish release them again.
        findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(true)
    }

    /**
     * 数据加载失败：更新时间轴或无数据图
     */
    override fun onDataFailed(
        categoryId: String,
        lineType: LineType,
        queryType: QueryType,
        fqType: FQType
    ) {
        // The first failure while the axis is missing only builds the axis. Later failures update
        // the empty image, hiding it for intraday and showing it for K-lines.
        if (timerAxis == null) {
            updateTimerAxis()
        }else{
            updateEmptyView()
        }
    }

    private fun updateEmptyView() {
        // iv_empty may be absent from the inflated layout, so it is checked before use.
        if (findViewById<ImageView>(R.id.iv_empty) != null) {
            if (LineType.avg == lineType) {
                findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
            }
        }
    }
    /*
     * 更新数据
     */
    override fun onDataLoaded(
        data: List<QuoteData>?,
        categoryId: String?,
        lineType: LineType?,
        queryType: QueryType?,
        fqType: FQType?
    ) {
        // Drops stale callbacks. For example, a late day-K response that arrives after switching
        // to the week tab fails the lineType check and is ignored.
        if (categoryInfo?.id == categoryId && this.lineType == lineType) {
            context.runOnUiThread {
                //若第一次请求成功后推送没有更新的话，若还没有图表数据，显示无数据图
                if (data == null
                    || (queryType == QueryType.FUTURE && data.isEmpty())
                ) {
                    return@runOnUiThread
                } else if (queryType != QueryType.FUTURE && data.isEmpty()) {
                    updateEmptyView()
                } else {
                    //有数据，移除无数据图
                    if (findViewById<ImageView>(R.id.iv_empty)!=null) {
                        findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
                    }
                    // The axis is built before toggling so that showAvgChart and showKlineChart
                    // hand it to the adapters.
                    if (timerAxis == null) {
                        updateTimerAxis()
                    }
                    toggleChartVisibilityOnUi()
                    //更新图表数据
                    if (this@AiStockIndexView.lineType == LineType.avg) {
                        refreshAvgChart()
                    } else {
                        // The received queryType decides whether the K-line handler resets,
                        // extends history or just updates its count.
                        refreshKlineChart(queryType!!)
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(false)
    }

    override fun onReset() {
        findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(true)
    }

    override fun onFinish(isGestureStart: Boolean) {
        findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(false)
    }

    override fun onLineChanged(lineType: LineType?, fqType: FQType?) {
        // Reloads only when the event matches the current line and adjustment type.
        if (lineType == this.lineType && fqType == this.fqType) {
            chartQuoteDataProvider.loadData(this.lineType, QueryType.NORMAL, fqType)
        }
    }

    override fun onNearStart() {
        // History paging happens only for day-type lines, category type 0, and while the provider
        // reports the pair as not fully loaded.
        if (QuoteDataUtil.isDayType(lineType) && categoryInfo!!.type == 0 && !chartQuoteDataProvider.isLoaded(
                lineType,
                fqType
            )
        ) {
            chartQuoteDataProvider.loadData(lineType, QueryType.HISTORY, fqType)
        }
    }

    override fun onReachEnd() {

    }
}
