/*
 * Shows either an intraday trend chart or a day, week or month candlestick chart for one category
 * read from the fragment arguments, switched by a four-tab bar. onCreate reads the category.
 * onActivityCreated calls setupCategory, which builds the shared data provider, both chart
 * adapters and the gesture handlers. onResume registers listeners and requests NORMAL data, and
 * onPause and onDestroy undo that work. Loaded lists arrive in onDataLoaded, which inflates the
 * matching chart from its ViewStub on first use, hides the other chart and feeds the adapter. Live
 * quotes arrive in onQuoteUpdate and extend the chart that is showing.
 */
package com.soltetec.newstar.module.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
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
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.support.widget.TabItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.sensorsdata.SensorsDataHelper

/**
 * Serves as the provider's data and quote listener, the candlestick scroll callback, and the popup
 * and chart lifecycle listener, so most overrides are invoked by the chart library rather than by
 * this class.
 */
@NBSInstrumented
class AiStockIndividualFragment :
    Fragment(),
    ChartView2,
    QuoteUpdateCallback,
    ChartTouchHandler.ScrollListener,
    PopupListener,
    ChartLifecycleListener {

    /**
     * onTabSelect reads lineLabels with !!, so each line type a tab can select needs an entry here
     * or the tap throws.
     */
    companion object {
        // Default indicator shown for each chart line type
        val lineLabels: Map<LineType, String> = mapOf(
            LineType.avg to "VOLUME",
            LineType.k1d to "MA",
            LineType.k1w to "MA",
            LineType.k1M to "MA",
        )
    }

    /**
     * Last pushed quote, stored in onQuoteUpdate and handed to the candlestick adapter as its
     * previous quote.
     */
    private var quoteData: QuoteData? = null
    private var categoryInfo: CategoryInfo? = null
    /**
     * Assigned in initDataProvider during onActivityCreated; being lateinit, any use before that
     * point throws.
     */
    private lateinit var chartQuoteDataProvider: CategoryChart
    private lateinit var avgChartAdapter: TrendChart
    private lateinit var klineChartAdapter: ChartDataBuilder
    /**
     * Built from the category's bond category the first time data loads or fails; each chart
     * adapter copies it whenever its chart is shown.
     */
    private var timerAxis: TimerAxis? = null
    /**
     * Stays null until its chart is first needed; a ViewStub inflates only once, so a non-null
     * value also means the stub has been replaced.
     */
    private var avgChart: AvgChartView<TrendChart>? = null
    private var klineChart: KlineChartView<ChartDataBuilder>? = null
    private lateinit var gestureListener: ChartTouchHandler
    private lateinit var avgChartGestureListener: ChartGestureHandler
    private var stockSubscription: SubscriberRegistry? = null
    /**
     * Order matters because onTabSelect maps index 0 to avg, 1 to k1d, 2 to k1w and any other
     * index to k1M.
     */
    private val tabTitles = arrayOf("分时", "日K", "周K", "月K")
    private val tabItems = ArrayList<CustomTabEntity>()

    /**
     * Current line type, indicator and adjustment type; callbacks compare incoming values against
     * these to drop results meant for another tab.
     */
    private var lineType = LineType.avg
    private var indicatorName = "VOLUME"
    private var fqType = FQType.QFQ

    private fun loadTimerAxis() {
        timerAxis = TimerAxis.buildFromBondCategory(categoryInfo?.bondCategory, true)
    }

    /**
     * Ends the old subscription at once and subscribes again after 200 ms through the root view;
     * when view is null, no new subscription is scheduled.
     */
    private fun subscribeStock() {
        stockSubscription?.finishAll()
        view?.postDelayed({
            stockSubscription = QuoteSocketHelper.subscribe(categoryInfo?.stock)
        }, 200L)
    }

    private fun unSubscribeStock() {
        stockSubscription?.finishAll()
        Logger.debugWithTag("AiStockIndividualFragment", "unSubscribeStock")
    }

    /**
     * Feeds the trend adapter only while the intraday tab is active; a null list from the provider
     * leaves the chart unchanged.
     */
    private fun refreshAvgChart() {
        if (lineType == LineType.avg) {
            chartQuoteDataProvider.getQuoteList(lineType, fqType)?.let {
                avgChartAdapter.setData(it, categoryInfo, lineType)
            }
        }
    }

    /**
     * Moves the gesture handler's window to the new list length, then sets the adapter's visible
     * range from it. A gesture count of 0 means nothing has been laid out yet, so any request is
     * treated as NORMAL. Example: a first load of 300 bars with visibleCount 51 caps the adapter
     * at 51 and resets the handler to 300. A later HISTORY list of 500 goes to
     * onCountChanged(500). A FUTURE push goes through updateData instead of replacing the whole
     * data set.
     */
    private fun refreshKlineChart(queryType: QueryType) {
        chartQuoteDataProvider.getQuoteList(lineType, fqType)?.let {
            val length = it.size
            val type = if (gestureListener.getCount() == 0) QueryType.NORMAL else queryType
            when (type) {
                QueryType.NORMAL -> {
                    klineChartAdapter.setMaxCount(gestureListener.visibleCount)
                    gestureListener.reset(length)
                }

                QueryType.FUTURE -> gestureListener.setCount(length)
                QueryType.HISTORY -> gestureListener.onCountChanged(length)
                else -> {
                }
            }
            klineChartAdapter.setRange(gestureListener.getStartIndex(), gestureListener.getEndIndex())
            if (type == QueryType.FUTURE) {
                klineChartAdapter.updateData(it, categoryInfo, lineType, indicatorName, fqType)
            } else {
                klineChartAdapter.setQuoteData(it, categoryInfo, lineType, indicatorName, fqType)
            }
            onDataReady()
        }
    }

    private fun queryNormalData() {
        chartQuoteDataProvider.loadData(lineType, QueryType.NORMAL, fqType)
    }

    /**
     * Inflates the trend stub on first use and wires the gesture handler and adapter to it; later
     * calls only refresh the axis and unhide the chart. Both paths then bind the mark view. Both
     * paths depend on setupCategory having created avgChartAdapter and avgChartGestureListener.
     */
    private fun initAvgChart() {
        if (avgChart == null) {
            requireView().findViewById<ViewStub>(R.id.vstub_avg).inflate()
            avgChartAdapter.categoryInfo = categoryInfo
            avgChartAdapter.timerAxis = timerAxis
            avgChart = requireView().findViewById(R.id.avg_chart)
            avgChart!!.setOnChartGestureListener(avgChartGestureListener)
            avgChart!!.setChartAdapter(avgChartAdapter)
        } else {
            avgChartAdapter.timerAxis = timerAxis
            avgChart!!.visibility = View.VISIBLE
        }
        updateAvgMarkView()
    }

    /**
     * Wires the tab bar, provider, adapters and gesture handlers, then shows the chart for the
     * current line type. updateChartVisibility must come last because the init methods use the
     * adapters and handlers created above. With isUpdate true, the existing adapters are kept.
     */
    private fun setupCategory(categoryInfo: CategoryInfo?, isUpdate: Boolean) {
        this.categoryInfo = categoryInfo
        tabTitles.forEach { tabItems.add(TabItem(it, 0, 0)) }
        requireView().findViewById<CommonTabLayout>(R.id.tab_layout).setTabData(tabItems)
        requireView().findViewById<CommonTabLayout>(R.id.tab_layout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(index: Int) {
                lineType = when (index) {
                    0 -> LineType.avg
                    1 -> LineType.k1d
                    2 -> LineType.k1w
                    else -> LineType.k1M
                }
                indicatorName = lineLabels[lineType]!!
                chartQuoteDataProvider.setLineType(lineType)
                updateChartVisibility()
                // A tab switch reloads NORMAL data for the new line type; late results for the old
                // type are dropped by the lineType check in onDataLoaded.
                queryNormalData()
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_kechuangban_index_button")
                    .withParam("button_name", "fenshi")
                    .track()
            }

            override fun onTabReselect(position: Int) {
            }
        })
        initDataProvider()
        if (!isUpdate) {
            avgChartAdapter = TrendChart(requireContext())
            klineChartAdapter = ChartDataBuilder(requireContext())
        }
        gestureListener = ChartTouchHandler()
        gestureListener.setScrollCallback(this)
        gestureListener.setDataListener(this)
        gestureListener.setScrollListener(this)
        // Visible candle count is the screen width in dp divided by 7: 1080 px at density 3.0 is
        // 360 dp, which gives 51.
        gestureListener.visibleCount = (requireContext().resources.displayMetrics.widthPixels.toFloat() / requireContext().resources.displayMetrics.density / 7f).toInt()
        avgChartGestureListener = ChartGestureHandler()
        avgChartGestureListener.setChartListener(this)
        avgChartGestureListener.setClearOnRelease(false)
        updateChartVisibility()
    }

    /**
     * Goes through runOnUiThread because provider callbacks also reach it; on the UI thread it
     * runs at once, and with no activity nothing happens.
     */
    private fun updateChartVisibility() {
        activity?.runOnUiThread {
            if (lineType == LineType.avg) {
                initAvgChart()
                klineChart?.visibility = View.GONE
            } else {
                initKlineChart()
                avgChart?.visibility = View.GONE
            }
        }
    }

    /**
     * Mirrors initAvgChart for the candlestick stub, using the scrolling gesture handler and
     * drawing line labels; only the first call inflates the stub.
     */
    private fun initKlineChart() {
        if (klineChart == null) {
            requireView().findViewById<ViewStub>(R.id.vstub_kline).inflate()
            klineChart = requireView().findViewById(R.id.kline_chart)
            klineChart?.setOnChartGestureListener(gestureListener)
            klineChartAdapter.timerAxis = timerAxis
            klineChartAdapter.categoryInfo = categoryInfo
            klineChart?.setChartAdapter(klineChartAdapter)
            klineChart?.setDrawLineLabel(true)
        } else {
            klineChartAdapter.timerAxis = timerAxis
            klineChart!!.visibility = View.VISIBLE
        }
        updateKlineMarkView()
    }

    private fun onDataReady() {
    }

    /**
     * Gets the provider for this category, registers this fragment as data listener and pauses
     * quote push, which onDestroy resumes.
     */
    private fun initDataProvider() {
        chartQuoteDataProvider = CategoryChart.getInstance(categoryInfo)
        chartQuoteDataProvider.setLineType(lineType)
        chartQuoteDataProvider.addDataListener(this)
        chartQuoteDataProvider.addQuoteListener(object : QuoteUpdateCallback {
            override fun onQuoteUpdate(quoteData: QuoteData?) {}
        })
        chartQuoteDataProvider.setLineType(lineType)
        chartQuoteDataProvider.pauseQuotePush()
    }

    /**
     * The intraday type hides the empty image and every candlestick type shows it; nothing happens
     * when there is no view or no image.
     */
    private fun updateEmptyView() {
        if (view?.findViewById<ImageView>(R.id.iv_empty) != null) {
            if (LineType.avg == lineType) {
                requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Binds only when the trend chart exists and intraday is active; it runs each time that chart
     * is shown.
     */
    private fun updateAvgMarkView() {
        if (lineType != LineType.avg || avgChart == null) {
            return
        }
        requireView().findViewById<AvgMarkView>(R.id.avg_mark_view).bindChart(avgChart!!, true)
    }

    /**
     * Candlestick counterpart of updateAvgMarkView, skipped for the intraday type or before the
     * chart is inflated.
     */
    private fun updateKlineMarkView() {
        if (lineType == LineType.avg || klineChart == null) {
            return
        }
        requireView().findViewById<KlineMarkView>(R.id.kline_mark_view).setChartView(klineChart!!)
    }

    /**
     * Reloads only when the change matches both the current line type and the current adjustment
     * type; other changes are ignored.
     */
    override fun onLineChanged(lineType: LineType?, fq: FQType?) {
        if (lineType == this.lineType && fq == this.fqType) {
            chartQuoteDataProvider.loadData(this.lineType, QueryType.NORMAL, fq)
        }
    }

    /**
     * Drops results for another category or line type. Otherwise, on the UI thread: a null list
     * does nothing, and an empty FUTURE list does nothing. An empty list of any other query type
     * shows the empty state. Any non-empty list hides the empty image, builds the axis if it is
     * missing, makes the right chart visible and refreshes it.
     */
    override fun onDataLoaded(list: List<QuoteData>?, categoryId: String?, lineType: LineType?, queryType: QueryType?, fqType: FQType?) {
        if (categoryInfo?.id == categoryId && this.lineType == lineType) {
            activity?.runOnUiThread {
                if (list != null) {
                    if (queryType != QueryType.FUTURE || list.isNotEmpty()) {
                        if (queryType != QueryType.FUTURE && list.isEmpty()) {
                            updateEmptyView()
                        } else {
                            if (view?.findViewById<ImageView>(R.id.iv_empty) != null) {
                                requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
                            }
                            if (timerAxis == null) {
                                loadTimerAxis()
                            }
                            updateChartVisibility()
                            if (this.lineType == LineType.avg) {
                                refreshAvgChart()
                            } else {
                                // A null queryType for candlestick data throws here.
                                refreshKlineChart(queryType!!)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * onCancel and onReset stop the parent from intercepting touches so the chart keeps the
     * gesture; onRefresh and onFinish hand interception back.
     */
    override fun onCancel() {
        requireView().findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(true)
    }

    /**
     * When no axis exists yet, a failure only builds it; later failures show or hide the empty
     * image by line type. The arguments are not compared with the current category.
     */
    override fun onDataFailed(categoryId: String, lineType: LineType, queryType: QueryType, fqType: FQType) {
        if (timerAxis == null) {
            loadTimerAxis()
        } else {
            updateEmptyView()
        }
    }

    override fun onRefresh() {
        requireView().findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(false)
    }

    override fun onFinish(isGestureStart: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(false)
    }

    /**
     * Stores the quote as the adapter's previous quote. For the intraday type it re-reads the
     * trend list. For candlestick types it extends the chart with a FUTURE refresh, and it also
     * requests FUTURE QFQ data for day lines with indicator DK and for minute types.
     */
    override fun onQuoteUpdate(quoteData: QuoteData?) {
        Logger.debugWithTag("AiStockIndividualFragment", "onQuotePriceChanged")
        this.quoteData = quoteData
        klineChartAdapter.setPreviousQuote(this.quoteData)
        if (QuoteDataUtil.isAvgType(this.lineType)) {
            if (this.lineType == LineType.avg) {
                refreshAvgChart()
            }
        } else {
            refreshKlineChart(QueryType.FUTURE)
            if (this.lineType == LineType.k1d && this.indicatorName == "DK") {
                chartQuoteDataProvider.loadData(this.lineType, QueryType.FUTURE, FQType.QFQ)
            }
            if (QuoteDataUtil.isMinuteType(this.lineType)) {
                chartQuoteDataProvider.loadData(this.lineType, QueryType.FUTURE, FQType.QFQ)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the view exists, which setupCategory needs, and passes the categoryInfo read
        // in onCreate.
        setupCategory(categoryInfo, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(AiStockIndividualFragment::class.java.name)
        super.onCreate(savedInstanceState)
        // requireArguments throws when no bundle was set; a bundle without the CategoryInfo entry
        // leaves categoryInfo null.
        categoryInfo = requireArguments().getParcelable("CategoryInfo")
        NBSFragmentSession.fragmentOnCreateEnd(AiStockIndividualFragment::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(AiStockIndividualFragment::class.java.name, "com.soltetec.newstar.module.ai.AiStockIndividualFragment", container)
        val inflate = inflater.inflate(R.layout.fragment_ai_stock_market, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(AiStockIndividualFragment::class.java.name, "com.soltetec.newstar.module.ai.AiStockIndividualFragment")
        return inflate
    }

    /**
     * Resumes the quote push that initDataProvider paused.
     */
    override fun onDestroy() {
        super.onDestroy()
        unSubscribeStock()
        chartQuoteDataProvider.resumeQuotePush()
    }

    /**
     * Detaches both listeners so provider callbacks stop while paused; onResume adds them again.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(AiStockIndividualFragment::class.java.name, isVisible)
        super.onPause()
        unSubscribeStock()
        if (chartQuoteDataProvider != null) {
            chartQuoteDataProvider.removeDataListener(this)
            chartQuoteDataProvider.removeQuoteListener(this)
            chartQuoteDataProvider.requestRefresh()
        }
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(AiStockIndividualFragment::class.java.name, "com.soltetec.newstar.module.ai.AiStockIndividualFragment")
        super.onResume()
        // Each return to the foreground subscribes again, registers the listeners again and
        // requests NORMAL data, so the chart is reloaded after every pause.
        subscribeStock()
        if (chartQuoteDataProvider != null) {
            chartQuoteDataProvider.addDataListener(this)
            chartQuoteDataProvider.addQuoteListener(this)
            chartQuoteDataProvider.setRealtimeEnabled(false)
        } else {
            initDataProvider()
        }
        queryNormalData()
        NBSFragmentSession.fragmentSessionResumeEnd(AiStockIndividualFragment::class.java.name, "com.soltetec.newstar.module.ai.AiStockIndividualFragment")
        SensorsDataAutoTrackHelper.trackFragmentResume(this@AiStockIndividualFragment)
    }

    override fun onReset() {
        requireView().findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Requests older bars only for day-type lines on a category of type 0 whose history is not yet
     * fully loaded; categoryInfo must be non-null here.
     */
    override fun onNearStart() {
        if (QuoteDataUtil.isDayType(lineType) && categoryInfo!!.type == 0 && !chartQuoteDataProvider.isLoaded(lineType, fqType)) {
            chartQuoteDataProvider.loadData(lineType, QueryType.HISTORY, fqType)
        }
    }

    override fun onReachEnd() {
    }

    override fun onChartAttached(barLineChartBase: BarLineChartBase<*>) {
        ChartHelper.unbindChart(this, barLineChartBase)
    }

    override fun isActive(): Boolean = false

    override fun onChartDetached(barLineChartBase: BarLineChartBase<*>) {
        ChartHelper.bindChart(this, barLineChartBase)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this@AiStockIndividualFragment, hidden)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(AiStockIndividualFragment::class.java.name, "com.soltetec.newstar.module.ai.AiStockIndividualFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(AiStockIndividualFragment::class.java.name, "com.soltetec.newstar.module.ai.AiStockIndividualFragment")
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this@AiStockIndividualFragment, view, bundle)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, AiStockIndividualFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this@AiStockIndividualFragment, isVisibleToUser)
    }
}
