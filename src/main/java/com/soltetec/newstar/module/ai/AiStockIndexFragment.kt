/*
 * Shows a stock index chart with four tabs (intraday trend, then daily, weekly and monthly
 * candlesticks), using the category info read from the fragment arguments. A quote data provider
 * obtained per category loads quote lists and calls back onDataLoaded, which drops results for
 * other categories or line types. It then either refreshes the trend adapter or passes the list to
 * the candlestick adapter, with the touch handler deciding which index range is visible. Each
 * chart view is inflated from its view stub the first time its tab is shown. initViews creates the
 * adapters, handlers and provider listener, so it must run before any data callback arrives.
 */
package com.soltetec.newstar.module.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.nortevio.logutil.Logger
import com.nortevio.stock.chart.callback.ChartView2
import com.nortevio.stock.chart.callback.CategoryChart as GGTQuoteDataProvider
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
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mikephil.charting.charts.BarLineChartBase
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.support.widget.TabItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_ai_stock_index.*

@NBSInstrumented
class AiStockIndexFragment : Fragment(), ChartView2, QuoteUpdateCallback, ChartTouchHandler.ScrollListener,
    PopupListener, ChartLifecycleListener {

    /**
     * 当前行情数据
     */
    private var quoteData : QuoteData? = null
    /**
     * 上个界面传过来的数据
     */
    private var categoryInfo: CategoryInfo? = null
    // Obtained through getInstance with the category, so other screens may share it; that is why
    // onDataLoaded checks the category id and line type before using a result.
    private lateinit var chartQuoteDataProvider : GGTQuoteDataProvider
    private lateinit var avgChartAdapter : TrendChart
    private lateinit var klineChartAdapter : ChartDataBuilder
    private var timerAxis : TimerAxis? = null
    private var avgChart : AvgChartView<TrendChart>? = null
    private var klineChart : KlineChartView<ChartDataBuilder> ? = null
    // Tracks the candlestick scroll window: count, visible count and start and end index;
    // loadKlineData reads the range from it.
    private lateinit var gestureListener : ChartTouchHandler
    private lateinit var avgChartGestureListener : ChartGestureHandler
    // Holds the current socket subscription; subscribeStock replaces it after a delay and
    // unSubscribeStock finishes it.
    private var stockSubscriber: SubscriberRegistry? = null
    private val tabTitles = arrayOf("分时", "日K", "周K", "月K")
    private val tabItems = ArrayList<CustomTabEntity>()
    // Changed only by the tab listener; most callbacks compare against it to ignore stale or
    // unrelated data.
    private var lineType = LineType.avg
    // The default indicator for the current line type; the !! means every line type selectable in
    // the tabs must have an entry in lineIndexNames.
    private var indicatorName = lineIndexNames[lineType]!!
    private var fqType : FQType = FQType.QFQ

    private fun buildTimerAxis() {
        timerAxis = TimerAxis.buildFromBondCategory(categoryInfo?.bondCategory, true)
    }

    // Finishes the previous subscription at once, but opens the new one 200 ms later on the view's
    // queue; if the view is null, the task is never posted and no subscription is made.
    private fun subscribeStock() {
        stockSubscriber?.finishAll()
        val task = Runnable {
            stockSubscriber = QuoteSocketHelper.subscribeQuote(categoryInfo?.stock)
        }
        view?.postDelayed(task, 200)
    }

    private fun unSubscribeStock() {
        stockSubscriber?.finishAll()
        Logger.debugWithTag("AiStockIndexFragment", "unSubscribeStock")
    }

    // Does nothing outside trend mode, and skips the update when the provider has no list yet.
    private fun refreshAvgData() {
        if (lineType == LineType.avg) {
            //分时数据
            val avgList = chartQuoteDataProvider.getQuoteList(LineType.avg, fqType)
            if (avgList != null) {
                avgChartAdapter.setData(avgList, categoryInfo, LineType.avg)
            }
        }
    }

    // Called after each data load or quote push; it resizes the touch handler's window to the new
    // list size and then gives the adapter the range and the list.
    private fun loadKlineData(queryType : QueryType) {
        val list = chartQuoteDataProvider.getQuoteList(lineType, fqType)
        if (list != null) {
            val size = list.size
            // With an empty window there is nothing to extend, so any query type is handled as a
            // first load. For example, a FUTURE push that arrives before any NORMAL data takes the
            // reset path.
            val queryTypeValue = if (gestureListener.count == 0) QueryType.NORMAL else queryType
            if (queryTypeValue == QueryType.NORMAL) {
                // A first load caps the adapter at the visible count and resets the window to the
                // full size. A FUTURE push only updates the count, and a HISTORY load goes through
                // onCountChanged, so the window can adjust for older items.
                klineChartAdapter.setMaxCount(gestureListener.visibleCount)
                gestureListener.reset(size)
            } else if (queryTypeValue == QueryType.FUTURE) {
                gestureListener.setCount(size)
            } else if (queryTypeValue == QueryType.HISTORY) {
                gestureListener.onCountChanged(size)
            }
            val start = gestureListener.startIndex
            val end = gestureListener.endIndex
            klineChartAdapter.setRange(start, end)
            // Incremental pushes go through updateData; every other query replaces the adapter's
            // data with setQuoteData.
            if (queryTypeValue == QueryType.FUTURE) {
                klineChartAdapter.updateData(list, categoryInfo, lineType, indicatorName, fqType)
            } else {
                klineChartAdapter.setQuoteData(
                    list,
                    categoryInfo,
                    lineType,
                    indicatorName,
                    fqType
                )
            }
            notifyDataReady()
        }
    }

    private fun updateAvgMarkView() {
        // Copied to a local so the null check smart-casts the mutable property.
        val avgChart = avgChart
        if (lineType == LineType.avg && avgChart != null) {
            avg_mark_view.bindChart(avgChart, true)
        }
    }

    private fun updateKlineMarkView() {
        val klineChart = klineChart
        if (lineType != LineType.avg && klineChart != null) {
            kline_mark_view.setChartView(klineChart)
            kline_mark_view.setType(categoryInfo?.quotationType)
        }
    }

    private fun requestNormalData() {
        chartQuoteDataProvider.loadData(lineType, QueryType.NORMAL, fqType)
    }

    // The stub can be inflated only once, so the null check on avgChart decides between first-time
    // setup and simply making the chart visible again. The adapter receives the category and time
    // axis before it is attached.
    private fun showAvgChart() {
        if (avgChart == null) {
            vstub_avg.inflate()

            avgChartAdapter.run {
                setCategoryInfo(categoryInfo)
                setTimerAxis(timerAxis)
            }

            avgChart = view?.findViewById(R.id.avg_chart)
            avgChart!!.setOnChartGestureListener(avgChartGestureListener)
            avgChart!!.setChartAdapter(avgChartAdapter)
        } else {
            avgChartAdapter.setTimerAxis(timerAxis)
            avgChart!!.visibility = View.VISIBLE
        }
        updateAvgMarkView()
    }

    // Must run after the view exists, because it uses the synthetic tab_layout. When isUpdate is
    // true, the existing adapters are kept and only the handlers and provider are set up again.
    private fun initViews(ctg: CategoryInfo?, isUpdate : Boolean) {
        this.categoryInfo = ctg
        for (tabTitle in tabTitles) {
            tabItems.add(TabItem(tabTitle, 0, 0))
        }
        tab_layout.setTabData(tabItems)
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Positions follow tabTitles order; any position past 2 falls through to monthly.
                lineType = when (position) {
                    0 -> LineType.avg
                    1 -> LineType.k1d
                    2 -> LineType.k1w
                    else -> LineType.k1M
                }
                indicatorName = lineIndexNames[lineType]!!
                chartQuoteDataProvider.setLineType(lineType)
                refreshChartVisibility()
                // Switching tabs reloads from scratch with a NORMAL query for the new line type.
                requestNormalData()
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_kechuangban_index_button")
                        .withParam("button_name", "fenshi").track()
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // The provider listener is registered before the adapters exist, so a callback delivered
        // synchronously here would hit uninitialised lateinit adapters.
        initQuoteDataProvider()
        if (!isUpdate) {
            avgChartAdapter = TrendChart(context!!)
            klineChartAdapter = ChartDataBuilder(context!!)
        }

        gestureListener = ChartTouchHandler()
        gestureListener.setScrollCallback(this)
        gestureListener.setDataListener(this)
        gestureListener.setScrollListener(this)

        // About one candle per 7 dp of screen width. For example, 1080 px at density 3 gives 360
        // dp, and 360 / 7 rounds down to 51 visible candles.
        gestureListener.setVisibleCount(
            (context!!.resources.displayMetrics.widthPixels.toFloat() /
                    context!!.resources.displayMetrics.density / 7).toInt()
        )

        avgChartGestureListener = ChartGestureHandler()
        avgChartGestureListener.setChartListener(this)
        // The trend chart's gesture handler keeps its highlight after the finger lifts.
        avgChartGestureListener.setClearOnRelease(false)
        refreshChartVisibility()
    }

    // runOnUiThread runs the block at once when already on the main thread and posts it otherwise.
    // If the fragment has no activity, nothing is shown.
    private fun refreshChartVisibility() {
        activity?.runOnUiThread {
            if (lineType == LineType.avg) {
                showAvgChart()
                klineChart?.visibility = View.GONE
            } else {
                showKlineChart()
                avgChart?.visibility = View.GONE
            }
        }
    }

    private fun showKlineChart() {
        if (klineChart == null) {
            vstub_kline.inflate()
            klineChart = view?.findViewById(R.id.kline_chart)

            klineChart?.setOnChartGestureListener(gestureListener)

            klineChartAdapter.apply {
                setTimerAxis(timerAxis)
                setCategoryInfo(categoryInfo)
            }
            klineChart?.setChartAdapter(klineChartAdapter)
            klineChart?.setDrawLineLabel(true)
        } else {
            klineChartAdapter.setTimerAxis(timerAxis)
            klineChart!!.visibility = View.VISIBLE
        }
        updateKlineMarkView()
    }

    // Quote push is paused while this screen holds the provider; onDestroy resumes it.
    private fun initQuoteDataProvider() {
        chartQuoteDataProvider = GGTQuoteDataProvider.getInstance(categoryInfo)
        chartQuoteDataProvider.setLineType(lineType)
        chartQuoteDataProvider.addDataListener(this)
        chartQuoteDataProvider.addQuoteListener(object : QuoteUpdateCallback {
            override fun onQuoteUpdate(data: QuoteData?) {

            }
        })
        chartQuoteDataProvider.setLineType(lineType)
        chartQuoteDataProvider.pauseQuotePush()
    }

    /**
     * 更新空白提示的显示
     */
    private fun updateEmptyView() {
        // The empty image is hidden in trend mode and shown for any candlestick mode.
        iv_empty?.let {
            if (LineType.avg == lineType) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }
    }

    // Reloads only when the change matches the line type and adjustment type currently shown.
    override fun onLineChanged(lineType: LineType?, fq: FQType?) {
        if (lineType == this.lineType && fq == fqType) {
            chartQuoteDataProvider.loadData(this.lineType, QueryType.NORMAL, fqType)
        }
    }

    override fun onDataLoaded(list: MutableList<QuoteData>?, categoryId: String?, lineType: LineType?, queryType: QueryType?, fqType: FQType?) {
        // Runs off the UI thread, so results for another category or line type are dropped before
        // anything is posted.
        if (categoryInfo?.id != categoryId || this.lineType != lineType) {
            return
        }

        activity?.runOnUiThread {
            // A null list, or an empty FUTURE list, leaves the current chart untouched.
            if (list == null || (queryType == QueryType.FUTURE && list.isEmpty())) {
                return@runOnUiThread
            }

            // An empty NORMAL or HISTORY result shows the empty view instead of the chart.
            if (queryType != QueryType.FUTURE && list.isEmpty()) {
                //显示空的布局
                updateEmptyView()
            } else {
                iv_empty?.visibility = View.GONE
                // The time axis is built lazily on the first non-empty result and kept for later
                // loads.
                if (timerAxis == null) {
                    buildTimerAxis()
                }
                refreshChartVisibility()
                // queryType is force-unwrapped only on the candlestick path.
                if (this.lineType == LineType.avg) {
                    //更新分时
                    refreshAvgData()
                } else {
                    //更新K线
                    loadKlineData(queryType!!)
                }
            }
        }
    }

    // onCancel and onReset stop the parent from intercepting touches, so the chart keeps
    // horizontal drags; onRefresh and onFinish hand touches back to the parent.
    override fun onCancel() {
        chart_parent.requestDisallowInterceptTouchEvent(true)
    }

    // A failure before any axis exists only builds the axis; later failures show the empty view.
    override fun onDataFailed(categoryId: String, lineType: LineType, queryType: QueryType, fqType: FQType) {
        if (timerAxis == null) {
            buildTimerAxis()
        } else {
            updateEmptyView()
        }
    }

    override fun onRefresh() {
        chart_parent.requestDisallowInterceptTouchEvent(false)
    }

    override fun onFinish(isGestureStart: Boolean) {
        chart_parent.requestDisallowInterceptTouchEvent(false)
    }

    // Pushes are applied as FUTURE loads, so the candlestick window keeps its scroll position and
    // only its count grows.
    override fun onQuoteUpdate(data: QuoteData?) {
        Logger.debugWithTag("AiStockIndexFragment", "onQuotePriceChanged")
        quoteData = data
        // The kline adapter receives the quote even while the trend tab is shown.
        klineChartAdapter.setPreviousQuote(quoteData)
        if (QuoteDataUtil.isAvgType(lineType)) {
            if (lineType == LineType.avg) {
                refreshAvgData()
            }
        } else {
            loadKlineData(QueryType.FUTURE)
            // Day lines using the DK indicator and minute lines also request an incremental FUTURE
            // load with QFQ adjustment.
            if (lineType == LineType.k1d &&
                    indicatorName == "DK") {
                chartQuoteDataProvider.loadData(lineType, QueryType.FUTURE, FQType.QFQ)
            }
            if (QuoteDataUtil.isMinuteType(lineType)) {
                chartQuoteDataProvider.loadData(lineType, QueryType.FUTURE, FQType.QFQ)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passes the categoryInfo already read in onCreate; the view exists by now, so the
        // synthetic views are available.
        initViews(categoryInfo, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments. The category has to be stored
        // under the key CategoryInfo.
        categoryInfo = arguments!!.getParcelable("CategoryInfo")
        // Copies the previous close price from the stock statistics into the category; onResume
        // repeats this to pick up a newer value.
        val stock = NBApplication.getInstance2().fillStockExchange(categoryInfo?.stock)
        if (stock != null) {
            val statistics = stock.statistics
            if (statistics != null) {
                categoryInfo?.preClose = statistics.preClosePrice.toFloat()
            }
        }
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name,
            "com.soltetec.newstar.module.ai.AiStockIndexFragment", container)
        val v = inflater.inflate(R.layout.fragment_ai_stock_index, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,
            "com.soltetec.newstar.module.ai.AiStockIndexFragment")
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        unSubscribeStock()
        chartQuoteDataProvider.resumeQuotePush()

    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, this.isVisible)
        super.onPause()
        // Drops the subscription and both listeners while paused and asks the provider to refresh;
        // onResume adds them back.
        unSubscribeStock()
        if (chartQuoteDataProvider != null) {
            chartQuoteDataProvider.removeDataListener(this)
            chartQuoteDataProvider.removeQuoteListener(this)
            chartQuoteDataProvider.requestRefresh()
        }
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name,
            "com.soltetec.newstar.module.ai.AiStockIndexFragment")
        super.onResume()
        // Subscribes again on each resume, which balances the unsubscribe in onPause.
        subscribeStock()

        val stock = NBApplication.getInstance2().fillStockExchange(categoryInfo?.stock)
        if (stock != null) {
            val statistics = stock.statistics
            if (statistics != null) {
                categoryInfo?.preClose = statistics.preClosePrice.toFloat()
            }
        }
        if (chartQuoteDataProvider != null) {
            chartQuoteDataProvider.addDataListener(this)
            chartQuoteDataProvider.addQuoteListener(this)
            // Realtime mode is turned off here; updates come from the NORMAL request below and
            // from quote callbacks.
            chartQuoteDataProvider.setRealtimeEnabled(false)
        } else {
            initQuoteDataProvider()
        }
        // Each resume reloads the current tab from scratch.
        requestNormalData()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name,
            "com.soltetec.newstar.module.ai.AiStockIndexFragment")
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onReset() {
        chart_parent.requestDisallowInterceptTouchEvent(true)
    }

    // Called when the candlestick window scrolls near its oldest item. It loads older HISTORY data
    // only for day-type lines, only when the category type is 0, and only until the provider
    // reports the list as fully loaded. The result returns through onDataLoaded into
    // loadKlineData.
    override fun onNearStart() {
        if (QuoteDataUtil.isDayType(lineType)){
            if (categoryInfo!!.type == 0){
                if (!chartQuoteDataProvider.isLoaded(lineType, fqType)){
                    chartQuoteDataProvider.loadData(lineType, QueryType.HISTORY, fqType)
                }
            }
        }
    }

    override fun onReachEnd() {

    }

    override fun onChartAttached(base: BarLineChartBase<*>?) {
        ChartHelper.unbindChart(this, base)
    }

    override fun isActive(): Boolean {
        return false
    }

    override fun onChartDetached(base: BarLineChartBase<*>?) {
        ChartHelper.bindChart(this, base)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name,
            "com.soltetec.newstar.module.ai.AiStockIndexFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name,
            "com.soltetec.newstar.module.ai.AiStockIndexFragment")
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private fun notifyDataReady() {

    }

    companion object {
        /**
         * The default indicator per line type: volume for the trend chart and moving averages for
         * all candlestick periods.
         */
        private val lineIndexNames = mapOf(
            LineType.avg to "VOLUME",
            LineType.k1d to "MA",
            LineType.k1w to "MA",
            LineType.k1M to "MA"
        )
        /**
         * Exposes the same map as a read-only Map.
         */
        val indexNames : Map<LineType, String>
            get() = lineIndexNames
    }
}
