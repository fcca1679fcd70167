/*
 * Shows a candlestick chart with a moving-average title for one stock, taken from the
 * "CategoryInfo" fragment argument. onActivityCreated runs setupChart, which builds the shared
 * data provider, the chart data builder and the touch handler, then inflates the chart. onResume
 * subscribes to socket quotes, registers this fragment as data and quote listener, and asks for a
 * NORMAL load. Results come back through onDataLoaded, which sizes the visible window through the
 * touch handler and feeds the builder in updateChartData. onPause removes the listeners and ends
 * the subscription that onResume restarts.
 */
package com.soltetec.newstar.module.ai

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.nortevio.logutil.Logger
import com.nortevio.stock.chart.callback.CategoryChart
import com.nortevio.stock.chart.callback.ChartView2
import com.nortevio.stock.chart.callback.QuoteUpdateCallback
import com.nortevio.stock.chart.interaction.ChartHelper
import com.nortevio.stock.chart.interaction.ChartLifecycleListener
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.IndexLabel
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QueryType
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.model.TimerAxis
import com.nortevio.stock.chart.util.QuoteDataUtil
import com.nortevio.stock.chart.view.KlineChartView
import com.nortevio.stock.chart.view.OnIndexLabelsChangeListener
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder
import com.nortevio.stock.chart.widget.KlineMarkView
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.github.mikephil.charting.charts.BarLineChartBase
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * AI-个股-均线
 */
@NBSInstrumented
class AiStockMovingAverageFragment : Fragment(), ChartView2, QuoteUpdateCallback, ChartTouchHandler.ScrollListener,
    PopupListener, ChartLifecycleListener {
    //单个股票实时行情
    private var quoteData: QuoteData? = null

    /**
     * Read from the arguments in onCreate; its id filters onDataLoaded callbacks and its name
     * becomes the chart title.
     */
    private var categoryInfo: CategoryInfo? = null

    /**
     * Provider returned by CategoryChart.getInstance for the category; assigned in setupChart,
     * which runs from onActivityCreated before onResume and onPause use it.
     */
    private lateinit var chartQuoteDataProvider: CategoryChart

    /**
     * Created only when setupChart gets false, so later setups keep the same builder attached to
     * the chart.
     */
    private lateinit var klineChartAdapter: ChartDataBuilder
    /**
     * Built lazily from the category's bondCategory on the first load or failure, then handed to
     * the builder.
     */
    private var timerAxis: TimerAxis? = null

    /**
     * Null until the stub is inflated; initKlineChart checks this so inflation and wiring happen
     * only once.
     */
    private var klineChartView: KlineChartView<ChartDataBuilder>? = null

    /**
     * Keeps the visible window (count, visibleCount, startIndex, endIndex) that updateChartData
     * copies into the builder's range.
     */
    private lateinit var gestureListener: ChartTouchHandler
    /**
     * Live socket subscription; finishAll on it ends quote delivery.
     */
    private var quoteSubscriber: SubscriberRegistry? = null

    /**
     * Current period, indicator and adjustment; loads and callbacks are matched against these
     * values.
     */
    private var lineType = LineType.k1d
    private var indicator = "VOLUME"
    private var fqType: FQType = FQType.QFQ

    /**
     * Registers this fragment for data, adds an empty quote listener, then pauses quote push on
     * the provider; onDestroy calls resumeQuotePush to lift that pause.
     */
    private fun initQuoteDataProvider() {
        chartQuoteDataProvider = CategoryChart.getInstance(categoryInfo).apply {
            setLineType(lineType)
            this.addDataListener(this@AiStockMovingAverageFragment)
            this.addQuoteListener(object : QuoteUpdateCallback {
                override fun onQuoteUpdate(quote: QuoteData?) {
                }
            })
            setLineType(lineType)
            pauseQuotePush()
        }
    }

    private fun buildTimerAxisFromCategory() {
        timerAxis = TimerAxis.buildFromBondCategory(categoryInfo?.bondCategory, true)
    }

    /**
     * Run after every initKlineChart so the mark view points at the chart that is currently shown.
     */
    private fun updateMarkView() {
        val mMarkView = requireView().findViewById<KlineMarkView>(R.id.kline_mark_view)
        mMarkView.setChartView(klineChartView)
    }

    /**
     * Requests a NORMAL load with the current settings; the answer arrives through onDataLoaded.
     */
    private fun requestChartData() {
        chartQuoteDataProvider.loadData(lineType, QueryType.NORMAL, fqType)
    }

    /**
     * isUpdateConfig false creates the chart data builder; a true value reuses the existing one,
     * which must then already be set.
     */
    private fun setupChart(isUpdateConfig: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_stock_market_title).text = "${categoryInfo?.name}均线"
        initQuoteDataProvider()
        if (!isUpdateConfig) {
            klineChartAdapter = ChartDataBuilder(context!!)
        }

        gestureListener = ChartTouchHandler().apply {
            this.setScrollCallback(this@AiStockMovingAverageFragment)
            this.setDataListener(this@AiStockMovingAverageFragment)
            this.setScrollListener(this@AiStockMovingAverageFragment)
            // Visible candle count is the screen width in dp divided by 7, truncated: 1080 px at
            // density 3 gives 360 dp, 360 / 7 = 51.4, so 51 candles.
            setVisibleCount((this@AiStockMovingAverageFragment.context!!.resources.displayMetrics.widthPixels / this@AiStockMovingAverageFragment.context!!.resources.displayMetrics.density / 7f).toInt())
        }
        initKlineChart()
    }

    /**
     * The first call inflates the stub and wires gestures, builder and labels; later calls only
     * refresh the timer axis and make the chart visible again.
     */
    private fun initKlineChart() {
        if (klineChartView == null) {
            requireView().findViewById<ViewStub>(R.id.vstub_kline).inflate()
            klineChartView = requireView().findViewById(R.id.kline_chart)

            klineChartView?.apply {
                this.setOnChartGestureListener(gestureListener)
                klineChartAdapter.also {
                    it.setTimerAxis(timerAxis)
                    it.setCategoryInfo(categoryInfo)

                    this.setChartAdapter(it)
                }

                this.setDrawLineLabel(true)
                this.setOnDrawLabelListener(object : OnIndexLabelsChangeListener {
                    override fun onIndexLabelsChanged(labels: MutableList<IndexLabel>?) {
                        // Each label gets a color span over its own text and is followed by three
                        // spaces, so "MA5" and "MA10" become "MA5   MA10   " in two colors.
                        val ssb = SpannableStringBuilder()
                        labels?.let { dataList ->
                            if (dataList.size > 0) {
                                for (i in 0..dataList.size - 1) {
                                    val s = SpannableString(dataList[i].text)
                                    s.setSpan(
                                            ForegroundColorSpan(dataList[i].color),
                                            0,
                                            dataList[i].text.length,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    ssb.append(s)
                                    ssb.append("   ")
                                }
                                // Written only for a non-empty list, so a null or empty list
                                // leaves the previous labels on screen.
                                requireView().findViewById<TextView>(R.id.ai_mark_label).text = ssb
                            }
                        }
                    }
                })

            }
        } else {
            klineChartAdapter.setTimerAxis(timerAxis)
            klineChartView!!.visibility = View.VISIBLE
        }
        updateMarkView()
    }


    /**
     * Ends any earlier subscription first, then subscribes 200 ms later through the view's
     * handler; with no view, nothing is posted.
     */
    private fun subscribeStock() {
        quoteSubscriber?.finishAll()
        view?.postDelayed(object : Runnable {
            override fun run() {
                quoteSubscriber = QuoteSocketHelper.subscribe(categoryInfo?.stock)
            }
        }, 200)
    }

    private fun unsubscribeStock() {
        quoteSubscriber?.finishAll()
        Logger.debugWithTag("AiStockMovingAverageFragment", "unSubscribeStock")
    }

    /**
     * Works on the provider's cached list for the current period and adjustment; a null list
     * changes nothing.
     */
    private fun updateChartData(queryType: QueryType) {
        val quoteList = chartQuoteDataProvider.getQuoteList(lineType, fqType)
        quoteList?.apply {
            val totalSize = this.size
            var queryTypeCompute = queryType
            // A count of 0 means no window exists yet, so any query is handled as NORMAL to start
            // a fresh window.
            if (gestureListener.count == 0) {
                queryTypeCompute = QueryType.NORMAL
            }
            when (queryTypeCompute) {
                QueryType.NORMAL -> {//初次加载默认按照固定的BarWidth设置;
                    // NORMAL caps the builder at the visible count and resets the window over all
                    // bars; FUTURE only records the new total; HISTORY reports the new count so
                    // the window can shift for older bars added in front.
                    klineChartAdapter.maxCount = gestureListener.visibleCount
                    gestureListener.reset(totalSize)
                }
                QueryType.FUTURE -> {
                    gestureListener.count = totalSize
                }
                QueryType.HISTORY -> {
                    gestureListener.onCountChanged(totalSize)
                }
            }
            klineChartAdapter.setRange(gestureListener.startIndex, gestureListener.endIndex)
            // FUTURE data goes through updateData, while NORMAL and HISTORY replace the whole set
            // through setQuoteData.
            when (queryTypeCompute) {
                QueryType.FUTURE -> {
                    klineChartAdapter.updateData(this, categoryInfo, lineType, indicator, fqType)
                }
                else -> {
                    klineChartAdapter.setQuoteData(this, categoryInfo, lineType, indicator, fqType)
                }
            }
        }
    }

    /**
     * Reloads only when the change reported matches this fragment's period and adjustment.
     */
    override fun onLineChanged(lineType: LineType?, fqType: FQType?) {
        if (lineType == this.lineType && fqType == this.fqType) {
            chartQuoteDataProvider.loadData(this.lineType, QueryType.NORMAL, fqType)
        }
    }

    override fun onDataLoaded(data: List<QuoteData>?, categoryId: String?, lineType: LineType?,
                              queryType: QueryType?, fqType: FQType?) {
        // Callbacks for other categories or periods are ignored; the rest is done on the UI thread
        // because chart views are changed.
        if (categoryInfo?.id == categoryId && this.lineType == lineType) {
            activity?.runOnUiThread {
                // Null or empty data is dropped for every query type, so the chart keeps what it
                // shows.
                if (data == null) return@runOnUiThread
                if (queryType == QueryType.FUTURE && data.isEmpty()) return@runOnUiThread
                if (queryType != QueryType.FUTURE && data.isEmpty()) return@runOnUiThread
                if (timerAxis == null) {
                    buildTimerAxisFromCategory()
                }
                initKlineChart()
                updateChartData(queryType!!)
            }
        }
    }

    /**
     * True stops the ancestors of chart_parent from intercepting touches while the chart handles
     * the gesture.
     */
    override fun onCancel() {
        requireView().findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(true)
    }

    /**
     * A failed load still builds the timer axis if needed, so the chart can be set up when data
     * arrives later.
     */
    override fun onDataFailed(categoryId: String, lineType: LineType, queryType: QueryType, fqType: FQType) {
        if (this.timerAxis == null) {
            buildTimerAxisFromCategory()
        }
    }

    /**
     * False hands touch interception back to the parent views.
     */
    override fun onRefresh() {
        requireView().findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(false)
    }

    override fun onFinish(isGesture: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(false)
    }

    /**
     * Stores the pushed quote, passes it to the builder, and redraws the window as a FUTURE
     * update.
     */
    override fun onQuoteUpdate(quote: QuoteData?) {
        Logger.debugWithTag("AiStockIndividualFragment", "onQuotePriceChanged")
        this@AiStockMovingAverageFragment.quoteData = quote
        klineChartAdapter.setPreviousQuote(this@AiStockMovingAverageFragment.quoteData)
        updateChartData(QueryType.FUTURE)
        // Daily bars with the "DK" indicator and minute periods also request a FUTURE load with
        // QFQ so the newest bars are refetched.
        if (lineType == LineType.k1d && indicator == "DK") {
            chartQuoteDataProvider.loadData(lineType, QueryType.FUTURE, FQType.QFQ)
        }
        // 分时更新分时均线
        if (QuoteDataUtil.isMinuteType(lineType)) {
            chartQuoteDataProvider.loadData(lineType, QueryType.FUTURE, FQType.QFQ)
        }
    }

    /**
     * Runs before onResume in the lifecycle, so the provider and builder exist when onResume uses
     * them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupChart(false)
    }

    companion object {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(AiStockMovingAverageFragment::class.java.name)
        super.onCreate(savedInstanceState)
        // Needs arguments holding a "CategoryInfo" parcelable; with no arguments this line throws.
        categoryInfo = arguments!!.getParcelable<CategoryInfo>("CategoryInfo")
        NBSFragmentSession.fragmentOnCreateEnd(AiStockMovingAverageFragment::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(AiStockMovingAverageFragment::class.java.name, "com.soltetec.newstar.module.ai.AiStockMovingAverageFragment", container)
        val inflate = inflater.inflate(R.layout.ai_fragment_stock_moving_average, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(AiStockMovingAverageFragment::class.java.name, "com.soltetec.newstar.module.ai.AiStockMovingAverageFragment")
        return inflate
    }

    /**
     * Ends the subscription and lifts the quote-push pause set in initQuoteDataProvider.
     */
    override fun onDestroy() {
        super.onDestroy()
        unsubscribeStock()
        chartQuoteDataProvider.resumeQuotePush()
    }

    /**
     * Removing both listeners keeps provider callbacks away from the paused fragment; onResume
     * adds them back.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(AiStockMovingAverageFragment::class.java.name, this
                .isVisible)
        super.onPause()
        unsubscribeStock()
        chartQuoteDataProvider.removeDataListener(this)
        chartQuoteDataProvider.removeQuoteListener(this)
        chartQuoteDataProvider.requestRefresh()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(AiStockMovingAverageFragment::class.java.name, "com.soltetec.newstar.module.ai.AiStockMovingAverageFragment")
        super.onResume()
        subscribeStock()
        if (null != chartQuoteDataProvider) {
            chartQuoteDataProvider.addDataListener(this)
            chartQuoteDataProvider.addQuoteListener(this)
            chartQuoteDataProvider.setRealtimeEnabled(false)
        } else {
            initQuoteDataProvider()
        }
        requestChartData()
        NBSFragmentSession.fragmentSessionResumeEnd(AiStockMovingAverageFragment::class.java.name, "com.soltetec.newstar.module.ai.AiStockMovingAverageFragment")
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onReset() {
        requireView().findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(true)
    }

    override fun onReachEnd() {
    }

    /**
     * Near the oldest bar, loads history only for day periods, category type 0, and when the
     * provider does not report the data as loaded.
     */
    override fun onNearStart() {
        if (QuoteDataUtil.isDayType(lineType) && categoryInfo!!.type == 0 && !chartQuoteDataProvider.isLoaded(lineType,
                        fqType)) {
            chartQuoteDataProvider.loadData(lineType, QueryType.HISTORY, fqType)
        }
    }

    /**
     * Attaching a chart unbinds this fragment from it through ChartHelper, and detaching binds it.
     */
    override fun onChartAttached(chart: BarLineChartBase<*>?) {
        ChartHelper.unbindChart(this, chart)
    }

    override fun isActive(): Boolean {
        return false
    }

    override fun onChartDetached(chart: BarLineChartBase<*>?) {
        ChartHelper.bindChart(this, chart)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }


    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(AiStockMovingAverageFragment::class.java.name, "com.soltetec.newstar.module.ai.AiStockMovingAverageFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(AiStockMovingAverageFragment::class.java.name, "com.soltetec.newstar.module.ai.AiStockMovingAverageFragment")
    }


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }


    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, AiStockMovingAverageFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
