/*
 * Shows a sector's intraday trend chart or its day, week or month candlestick chart, chosen with a
 * radio group, and keeps the visible chart fed with quotes. A shared CategoryChart provider is
 * fetched for the fragment's CategoryInfo and loads quote lists. It reports back through
 * onDataLoaded, onDataFailed and onQuoteUpdate, which move to the UI thread, show the chart that
 * matches lineType, and pass the list to the TrendChart or ChartDataBuilder adapter. The fragment
 * registers itself as the ChartTouchHandler's scroll listener, so onNearStart can load older bars,
 * and the touch callbacks turn parent touch interception on and off. onActivityCreated must run
 * before onResume, onPause and onDestroy, because it sets the lateinit provider, adapters and
 * gesture handlers those methods use.
 */
package com.soltetec.newstar.module.setctor.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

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
import com.nortevio.stock.chart.model.IndexLabel
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QueryType
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.model.TimerAxis
import com.nortevio.stock.chart.util.QuoteDataUtil
import com.nortevio.stock.chart.view.AvgChartView
import com.nortevio.stock.chart.view.KlineChartView
import com.nortevio.stock.chart.view.OnIndexLabelsChangeListener
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder
import com.nortevio.stock.chart.view.chartdata.TrendChart
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.github.mikephil.charting.charts.BarLineChartBase
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ma.createDefaultMaSetting
import com.soltetec.newstar.module.ma.updateChart
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.sensorsdata.SensorsDataHelper

@NBSInstrumented
class SectorChartFragment : Fragment(), ChartView2, QuoteUpdateCallback,
    ChartTouchHandler.ScrollListener, PopupListener, ChartLifecycleListener {

    /**
     * Latest quote pushed through onQuoteUpdate; it is passed to the kline adapter as its previous
     * quote.
     */
    private var quoteData: QuoteData? = null

    /**
     * Read from the "CategoryInfo" argument that newInstance stores. It drives the provider
     * lookup, the subscription, the timer axis and the id filter in onDataLoaded.
     */
    private var categoryInfo: CategoryInfo? = null
    private lateinit var quoteDataProvider: CategoryChart
    private lateinit var avgChartAdapter: TrendChart
    private lateinit var klineChartAdapter: ChartDataBuilder
    /**
     * Built lazily on the first successful load or the first failure, then reused by both chart
     * adapters.
     */
    private var timerAxis: TimerAxis? = null //分时横轴

    /**
     * Stays null until initAvgChart first runs. The null check is how that method tells a first
     * setup from a later show.
     */
    private var avgChartView: AvgChartView<TrendChart>? = null
    /**
     * Stays null until initKlineChart first runs, and plays the same first-setup role as
     * avgChartView.
     */
    private var klineChartView: KlineChartView<ChartDataBuilder>? = null
    /**
     * This is a val set to QFQ, so every branch of currentFqType returns QFQ, whatever
     * isFqSupported answers.
     */
    private val fqType: FQType = FQType.QFQ
    /**
     * Gesture state for the kline chart. Its count, startIndex and endIndex decide which slice of
     * the quote list updateKlineData draws.
     */
    private lateinit var gestureListener: ChartTouchHandler
    private lateinit var avgChartGestureListener: ChartGestureHandler

    /**
     * Live socket subscription for the stock. Each subscribe or unsubscribe call finishes it
     * first.
     */
    private var subscriber: SubscriberRegistry? = null

    /**
     * Currently selected chart period. Data callbacks for any other period are ignored.
     */
    private var lineType: LineType = LineType.avg
    /**
     * Indicator passed to the kline adapter. It is reset from lineTypeLabels each time the period
     * changes.
     */
    private var indicatorName = "VOLUME"



    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        // The key must match the one newInstance writes. If the argument is missing, categoryInfo
        // stays null and later lookups get a null category.
        categoryInfo  = arguments?.getParcelable("CategoryInfo")
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.soltetec.newstar.module.setctor.fragment.SectorChartFragment", container)


        // Inflated with attachToRoot false, so the Fragment framework attaches the view itself.
        val inflate = inflater.inflate(R.layout.fragment_sectorchart, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.soltetec.newstar.module.setctor.fragment.SectorChartFragment")
        return inflate
    }


    companion object {
        /**
         * Maps each selectable period to its default indicator: VOLUME for intraday and MA for
         * every candlestick period. All four values the radio listener can assign are keys, so the
         * lookup at 391 always finds an entry.
         */
        private val lineTypeLabels = mapOf(
            LineType.avg to "VOLUME",
            LineType.k1d to "MA",
            LineType.k1w to "MA",
            LineType.k1M to "MA"
        )

        fun getLineTypeLabels() = lineTypeLabels

        /**
         * Stores categoryInfo under the key that onCreate reads back, so a recreated fragment gets
         * the same category again.
         */
        fun newInstance(categoryInfo: CategoryInfo): SectorChartFragment {
            val fragment = SectorChartFragment()
            val bundle = Bundle()
            bundle.putParcelable("CategoryInfo", categoryInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initTimerAxis() {
        // The true flag and the bond category from categoryInfo set how the intraday time axis is
        // built. A null categoryInfo passes null here.
        timerAxis = TimerAxis.buildFromBondCategory(categoryInfo?.getBondCategory(), true)
    }

    private fun subscribeStock() {
        // Ends the previous subscription first, so resuming never leaves two active at once.
        subscriber?.finishAll()
        // The new subscription is posted 200 ms later on the view. If there is no view yet,
        // nothing is scheduled and subscriber keeps the finished object.
        view?.postDelayed({
            subscriber = QuoteSocketHelper.subscribe(categoryInfo?.stock)
        }, 200L)
    }

    private fun unsubscribeStock() {
        subscriber?.finishAll()
        Logger.debugWithTag("SectorChartFragment", "unSubscribeStock")
    }

    private fun refreshAvgChart() {
        // Only acts while the intraday period is selected, so a late quote cannot overwrite the
        // candlestick adapter's period.
        if (lineType == LineType.avg) {
            val quoteList = quoteDataProvider.getQuoteList(lineType, currentFqType())
            quoteList?.let { quoteList ->
                avgChartAdapter.setData(quoteList, categoryInfo, lineType)
            }
        }
    }

    /**
     * Chooses how to merge the provider's full list into the kline window. NORMAL resets the
     * window, FUTURE appends newer bars, and HISTORY grows the window to the left. It then pushes
     * the resulting range and data to the adapter.
     */
    private fun updateKlineData(queryType: QueryType) {

        // If no list is cached yet for this period and adjustment, nothing changes.
        val allQuotes = quoteDataProvider.getQuoteList(lineType, currentFqType()) ?: return

        val size = allQuotes.size
        var processedQueryType = queryType
        // With no bars counted yet, any FUTURE or HISTORY request is treated as a first load. For
        // example, a FUTURE push that arrives before the first 300-bar load becomes a NORMAL reset
        // to 300.
        if (gestureListener.count == 0) {
            processedQueryType = QueryType.NORMAL
        }

        when (processedQueryType) {
            QueryType.NORMAL -> {
                // The adapter's maximum bar count is kept equal to the number of bars that fit on
                // screen before the window is reset to the new size.
                klineChartAdapter.setMaxCount(gestureListener.visibleCount)
                gestureListener.reset(size)
            }
            QueryType.FUTURE -> {
                gestureListener.count = size
            }
            QueryType.HISTORY -> {
                gestureListener.onCountChanged(size)
            }
            else -> {
            }
        }

        // Read only after the when block, so the range reflects the count that was just applied.
        val rangeStart: Int = gestureListener.startIndex
        val rangeEnd: Int = gestureListener.endIndex
        klineChartAdapter.setRange(rangeStart, rangeEnd)

        // New bars go through updateData so the existing series is extended. Every other case
        // rebuilds the whole series with setQuoteData.
        if (processedQueryType == QueryType.FUTURE) {
            klineChartAdapter.updateData(allQuotes, categoryInfo, lineType, indicatorName, currentFqType())
        } else {
            klineChartAdapter.setQuoteData(
                allQuotes,
                categoryInfo,
                lineType,
                indicatorName,
                currentFqType()
            )
        }
        doNothing()
    }

    /**
     * The first call wires the adapter, time axis and gesture handler to the avg_chart view. Later
     * calls only refresh the time axis and make the view visible again.
     */
    private fun initAvgChart() {
        if (avgChartView == null) {
            val mChartLayout = requireView().findViewById<AvgChartView<TrendChart>>(
                R.id.avg_chart
            )
            mChartLayout.visibility = View.VISIBLE

            avgChartAdapter.setCategoryInfo(categoryInfo)
            avgChartAdapter.setTimerAxis(timerAxis)
            avgChartView = requireView().findViewById(R.id.avg_chart)
            avgChartView?.apply {
                setOnChartGestureListener(avgChartGestureListener)
                setChartAdapter(avgChartAdapter)
                setShowTime(true)
            }
        } else {
            avgChartAdapter.setTimerAxis(timerAxis)
            avgChartView?.visibility = View.VISIBLE
        }

    }

    private fun hideUnselectedChart() {
        // Data callbacks may arrive off the main thread, so the view toggling is posted to the UI
        // thread.
        activity?.runOnUiThread {
            if (lineType == LineType.avg) {
                initAvgChart()
                klineChartView?.visibility = View.GONE
            } else {
                // The kline branch runs resetKlineView every time, even when the view is already
                // set up.
                initKlineChart()
                avgChartView?.visibility = View.GONE

            }
        }
    }

    /**
     * Same first-setup versus re-show split as initAvgChart. It also installs the label listener
     * that paints indicator values into mark_label.
     */
    private fun initKlineChart() {
        resetKlineView()
        if (klineChartView == null) {
            val kChartLayout = requireView().findViewById<KlineChartView<ChartDataBuilder>>(
                R.id.kline_chart
            )
            kChartLayout.visibility = View.VISIBLE
            klineChartView = requireView().findViewById(R.id.kline_chart)
            klineChartView?.apply {
                setOnChartGestureListener(gestureListener)
                klineChartAdapter.setTimerAxis(timerAxis)
                klineChartAdapter.setCategoryInfo(categoryInfo)
                setChartAdapter(klineChartAdapter)
            }

            klineChartView?.apply {
                setDrawLineLabel(true)
                setOnDrawLabelListener(object : OnIndexLabelsChangeListener {

                    override fun onIndexLabelsChanged(indexLabels: MutableList<IndexLabel>?) {
                        // Each label becomes a span in its own colour, followed by three spaces.
                        // For example, two labels give "MA5   MA10   ", each in its colour.
                        val builder = SpannableStringBuilder()
                        // An empty or null label list leaves the previous mark_label text
                        // unchanged.
                        if (indexLabels != null && indexLabels.size > 0) {
                            val size = indexLabels.size
                            for (i in 0 until size) {
                                val spannableString = SpannableString(indexLabels[i].text)
                                val span = ForegroundColorSpan(indexLabels[i].color)
                                spannableString.setSpan(span, 0, indexLabels[i].text.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                                builder.append(spannableString)
                                builder.append("   ")
                            }
                            requireView().findViewById<TextView>(R.id.mark_label).text = builder
                        }
                    }
                });
                setXLabelVisible(true)
            }
        } else {
            klineChartAdapter.setTimerAxis(timerAxis)
            klineChartView?.visibility = View.VISIBLE
        }
    }

    private fun resetKlineView() {
        // Applies the default MA setting before each kline setup, with an empty completion block.
        updateChart(true, createDefaultMaSetting()) { }
        klineChartView?.F()
    }

    private fun initQuoteDataProvider() {
        // CategoryChart.getInstance keys the provider on the category. The fragment adds itself as
        // both data and quote listener, and pauses quote push until onDestroy resumes it.
        quoteDataProvider = CategoryChart.getInstance(categoryInfo)

        quoteDataProvider.setLineType(lineType)
        quoteDataProvider.addDataListener(this)
        quoteDataProvider.addQuoteListener(this)
        quoteDataProvider.setLineType(lineType)
        quoteDataProvider.pauseQuotePush()
    }

    /**
     * An empty list hides the placeholder image on the intraday chart but shows it on the
     * candlestick charts.
     */
    private fun updateEmptyView() {
        if (LineType.avg == lineType) {
            if (view?.findViewById<ImageView>(R.id.iv_empty) != null) {
                requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
            }
        } else {
            if (view?.findViewById<ImageView>(R.id.iv_empty) != null) {
                requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Always a full NORMAL reload of the current period, which resets the kline window when the
     * data arrives.
     */
    private fun requestData(): Unit = quoteDataProvider.loadData(lineType, QueryType.NORMAL, currentFqType())

    // The "DK" indicator always uses forward-adjusted prices
    private fun currentFqType(): FQType =
        if (indicatorName == "DK") FQType.QFQ else if (isFqSupported(lineType)) fqType else FQType.QFQ

    /**
     * Asks QuoteDataUtil whether price adjustment applies to this period and category id.
     */
    private fun isFqSupported(lineType: LineType): Boolean =
        QuoteDataUtil.supportsFq(lineType, categoryInfo?.id)


    /**
     * Reloads only when the change matches both the selected period and the current adjustment
     * type. Any other combination is ignored.
     */
    override fun onLineChanged(lineType: LineType?, fqType: FQType?) {
        if (lineType == this.lineType) {
            if (fqType == currentFqType()) {
                quoteDataProvider.loadData(
                    this.lineType,
                    QueryType.NORMAL,
                    fqType
                )
                return
            }
        }
    }

    override fun onDataLoaded(
        quoteDataList: List<QuoteData>?, id: String?,
        lineType: LineType?, queryType: QueryType?, fqType: FQType?
    ) {
        // Drops results for another category or another period, since the provider can serve other
        // listeners and an earlier period's request may still finish.
        if (categoryInfo?.id != id) {
            return
        }

        if (this.lineType != lineType) {
            return
        }

        activity?.runOnUiThread {
            // A null list is ignored. An empty FUTURE result is also ignored, so a push with no
            // new bars keeps the chart as it is.
            if (quoteDataList != null) {
                if (queryType == QueryType.FUTURE && quoteDataList.isEmpty()) {
                    return@runOnUiThread
                }
                // An empty NORMAL or HISTORY result only updates the placeholder and does not show
                // or refresh a chart.
                if (queryType != QueryType.FUTURE && quoteDataList.isEmpty()) {
                    updateEmptyView()
                } else {
                    if (view?.findViewById<ImageView>(R.id.iv_empty) != null) {
                        requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
                    }
                    // The time axis is built here on the first non-empty result, before the chart
                    // views need it.
                    if (timerAxis == null) {
                        initTimerAxis()
                    }
                    hideUnselectedChart()
                    if (this.lineType == LineType.avg) {
                        refreshAvgChart()
                    } else {
                        // This path assumes queryType is non-null for candlestick data.
                        updateKlineData(queryType!!)
                    }
                }
            }
        }
    }

    override fun onDataFailed(id: String, lineType: LineType, queryType: QueryType, fqType: FQType) {
        // The first failure only builds the time axis. Later failures update the empty
        // placeholder.
        if (timerAxis == null) {
            initTimerAxis()
        } else {
            updateEmptyView()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The listener changes the period, resets the indicator, tells the provider, switches the
        // visible chart, reloads data and logs a click event. It uses quoteDataProvider, so the
        // provider must be set up before the check call below triggers it.
        requireView().findViewById<RadioGroup>(R.id.line_type_btn_group).setOnCheckedChangeListener(
            object : RadioGroup.OnCheckedChangeListener {
                @SensorsDataInstrumented
                override fun onCheckedChanged(group: RadioGroup, id: Int): Unit {
                    val radioButton: RadioButton = (group.findViewById(id) as RadioButton)
                    if (radioButton.isChecked) {
                        var elementContent: String
                        when (id) {
                            R.id.btn_avg -> {
                                requireView().findViewById<TextView>(R.id.mark_label).visibility = View.INVISIBLE
                                lineType = LineType.avg
                                elementContent = "fenshi"
                            }
                            R.id.btn_day_kline -> {
                                requireView().findViewById<TextView>(R.id.mark_label).visibility = View.VISIBLE
                                lineType = LineType.k1d
                                elementContent = "day_K"
                            }
                            R.id.btn_week_kline -> {
                                requireView().findViewById<TextView>(R.id.mark_label).visibility = View.VISIBLE
                                lineType = LineType.k1w
                                elementContent = "week_K"

                            }
                            else -> {
                                requireView().findViewById<TextView>(R.id.mark_label).visibility = View.VISIBLE
                                lineType = LineType.k1M
                                elementContent = "month_K"
                            }
                        }
                        // Every period change restores that period's default indicator, which also
                        // removes any DK override in currentFqType.
                        indicatorName = lineTypeLabels[lineType]!!
                        quoteDataProvider.setLineType(lineType)
                        hideUnselectedChart()
                        requestData()
                        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                            .withElementContent("click_kechuangban_index_button")
                            .withParam("button_name", elementContent)
                            .track()
                    }
                    // Runs for every change, including the button that is being unchecked.
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, id)
                }
            })


        // The provider, adapters and gesture handlers are created here, after the radio listener
        // is set but before check(), because that check can call the listener, which needs them.
        initQuoteDataProvider()
        val context = requireContext()
        avgChartAdapter = TrendChart(context)

        klineChartAdapter = ChartDataBuilder(requireActivity())

        // The kline handler reports scroll, data and window events back to this fragment.
        // visibleCount comes from the width in dp divided by 7. For example, 1080 px at density
        // 3.0 gives 360 dp, and 360 / 7 = 51.4 gives 51 bars.
        gestureListener = ChartTouchHandler()
        gestureListener.setScrollCallback(this)
        gestureListener.setDataListener(this)
        gestureListener.setScrollListener(this)
        // Number of visible bars derived from the screen width in dp
        gestureListener.visibleCount = (context.resources.displayMetrics.widthPixels.toFloat() /
                context.resources.displayMetrics.density / 7.0f).toInt()

        avgChartGestureListener = ChartGestureHandler()
        avgChartGestureListener.setChartListener(this)
        // The intraday handler is told not to clear on release, and this fragment is its chart
        // listener.
        avgChartGestureListener.setClearOnRelease(false)
        requireView().findViewById<RadioGroup>(R.id.line_type_btn_group).check(R.id.btn_avg)
        // Called directly as well, because check() may not fire the listener when the intraday
        // button is already checked in the layout.
        hideUnselectedChart()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * At the start of a chart gesture, the parent is asked not to intercept touches so scrolling
     * stays on the chart.
     */
    override fun onReset() {
        (requireView().findViewById<ConstraintLayout>(R.id.chart_parent)).requestDisallowInterceptTouchEvent(true)
    }

    override fun onRefresh() {
        (requireView().findViewById<ConstraintLayout>(R.id.chart_parent)).requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Older bars are loaded only for day-type periods, categories with type 0, and lists the
     * provider has not already loaded in full.
     */
    override fun onNearStart() {
        if (QuoteDataUtil.isDayType(lineType) && categoryInfo!!.type == 0
            && !quoteDataProvider.isLoaded(lineType, currentFqType())
        ) {
            quoteDataProvider.loadData(lineType, QueryType.HISTORY, currentFqType())
        }

    }

    override fun onReachEnd() {
    }

    /**
     * After the gesture ends or is cancelled, the parent may intercept touches again.
     */
    override fun onCancel() {
        (requireView().findViewById<ConstraintLayout>(R.id.chart_parent)).requestDisallowInterceptTouchEvent(false)
    }

    override fun onFinish(isGestureStart: Boolean) {
        (requireView().findViewById<ConstraintLayout>(R.id.chart_parent)).requestDisallowInterceptTouchEvent(false)
    }

    /**
     * Each push refreshes the intraday chart or appends newer candlesticks. The daily DK indicator
     * and minute periods also trigger an extra FUTURE load that always uses QFQ.
     */
    override fun onQuoteUpdate(quoteData: QuoteData?) {
        Logger.debugWithTag("SectorChartFragment", "onQuotePriceChanged")
        this.quoteData = quoteData
        // The kline adapter gets the quote even when the intraday chart is showing.
        klineChartAdapter.setPreviousQuote(this.quoteData)
        if (QuoteDataUtil.isAvgType(lineType)) {
            if (lineType == LineType.avg) {
                refreshAvgChart()
            }
        } else {
            updateKlineData(QueryType.FUTURE)
            if (lineType == LineType.k1d && indicatorName == "DK") {
                quoteDataProvider.loadData(lineType, QueryType.FUTURE, FQType.QFQ)
            }
            if (QuoteDataUtil.isMinuteType(lineType)) {
                quoteDataProvider.loadData(lineType, QueryType.FUTURE, FQType.QFQ)
            }
        }

    }



    /**
     * Pausing ends the socket subscription, detaches both listeners, and calls requestRefresh on
     * the provider.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
        unsubscribeStock()
        quoteDataProvider?.let {
            it.removeDataListener(this)
            it.removeQuoteListener(this)
            it.requestRefresh()
        }
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.soltetec.newstar.module.setctor.fragment.SectorChartFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.soltetec.newstar.module.setctor.fragment.SectorChartFragment")

    }

    private fun doNothing() {
    }

    /**
     * Resuming subscribes again, re-attaches the listeners removed in onPause, turns realtime off
     * on the provider, and issues a fresh NORMAL load.
     */
    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.soltetec.newstar.module.setctor.fragment.SectorChartFragment")
        super.onResume()
        subscribeStock()
        quoteDataProvider?.let {
            it.addDataListener(this)
            it.addQuoteListener(this)
            it.setRealtimeEnabled(false)
        } ?: initQuoteDataProvider()
        requestData()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.soltetec.newstar.module.setctor.fragment.SectorChartFragment")
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    /**
     * Resumes the quote push that initQuoteDataProvider paused.
     */
    override fun onDestroy() {
        super.onDestroy()
        unsubscribeStock()
        quoteDataProvider.resumeQuotePush()
    }

    /**
     * When a chart attaches, ChartHelper.unbindChart is called with this fragment and the chart.
     */
    override fun onChartAttached(base: BarLineChartBase<*>?) {
        ChartHelper.unbindChart(this, base)
    }

    /**
     * When a chart detaches, ChartHelper.bindChart is called with this fragment and the chart.
     */
    override fun onChartDetached(base: BarLineChartBase<*>?) {
        ChartHelper.bindChart(this, base)
    }

    override fun isActive(): Boolean {
        return false
    }

    /**
     * Detaches both provider listeners, so no data callback looks up views after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        quoteDataProvider?.removeDataListener(this)
        quoteDataProvider?.removeQuoteListener(this)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)

    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
