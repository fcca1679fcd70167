/*
 * Shows a daily moving-average candlestick chart for one category, inflating the chart from a
 * ViewStub on first use. setCategory drives the setup: setupChart sets the title, binds the shared
 * CategoryChart provider and builds the gesture handler, then startDataFlow subscribes to socket
 * quotes, registers this view as a listener and requests a NORMAL load. Loaded lists arrive in
 * onDataLoaded, which switches to the UI thread, makes sure the timer axis and chart exist, and
 * lets applyQuoteData move the visible window and push the list into the ChartDataBuilder. Quote
 * pushes are applied as FUTURE data, and scrolling near the start requests HISTORY. Because
 * chartQuoteDataProvider and gestureListener are lateinit and set in setupChart, setCategory must
 * run before any data or gesture callback.
 */
package com.soltetec.newstar.module.ai.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.R

import org.jetbrains.anko.runOnUiThread

@NBSInstrumented
class AiStockAverageView : ConstraintLayout, ChartView2, QuoteUpdateCallback, ChartTouchHandler.ScrollListener, PopupListener,
        ChartLifecycleListener {

    /**
     * Last quote received in onQuoteUpdate; it is handed to the builder as the previous quote
     * before the list is reapplied.
     */
    private var quoteData: QuoteData? = null
    private var category: CategoryInfo? = null
    private lateinit var chartQuoteDataProvider: CategoryChart
    private lateinit var klineChartAdapter: ChartDataBuilder
    /**
     * Null until the first loaded or failed data callback, which builds it from the category's
     * bondCategory.
     */
    private var timerAxis: TimerAxis? = null
    /**
     * Stays null until showKlineChart inflates the stub, and that null check is how showKlineChart
     * decides whether to inflate.
     */
    private var klineChartView: KlineChartView<ChartDataBuilder>? = null
    private lateinit var gestureListener: ChartTouchHandler
    private var subscriberRegistry: SubscriberRegistry? = null
    /**
     * These three values key every load request, and onDataLoaded and onLineChanged use them to
     * filter callbacks.
     */
    private var lineType: LineType = LineType.k1d
    private var suffix: String = "VOLUME"
    private var fqType: FQType = FQType.QFQ


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The builder created here is kept by setupChart(true), so the builder configured in
     * showKlineChart is this one.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(R.layout.ai_fragment_stock_moving_average, this, true)
        initAdapter(view)
    }

    private fun updateMarkView() {
        findViewById<KlineMarkView>(R.id.kline_mark_view).run {
            setChartView(klineChartView)
        }
    }

    private fun requestData() {
        chartQuoteDataProvider.loadData(lineType, QueryType.NORMAL, fqType)
    }

    /**
     * Passing update=false swaps in a fresh builder; the gesture handler is rebuilt on every call,
     * dropping its count and window.
     */
    private fun setupChart(update: Boolean) {
        findViewById<TextView>(R.id.tv_stock_market_title).text = "${category?.name}均线"
        bindQuoteProvider()
        if (!update) {
            klineChartAdapter = ChartDataBuilder(context)
        }
        gestureListener = ChartTouchHandler()
        gestureListener.setScrollCallback(this)
        gestureListener.setDataListener(this)
        gestureListener.setScrollListener(this)
        // visibleCount is the screen width in dp divided by 7, for example 1080 px at density 3
        // gives 360 dp / 7 = 51 candles.
        gestureListener.visibleCount = (context.resources.displayMetrics.widthPixels.toFloat() / context.resources.displayMetrics.density / 7f).toInt()
        // On the first call the chart is still null, so this is skipped and showKlineChart
        // attaches the listener when it inflates.
        klineChartView?.setOnChartGestureListener(gestureListener)
        showKlineChart()
    }

    private fun showKlineChart() {
        if(klineChartView == null){
            findViewById<ViewStub>(R.id.vstub_kline).inflate()
            klineChartView = findViewById<KlineChartView<ChartDataBuilder>>(R.id.kline_chart)
            klineChartView!!.let {
                it.setOnChartGestureListener(gestureListener)
                klineChartAdapter.setTimerAxis(timerAxis)
                klineChartAdapter.setCategoryInfo(category)
                it.setChartAdapter(klineChartAdapter)
                it.setDrawLineLabel(true)
                // Each label is coloured with its own colour and followed by three spaces; a null
                // or empty list leaves the previous label text in place.
                it.setOnDrawLabelListener(object: OnIndexLabelsChangeListener {
                    override fun onIndexLabelsChanged(entryLabels: List<IndexLabel>?) {
                        val spannableStringBuilder = SpannableStringBuilder()
                        if (entryLabels != null && entryLabels.size > 0) {
                            val size = entryLabels.size
                            for (i in 0 until size) {
                                val spannableString = SpannableString(entryLabels[i].text)
                                spannableString.setSpan(
                                    ForegroundColorSpan(entryLabels[i].color),
                                    0,
                                    entryLabels[i].text.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                spannableStringBuilder.append(spannableString)
                                spannableStringBuilder.append("   ")
                            }
                            findViewById<TextView>(R.id.ai_mark_label).text = spannableStringBuilder
                        }
                    }
                })
            }
        }else{
            // On later calls only the timer axis is refreshed and the chart is made visible again.
            klineChartAdapter.run {
                setTimerAxis(timerAxis)
                klineChartView?.visibility = View.VISIBLE
            }
        }
        // Runs after the chart exists, so the mark view never receives a null chart once the stub
        // has been inflated.
        updateMarkView()
    }

    /**
     * CategoryChart.getInstance(category) is looked up for the current category, so the category
     * must be set first; quote push is paused until startDataFlow runs.
     */
    private fun bindQuoteProvider() {
        chartQuoteDataProvider = CategoryChart.getInstance(category).also {
            it.setLineType(lineType)
            it.addDataListener(this)
            // no-op quote listener; startDataFlow registers this view for quote updates
            it.addQuoteListener(object : QuoteUpdateCallback {
                override fun onQuoteUpdate(quoteData: QuoteData?) {
                }
            })
            it.setLineType(lineType)
            it.pauseQuotePush()
        }
    }

    private fun initAdapter(view: View) {
        klineChartAdapter = ChartDataBuilder(context)
    }

    private fun setupTimerAxis() {
        timerAxis = TimerAxis.buildFromBondCategory(category?.bondCategory, true)
    }

    /**
     * Ends the current socket subscriptions, then subscribes to the category's stock 200 ms later
     * and keeps the registry so the next call can end it.
     */
    private fun resubscribe() {
        subscriberRegistry?.finishAll()
        postDelayed(object : Runnable {
            override fun run() {
                subscriberRegistry = QuoteSocketHelper.subscribeQuote(category?.stock)
            }

        }, 200L)
    }

    /**
     * A list that the provider has not yet cached for this line and fq type makes the method
     * return without touching the chart.
     */
    private fun applyQuoteData(queryType: QueryType) {
        val quoteList = chartQuoteDataProvider.getQuoteList(lineType, fqType) ?: return
        val size = quoteList.size
        // While the handler has no candles, any query is treated as NORMAL, so the first data
        // always resets the window.
        val queryType = if (gestureListener.count == 0) QueryType.NORMAL else queryType
        // NORMAL resets the window to the full size, FUTURE only updates the count, and HISTORY
        // reports the new count through onCountChanged.
        if (queryType == QueryType.NORMAL) {
            klineChartAdapter.maxCount = gestureListener.visibleCount
            gestureListener.reset(size)
        } else if (queryType == QueryType.FUTURE) {
            gestureListener.setCount(size)
        } else if (queryType == QueryType.HISTORY) {
            gestureListener.onCountChanged(size)
        }
        // The range is taken from the handler after its count changes, so the builder draws the
        // window the handler has just computed.
        klineChartAdapter.setRange(gestureListener.startIndex, gestureListener.endIndex)
        // FUTURE updates the existing series in place, while NORMAL and HISTORY replace the whole
        // data set.
        if (queryType == QueryType.FUTURE) {
            klineChartAdapter.updateData(quoteList, category, lineType, suffix, fqType)
        } else {
            klineChartAdapter.setQuoteData(quoteList, category, lineType, suffix, fqType)
        }
    }

    /**
     * The view reloads only when the changed line and fq type both equal its own; changes to any
     * other combination are ignored.
     */
    override fun onLineChanged(lineType: LineType?, fqType: FQType?) {
        if (lineType != this.lineType || fqType != this.fqType) {
            return
        }
        chartQuoteDataProvider.loadData(this.lineType, QueryType.NORMAL, this.fqType)
    }

    override fun onDataLoaded(
        quoteList: MutableList<QuoteData>?,
        categoryId: String?,
        lineType: LineType?,
        queryType: QueryType?,
        fqType: FQType?
    ) {
        // Callbacks for other categories or line types are dropped, and fqType is not compared.
        if (category?.id == categoryId && this.lineType == lineType) {
            // Anko's runOnUiThread moves the view work onto the main thread.
            context.runOnUiThread {
                quoteList?.let {
                    // A null or empty list is ignored whatever the query type, so no empty chart
                    // is ever drawn.
                    if(queryType == QueryType.FUTURE && it.isEmpty() || queryType != QueryType.FUTURE && it.isEmpty()){
                        return@runOnUiThread
                    }
                    if(timerAxis == null) setupTimerAxis()
                    showKlineChart()
                    applyQuoteData(queryType!!)
                }
            }
        }
    }

    /**
     * Stops the parent from intercepting touches while the chart handles a gesture; onRefresh,
     * onFinish and onReset toggle the same flag.
     */
    override fun onCancel() {
        findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(true)
    }

    /**
     * A failed load only makes sure the timer axis exists and does not retry.
     */
    override fun onDataFailed(categoryId: String, lineType: LineType, queryType: QueryType, fqType: FQType) {
        if(timerAxis == null)
        setupTimerAxis()
    }

    override fun onRefresh() {
        findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(false)
    }

    override fun onFinish(isGestureStart: Boolean) {
        findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(false)
    }

    /**
     * Each pushed quote is applied as FUTURE data; minute-type lines, and daily lines with the DK
     * suffix, also request a FUTURE load.
     */
    override fun onQuoteUpdate(quoteData: QuoteData?) {
        Logger.debugWithTag("AiStockIndividualFragment", "onQuotePriceChanged")
        this.quoteData = quoteData
        klineChartAdapter.setPreviousQuote(this.quoteData)
        val queryType = QueryType.FUTURE
        applyQuoteData(queryType)

        if (lineType == LineType.k1d && suffix == "DK") {
            chartQuoteDataProvider.loadData(lineType, queryType, fqType)
        }
        if (QuoteDataUtil.isMinuteType(lineType)) {
            chartQuoteDataProvider.loadData(lineType, queryType, fqType)
        }
    }

    override fun onReset() {
        findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(true)
    }

    /**
     * History is requested only for day-type lines of category type 0 that the provider does not
     * report as already loaded; category!! throws if no category has been set.
     */
    override fun onNearStart() {
        if (QuoteDataUtil.isDayType(lineType) && category!!.type == 0) {
            chartQuoteDataProvider.apply {
                if (!isLoaded(lineType, fqType)) {
                    loadData(lineType, QueryType.HISTORY, fqType)
                }
            }
        }
    }

    /**
     * Registers this view as both data and quote listener, turns realtime off and then requests a
     * NORMAL load.
     */
    fun startDataFlow() {
        resubscribe()
        if(chartQuoteDataProvider != null) {
            chartQuoteDataProvider.apply {
                addDataListener(this@AiStockAverageView)
                addQuoteListener(this@AiStockAverageView)
                setRealtimeEnabled(false)
            }
        }else{
            bindQuoteProvider()
        }
        requestData()
    }

    /**
     * The category is stored before setupChart runs because the title and provider lookup both
     * read it.
     */
    fun setCategory(category: CategoryInfo) {
        this.category = category
        setupChart(true)
        startDataFlow()
    }

    override fun onReachEnd() {

    }

    override fun onChartDetached(lineChart: BarLineChartBase<*>?) {
        ChartHelper.unbindChart(this, lineChart)
    }

    override fun isActive(): Boolean {
        return false
    }

    /**
     * The chart is bound to ChartHelper on attach and unbound on detach.
     */
    override fun onChartAttached(lineChart: BarLineChartBase<*>?) {
        ChartHelper.bindChart(this, lineChart)
    }
}
