/*
 * Shows a daily candlestick chart of recent quotes beside a horizontal bar chart of chip volume by
 * price, plus chip summary text, cost ranges and arrows for the selected trading day. Quotes
 * arrive through onDataLoaded or onDataFailed from quoteDataProvider, and chip models arrive
 * separately through onChipDataReceived. The quoteLoaded and chipLoaded flags gate applyChartData,
 * so nothing is drawn until both sides have finished, and the error page appears only when both
 * have finished without usable data. After kline data is applied, the left-axis entries are copied
 * into axisLabelValues, so the bar chart uses the same price scale. refreshChipByTime then draws
 * the latest day, and tapping a candle redraws the chip views for that candle's day.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.technology.chipdistribution

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.nortevio.stock.chart.callback.CategoryChart
import com.nortevio.stock.chart.callback.ChartView2
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QueryType
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.view.chartdata.ChartDataBase
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.lorneza.data.Stock
import com.github.mikephil.charting.b.e_2
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.e.d_2
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.databinding.TrendChipDistributionLayoutBinding
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.aidiagnosis.util.DateUtils2.formatMonthDayOrDate
import com.soltetec.aidiagnosis.util.setHyphenLiteral
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.aidiagnosis.widget.base.ViewDelegate
import com.soltetec.aidiagnosis.widget.histogram.ChipKlineChartView
import com.soltetec.aidiagnosis.widget.histogram.ColorBarDataSet
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.android.kotlin.ext.runOnMainThread
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.format.NumberFormatUtils
import com.soltetec.newstar.base.utils.DateUtils2
import com.sina.ggt.httpprovider.data.diagnosis.TrendChipModel
import java.util.Calendar
import java.util.Locale

/**
 * Registers itself with quoteDataProvider as a data listener, with the kline chart as its
 * value-selected listener and with the gesture handler through setDataListener. onDestroy undoes
 * the registrations it owns.
 */
class ChipDistributionFragment(
    fragment: Fragment,
    private val stock: Stock
) : ViewDelegate<ArrayList<TrendChipModel>, TrendChipDistributionLayoutBinding>(fragment),
    ChartView2,
    PopupListener,
    d_2 {
    /**
     * Created in initKlineView. Its visibleCount, startIndex and endIndex set the adapter's window
     * in applyChartData, so it must exist before any quote data is applied.
     */
    private lateinit var gestureListener: ChartTouchHandler

    /**
     * Obtained in initQuoteProvider during onViewCreated. onFirstVisible adds this object as its
     * listener, and onDestroy removes it.
     */
    private lateinit var quoteDataProvider: CategoryChart

    /**
     * Each flag becomes true once its source has finished, whether it succeeded, failed or
     * returned nothing. The retry handler clears both.
     */
    private var quoteLoaded: Boolean = false
    private var chipLoaded: Boolean = false


    /**
     * Rebuilt from chipModels and sorted by tradeDate on every applyChartData run.
     * refreshChipByTime searches it by calendar day.
     */
    private val filteredChips: ArrayList<TrendChipModel> = arrayListOf()
    /**
     * Holds at most 30 quotes from a normal load, plus possibly one quote appended by a FUTURE
     * load. Its last element is treated as the latest trading day throughout.
     */
    private val quoteDataList: ArrayList<QuoteData> = arrayListOf()

    private lateinit var klineAdapter: ChartDataBuilder

    private var categoryInfo: CategoryInfo? = null

    /**
     * Starts as five zeros and is later replaced by the kline chart's left-axis entries. Its min
     * and max bound the bar chart's x range and limit lines.
     */
    private var axisLabelValues: ArrayList<Float> = arrayListOf(0f, 0f, 0f, 0f, 0f)
    /**
     * A no-op until setRetryEvent replaces it. The error page's retry button runs it before the
     * flags are reset.
     */
    private var retryEvent: () -> Unit = {}

    override fun R() {

    }

    override fun onVisible() {

    }

    override fun onLineChanged(lineType: LineType?, fqType: FQType?) {
        // Only a daily forward-adjusted selection reloads the quotes. Any other line type or
        // adjustment is ignored.
        if (lineType == LineType.k1d && fqType == FQType.QFQ) {
            requestDailyQuote()
        }
    }

    override fun onDataLoaded(
        list: MutableList<QuoteData>?,
        code: String?,
        lineType: LineType?,
        queryType: QueryType?,
        type: FQType?
    ) {
        // All list and flag updates happen inside runOnMainThread, the same wrapper onDataFailed
        // uses.
        runOnMainThread {
            list?.let { data ->
                val newData = data.take(30)
                if (queryType != QueryType.FUTURE) {
                    // An empty normal load still counts as finished, so the error page can appear
                    // once chips are also done.
                    if (newData.isEmpty()) {
                        quoteLoaded = true
                        checkReadyAndShowError()
                    } else {
                        quoteDataList.clear()
                        quoteLoaded = true
                        quoteDataList.addAll(newData)
                        applyChartData(false)
                    }
                } else {
                    if (newData.isNotEmpty()) {
                        // True when no stored quote shares the new last quote's millis. For
                        // example, if the stored quotes end at day D and the FUTURE item is D+1,
                        // it is appended and applyChartData trims the list back.
                        val needRemoveFirst =
                            quoteDataList.firstOrNull { it.tradeDate.millis == newData.last().tradeDate.millis } == null
                        if (needRemoveFirst) {
                            quoteDataList.add(newData.last())
                        }
                        applyChartData(needRemoveFirst)
                    }
                }
            }
        }
    }

    /**
     * A failed quote load counts as finished. The error page appears only if the chip side has
     * finished too.
     */
    override fun onDataFailed(p0: String?, p1: LineType?, p2: QueryType?, p3: FQType?) {
        runOnMainThread {
            quoteLoaded = true
            checkReadyAndShowError()
        }
    }

    /**
     * Shared by onFirstVisible, onLineChanged and the retry button. Results return through
     * onDataLoaded or onDataFailed.
     */
    private fun requestDailyQuote() {
        quoteDataProvider.loadData(LineType.k1d, QueryType.NORMAL, FQType.QFQ)
    }

    private fun checkReadyAndShowError() {
        if (quoteLoaded && chipLoaded) {
            showErrorPage()
        }
    }

    /**
     * Clearing both flags in the retry handler makes applyChartData wait again for both sources
     * before drawing.
     */
    private fun showErrorPage() {
        viewBinding.llChipDistribution.setGone()
        viewBinding.llErrorPage.setVisible()
        viewBinding.llErrorPage.setRetryAction {
            retryEvent.invoke()
            chipLoaded = false
            quoteLoaded = false
            requestDailyQuote()
        }
    }


    /**
     * needRemoveLast is true only when a FUTURE load appended a quote. The method returns early
     * unless both sources have finished, then shows the charts, or falls back to the error check
     * when either list is empty.
     */
    private fun applyChartData(needRemoveLast: Boolean) {
        // Guards every later view access against a finished or missing activity.
        if (ActivityStateUtil.isActivityGone(fragment?.activity)) return
        if (!chipLoaded || !quoteLoaded) return
        filteredChips.clear()
        filteredChips.addAll(chipModels)
        // Ascending tradeDate order makes firstOrNull below return the earliest chip with the
        // exact millis, and keeps maxByOrNull consistent with the last element.
        if (filteredChips.size > 1) {
            filteredChips.sortWith(TradeDateComparator)
        }
        if (filteredChips.isNotEmpty() && quoteDataList.isNotEmpty()) {
            // This match needs identical millis, unlike refreshChipByTime, which only needs the
            // same calendar day.
            val chip = filteredChips.firstOrNull {
                it.tradeDate == quoteDataList.last().tradeDate.millis
            }
            // A newly appended quote without chip data is dropped again; otherwise the oldest quote goes
            if (chip == null) {
                if (needRemoveLast) {
                    quoteDataList.removeLast()
                }
            } else {
                if (needRemoveLast) {
                    quoteDataList.removeFirst()
                }
            }
            // Passes 2 to m0 when there are more than 20 quotes, otherwise 1. For example, 30
            // quotes give 2 and 15 give 1.
            if (quoteDataList.size > 20) {
                viewBinding.chipDistributionKlineChart.xAxis.m0(2, true)
            } else {
                viewBinding.chipDistributionKlineChart.xAxis.m0(1, true)
            }
            // The order matters: first the max count, then a reset to the new size, then the range
            // read from the reset handler, and only then the data.
            klineAdapter.setMaxCount(gestureListener.visibleCount)
            gestureListener.reset(quoteDataList.size)
            klineAdapter.setRange(gestureListener.startIndex, gestureListener.endIndex)
            klineAdapter.setQuoteData(
                quoteDataList,
                categoryInfo,
                LineType.k1d,
                "EMPTY",
                FQType.QFQ
            )
            hidePlaceholder()

            // Titles the section with the newest chip date, not the date of the selected candle.
            filteredChips.maxByOrNull { chip -> chip.tradeDate }?.let {
                viewBinding.chipDistributionTitle.setUpdateTime(
                    getStringWithArgs(
                        R.string.reminder_update_time,
                        formatMonthDayOrDate(it.tradeDate)
                    )
                )
            }

            viewBinding.llChipDistribution.setVisible()
            viewBinding.llErrorPage.setGone()
            if (quoteDataList.isNotEmpty()) {
                updateAxisValues()
            }
            if (filteredChips.isEmpty()) {
                viewBinding.rootLayout.setGone()
            }
        } else {
            // Reached when either list is empty; the error page shows only if both flags are set.
            checkReadyAndShowError()
        }
    }

    /**
     * Posting to the root view defers reading the axis entries until the queued layout work has
     * run. The copy then feeds refreshChipByTime for the latest quote's date.
     */
    private fun updateAxisValues() {
        viewBinding.root.post {
            if (quoteDataList.isNotEmpty()) {
                axisLabelValues.clear()
                for (value in viewBinding.chipDistributionKlineChart.axisLeft.mEntries) {
                    axisLabelValues.add(value)
                }
                refreshChipByTime(quoteDataList.last().tradeDate.millis)
            }
        }
    }


    /**
     * Sorts in ascending tradeDate order. Models with equal dates keep their relative order
     * because sortWith is stable.
     */
    private object TradeDateComparator : Comparator<TrendChipModel> {
        override fun compare(o1: TrendChipModel, o2: TrendChipModel): Int {
            return compareValues(o1.tradeDate, o2.tradeDate)
        }
    }

    override fun isActive(): Boolean {
        return false
    }

    /**
     * Paired with onCancel: that call blocks ancestors of rootLayout from intercepting touches,
     * and this one lets them intercept again.
     */
    override fun onFinish(p0: Boolean) {
        viewBinding.rootLayout.requestDisallowInterceptTouchEvent(false)
    }

    /**
     * Removes the observer added in initKlineChart and the listener added in onFirstVisible before
     * the base teardown runs.
     */
    override fun onDestroy() {
        klineAdapter.unregisterObserver(klineChartListener)
        quoteDataProvider.removeDataListener(this)
        super.onDestroy()
    }

    override fun onCancel() {
        viewBinding.rootLayout.requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Needs quoteDataProvider from onViewCreated. The listener is added before loadData so results
     * from this request can reach onDataLoaded.
     */
    override fun onFirstVisible() {
        quoteDataProvider.addDataListener(this)
        requestDailyQuote()
        quoteDataProvider.setRealtimeEnabled(false)
    }

    override fun createViewBinding(inflater: LayoutInflater): TrendChipDistributionLayoutBinding {
        return TrendChipDistributionLayoutBinding.inflate(inflater)
    }

    /**
     * Placeholders stay visible until applyChartData succeeds once and calls hidePlaceholder.
     */
    override fun initView() {
        setPlaceholderVisible(true)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCategoryInfo()
    }

    override fun initData() {
        initKlineView()
        initCharts()
    }

    override fun onInvisible() {

    }

    fun setRetryEvent(retryEvent: () -> Unit) {
        this.retryEvent = retryEvent
    }

    /**
     * Used when no chip model matches the selected day. It resets every summary and table field to
     * hyphens. Passing 3 to the arrow setters reaches their else branch, which clears the image
     * with resource 0.
     */
    private fun clearChipProfitViews() {
        setHyphenLiteral(viewBinding.incChipProfitLayout.tvChipPatternValue)
        setHyphenLiteral(viewBinding.incChipProfitLayout.tvChipPatternValueHolder)
        viewBinding.incChipProfitLayout.tvChipPatternValueHolder.setVisible()
        viewBinding.incChipProfitLayout.tvChipPatternValue.setGone()
        setHyphenLiteral(viewBinding.incChipProfitLayout.tvChipProfitValue)

        setProfitArrow(3)

        viewBinding.incChipProfitLayout.tvChipProfitValue.setTextColor(Color.parseColor("#333333"))
        viewBinding.incChipProfitLayout.tvProfitRatioMarketRate.text = ""
        setHyphenLiteral(viewBinding.incChipProfitLayout.tvProfitRatioMarketTotal)

        setHyphenLiteral(viewBinding.tvChipDistributionDesc)
        viewBinding.tvChipDistributionDesc.setVisibleOrGone(false)

        setHyphenLiteral(viewBinding.incStockChipTableLayout.priceRangeCost90)
        setRiseArrow(viewBinding.incStockChipTableLayout.ivPriceRangeCost90, 3)

        setHyphenLiteral(viewBinding.incStockChipTableLayout.priceRangeCost70)
        setRiseArrow(viewBinding.incStockChipTableLayout.ivPriceRangeCost70, 3)

        setHyphenLiteral(viewBinding.incStockChipTableLayout.tvConcentration90)
        setRiseArrow(viewBinding.incStockChipTableLayout.ivConcentration90, 3)

        setHyphenLiteral(viewBinding.incStockChipTableLayout.tvConcentration70)
        setRiseArrow(viewBinding.incStockChipTableLayout.ivConcentration70, 3)
    }

    /**
     * 1 shows the up arrow and 2 the down arrow; any other value clears the image.
     */
    private fun setProfitArrow(riseType: Int) {
        when (riseType) {
            1 -> viewBinding.incChipProfitLayout.ivChipProfitValue.setImageResource(R.mipmap.stock_up)
            2 -> viewBinding.incChipProfitLayout.ivChipProfitValue.setImageResource(R.mipmap.stock_down)
            else -> viewBinding.incChipProfitLayout.ivChipProfitValue.setImageResource(0)
        }
    }

    /**
     * Stateless, so one shared instance formats every bar-chart x-axis label with two fixed
     * decimals.
     */
    private object PriceAxisFormatter : e_2 {
        override fun a(value: Float, p1: AxisBase?): String {
            return NumberFormatUtils.formatFixed2(value.toDouble())
        }
    }

    /**
     * The last non-null list given to onChipDataReceived. A null delivery leaves it unchanged.
     */
    private val chipModels: ArrayList<TrendChipModel> = ArrayList()

    /**
     * One CategoryInfo is shared by the kline adapter and the quote provider, and it is also
     * stored for setQuoteData.
     */
    private fun initCategoryInfo() {
        val info = createCategoryInfo(stock.market, stock.code)
        initKlineChart(info)
        initQuoteProvider(info)
    }

    /**
     * Sets the exchange and type to the same fixed values whatever market is passed in.
     */
    private fun createCategoryInfo(market: String, code: String): CategoryInfo {
        return CategoryInfo().apply {
            setMarketCode(market, code)
            exchange = "SZA"
            type = 0
        }.also {
            categoryInfo = it
        }
    }

    /**
     * Fixes the provider to daily lines and pauses quote pushes. onFirstVisible later also
     * disables realtime updates.
     */
    private fun initQuoteProvider(categoryInfo: CategoryInfo) {
        quoteDataProvider = CategoryChart.getInstance(categoryInfo).also {
            it.setLineType(LineType.k1d)
            it.pauseQuotePush()
        }
    }

    /**
     * The adapter has lines and markers turned off, is attached as the chart's adapter, and is
     * observed by klineChartListener until onDestroy.
     */
    private fun initKlineChart(categoryInfo: CategoryInfo) {
        viewBinding.chipDistributionKlineChart.apply {
            setScaleEnabled(false)
            setXLabelVisible(true)
        }
        klineAdapter = ChartDataBuilder(context2).apply {
            setLineEnabled(false)
            setMarkerEnabled(false)
            setCategoryInfo(categoryInfo)
            viewBinding.chipDistributionKlineChart.setChartAdapter(this)
            registerObserver(klineChartListener)
        }
    }

    /**
     * After each adapter change, it waits 200 ms on mainHandler and then calls updateAxisValues,
     * which posts once more before reading the axis. mainHandler is declared further down, but it
     * is only read when onChanged runs, after construction has finished.
     */
    private val klineChartListener = object : ChartDataBase.DataObserver() {
        override fun onChanged() {
            mainHandler.postDelayed({
                updateAxisValues()
            }, 200)
        }
    }

    /**
     * Takes the first sorted chip on the same calendar day as tradeDate, then fills the bar chart
     * and summary or shows the empty view. The bar chart container is made visible even when one
     * list is empty and the method returns early.
     */
    private fun refreshChipByTime(tradeDate: Long) {
        viewBinding.flHorBarChart.setVisible()
        if (filteredChips.isEmpty() || quoteDataList.isEmpty()) return
        val currentDate = quoteDataList.last().tradeDate.millis
        val model = filteredChips.firstOrNull { isSameDay(tradeDate, it.tradeDate) }
        if (model != null) {
            viewBinding.tvHorEmptyView.setGone()
            viewBinding.chipDistributionHorBarChart.setVisible()
            drawChipBars(model)
            bindChipSummary(model)
        } else {
            viewBinding.tvHorEmptyView.setVisible()
            viewBinding.chipDistributionHorBarChart.setGone()
            clearChipProfitViews()
        }
    }

    /**
     * Must run before applyChartData. A visible count of 31 covers the 30 kept quotes plus one
     * appended FUTURE quote.
     */
    private fun initKlineView() {
        gestureListener = KlineGestureListener().also {
            it.setDataListener(this)
        }

        viewBinding.chipDistributionKlineChart.apply {
            xAxis.z0(true)
            xAxis.w0(true)
            setDrawBorders(false)
            setBorderColor(getGridColor())
            axisLeft.a0(true)
            axisLeft.V(getGridColor())
            axisLeft.W(0.5f)
            xAxis.b0(false)
            setOnChartGestureListener(gestureListener)
            xAxis.p0(DateAxisFormatter(this))
            setOnChartValueSelectedListener(this@ChipDistributionFragment)
        }
        gestureListener.apply {
            setScaleEnabled(false)
            setAutoHide(false)
            setVisibleCount(31)
        }
    }

    /**
     * Truncates the axis value to an index into the chart's own x labels and reformats that label
     * from datePattern to shortDatePattern. For example, 3.7 selects label 3, and an index at or
     * past the label count gives an empty string.
     */
    private class DateAxisFormatter(private val chart: ChipKlineChartView<*>) : e_2 {
        override fun a(value: Float, axis: AxisBase?): String {
            return value.toInt().let {
                if (it < chart.xAxis.labels.size) {
                    DateUtils2.reformatDate(
                        chart.xAxis.labels[it],
                        DateUtils2.datePattern,
                        DateUtils2.shortDatePattern
                    )
                } else {
                    ""
                }
            }
        }
    }

    private fun getGridColor(): Int {
        return Color.parseColor("#EEEEEE")
    }

    /**
     * half returns one less than the data count, so 30 gives 29.
     */
    private class KlineGestureListener : ChartTouchHandler() {
        override fun half(dataCount: Int): Int {
            return dataCount - 1
        }
    }

    /**
     * Each item becomes a bar at its price with its volume as height, and its price is also
     * collected in xValues. A null lastPrice is passed as 0. Null items leave entries null.
     */
    private fun drawChipBars(model: TrendChipModel) {
        val xValues = arrayListOf<Float>()
        val entries = model.items?.map { item ->
            xValues.add(item.price)
            BarEntry(item.price, item.volume)
        }?.toMutableList()
        val dataSet = ColorBarDataSet(
            xValues, model.chipSummary?.lastPrice.orZero(),
            entries, ""
        ).apply {
            setDrawValues(false)
            setColors(
                Color.parseColor("#CF3231"),
                Color.parseColor("#268D5B"),
                Color.parseColor("#F38046")
            )
            setAxisDependency(YAxis.AxisDependency.LEFT)
        }

        // With an empty axisLabelValues, both bounds fall back to 0 through orZero.
        setXAxisRange(axisLabelValues.minOrNull().orZero(), axisLabelValues.maxOrNull().orZero())

        viewBinding.chipDistributionHorBarChart.apply {
            xAxis.p0(PriceAxisFormatter)
        }

        val data = BarData(dataSet).apply {
            val set = getDataSetByIndex(0)
            if (set is BarDataSet) {
                barWidth = calcBarWidth(set)
            }
        }
        // Sorting after the range is set leaves min and max unchanged. The sort only orders the
        // label values passed to the chart.
        axisLabelValues.sort()
        viewBinding.chipDistributionHorBarChart.setAxisLabelValue(axisLabelValues)
        // The lower and upper limits are the first and last sorted axis values, so the limit lines
        // share the kline chart's price span.
        viewBinding.chipDistributionHorBarChart.setLimitValues(
            axisLabelValues.minOrNull()?.toDouble(), axisLabelValues.maxOrNull()?.toDouble(),
            model.chipSummary?.zc, model.chipSummary?.zl, model.chipSummary?.mean
        )
        viewBinding.chipDistributionHorBarChart.setData(data)
        viewBinding.chipDistributionHorBarChart.invalidate()
    }

    /**
     * Passes min to Y and max to X on the bar chart's x-axis.
     */
    private fun setXAxisRange(min: Float, max: Float) {
        viewBinding.chipDistributionHorBarChart.xAxis.apply {
            Y(min)
            X(max)
        }
    }

    private fun initCharts() {
        configureHorBarChart()
        configureHorBarXAxis()
        configureAxes()
    }

    private fun configureAxes() {
        viewBinding.chipDistributionHorBarChart.axisLeft.apply {
            a0(false)
            b0(false)
            c0(true)
            Y(0f)
            V(Color.parseColor("#EEEEEE"))
            W(0.5f)
        }
        viewBinding.chipDistributionHorBarChart.axisRight.apply {
            a0(false)
            b0(false)
            c0(false)
            V(Color.parseColor("#EEEEEE"))
            W(0.5f)
        }
    }

    /**
     * Scaling, pinch, drag and double-tap zoom are all off, and value labels are suppressed, so
     * the bar chart only changes when new data is drawn.
     */
    private fun configureHorBarChart() {
        viewBinding.chipDistributionHorBarChart.apply {
            setDrawBorders(false)
            setBorderColor(Color.parseColor("#EEEEEE"))
            setBorderWidth(0.5f)
            setFitBars(true)
            setScaleEnabled(false)
            setPinchZoom(false)
            setDragEnabled(false)
            setDrawBarShadow(false)
            setDrawValueAboveBar(false)
            setMaxVisibleValueCount(0)
            setScaleYEnabled(false)
            setScaleXEnabled(false)
            setDoubleTapToZoomEnabled(false)

            description.g(false)
            legend.g(false)
        }
    }

    private fun configureHorBarXAxis() {

        viewBinding.chipDistributionHorBarChart.xAxis.apply {
            b0(false)
            c0(false)
            a0(false)
            d0(false)
            V(Color.parseColor("#EEEEEE"))
            W(0.5f)
            h(Color.parseColor("#999999"))
            i(10f)
            w0(true)
            k(0f)
            l(0f)
            m0(5, true)
            y0(XAxis.XAxisPosition.TOP_INSIDE)
        }
    }

    /**
     * A null chipSummary changes nothing, so views keep what the previously shown day set.
     */
    private fun bindChipSummary(model: TrendChipModel) {
        model.chipSummary?.let { summary ->
            if (!StringUtils.isEmpty(summary.shapes)) {
                viewBinding.incChipProfitLayout.tvChipPatternValue.text = summary.shapes
                viewBinding.incChipProfitLayout.tvChipPatternValueHolder.setGone()
                viewBinding.incChipProfitLayout.tvChipPatternValue.setVisible()
            } else {
                viewBinding.incChipProfitLayout.tvChipPatternValueHolder.setVisible()
                viewBinding.incChipProfitLayout.tvChipPatternValue.setGone()
                setHyphenLiteral(viewBinding.incChipProfitLayout.tvChipPatternValue)
            }

            viewBinding.incChipProfitLayout.tvChipProfitValue.text = formatRatio(summary.winRate)
            setProfitArrow(summary.getWinRankRiseType())

            // The profit value takes the stock_rish color only when winRate is present and not
            // NaN; otherwise it keeps the default text color.
            val winRate = summary.winRate
            if (winRate != null && !winRate.isNaN()) {
                viewBinding.incChipProfitLayout.tvChipProfitValue.setTextColor(
                    context2.getColorCompat(
                        R.color.stock_rish
                    )
                )
            } else {
                viewBinding.incChipProfitLayout.tvChipProfitValue.setTextColor(Color.parseColor("#333333"))
            }

            setProfitRank(model)

            if (StringUtils.isEmpty(summary.shapesDetail) && StringUtils.isEmpty(summary.summaryStr)) {
                viewBinding.tvChipDistributionDesc.setGone()
            } else {
                viewBinding.tvChipDistributionDesc.setVisible()
                if (!StringUtils.isEmpty(summary.shapesDetail) && !StringUtils.isEmpty(summary.summaryStr)) {
                    // Adds ";" unless the detail already ends with ";" or "。", so "abc" becomes
                    // "abc;" before it is combined with summaryStr.
                    val shapesDetail =
                        if (summary.shapesDetail?.endsWith(";") == true || summary.shapesDetail?.endsWith(
                                "。"
                            ) == true
                        ) {
                            summary.shapesDetail
                        } else {
                            "${summary.shapesDetail};"
                        }
                    viewBinding.tvChipDistributionDesc.text =
                        getStringWithArgs(
                            R.string.black_chip_shape,
                            shapesDetail.orEmpty(), summary.summaryStr.orEmpty()
                        )
                } else if (!StringUtils.isEmpty(summary.summaryStr)) {
                    viewBinding.tvChipDistributionDesc.text = summary.summaryStr
                } else if (!StringUtils.isEmpty(summary.shapesDetail)) {
                    viewBinding.tvChipDistributionDesc.text = summary.shapesDetail
                }
            }
            viewBinding.tvChipDistributionDesc.setVisibleOrGone(!StringUtils.isEmpty(summary.summaryStr))


            viewBinding.incStockChipTableLayout.priceRangeCost90.text =
                formatPriceRange(summary.costL90, summary.costH90)
            setRiseArrow(viewBinding.incStockChipTableLayout.ivPriceRangeCost90, summary.getChip90RiseType())

            viewBinding.incStockChipTableLayout.priceRangeCost70.text =
                formatPriceRange(summary.costL70, summary.costH70)
            setRiseArrow(viewBinding.incStockChipTableLayout.ivPriceRangeCost70, summary.getChip70RiseType())

            viewBinding.incStockChipTableLayout.tvConcentration90.text = formatRatio(summary.jzd90)
            setRiseArrow(viewBinding.incStockChipTableLayout.ivConcentration90, summary.getChip90JzdRiseType())

            viewBinding.incStockChipTableLayout.tvConcentration70.text = formatRatio(summary.jzd70)
            setRiseArrow(viewBinding.incStockChipTableLayout.ivConcentration70, summary.getChip70JzdRiseType())
        }
    }

    /**
     * Uses the same mapping as setProfitArrow, but for any ImageView: 1 up, 2 down, otherwise
     * cleared.
     */
    private fun setRiseArrow(view: ImageView, riseType: Int) {
        when (riseType) {
            1 -> view.setImageResource(R.mipmap.stock_up)
            2 -> view.setImageResource(R.mipmap.stock_down)
            else -> view.setImageResource(0)
        }
    }

    /**
     * A missing or NaN side becomes "--". If the filled template contains "-----", for example
     * when two "--" sides are joined by one hyphen, only "--" is returned.
     */
    private fun formatPriceRange(min: Float?, max: Float?): String {
        val minStr = if (min == null || min.isNaN()) {
            "--"
        } else {
            NumberFormatUtils.formatFixed2(min.toDouble())
        }
        val maxStr = if (max == null || max.isNaN()) {
            "--"
        } else {
            NumberFormatUtils.formatFixed2(max.toDouble())
        }
        return getStringWithArgs(
            R.string.price_range_cost_value, minStr, maxStr
        ).let {
            if (it.contains("-----")) {
                "--"
            } else it
        }
    }

    /**
     * Null and NaN both display as "--". Any other value goes through formatFixed2 into the
     * ratio_label template.
     */
    private fun formatRatio(value: Float?): String {
        return if (value == null || value.isNaN()) {
            "--"
        } else {
            getStringWithArgs(R.string.ratio_label, NumberFormatUtils.formatFixed2(value.toDouble()))
        }
    }

    /**
     * Expects winRankWhole in the form "rank/total". For example, "12/300" sets the rate to "12"
     * and passes "300" to the template. Any other part count, such as "3/4/5", leaves both fields
     * untouched.
     */
    private fun setProfitRank(model: TrendChipModel) {
        model.chipSummary?.winRankWhole?.split("/")?.let { rank ->
            if (rank.size == 2) {
                viewBinding.incChipProfitLayout.tvProfitRatioMarketRate.text = rank[0]
                viewBinding.incChipProfitLayout.tvProfitRatioMarketTotal.text = getStringWithArgs(
                    R.string.profit_ratio_market_ranking_value,
                    rank[1]
                )
            }
        }
    }

    /**
     * Runs the delayed axis refresh from klineChartListener on the main looper.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Compares year, month and day-of-month on calendars in the default time zone, so two
     * different timestamps from the same local day match.
     */
    private fun isSameDay(timeA: Long, timeB: Long): Boolean {
        val calendarA = Calendar.getInstance(Locale.CHINA).apply {
            timeInMillis = timeA
        }
        val calendarB = Calendar.getInstance(Locale.CHINA).apply {
            timeInMillis = timeB
        }
        return (calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR)
                && calendarA.get(Calendar.MONTH) == calendarB.get(Calendar.MONTH)
                && calendarA.get(Calendar.DAY_OF_MONTH) == calendarB.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Marks the chip side finished even for null or empty input, and both of those hide the whole
     * section. A non-empty list redraws now if quotes have already loaded. Otherwise the next
     * quote load draws it.
     */
    fun onChipDataReceived(list: ArrayList<TrendChipModel>?) {
        chipLoaded = true
        // New models replace chipModels. applyChartData copies and sorts them into
        // filteredChips each time.
        list?.let {
            chipModels.clear()
            chipModels.addAll(list)
        }
        if (list != null && list.size > 0) {
            applyChartData(false)
        } else {
            viewBinding.rootLayout.setGone()
        }
    }

    /**
     * Marks the chip side as finished without new data, so the error page appears if the quotes
     * have finished as well.
     */
    fun onRetry(retryEvent: () -> Unit) {
        chipLoaded = true
        checkReadyAndShowError()
    }

    override fun Y0(e: Entry?, highlight: com.github.mikephil.charting.c.d_2?) {
        // A null entry or negative x falls back to quoteDataList.size - 1. Both cases are checked
        // against quoteDataList's bounds before indexing.
        val index = if (e != null && e.x >= 0) e.x.toInt() else quoteDataList.size - 1
        if (index >= 0 && quoteDataList.size > index) {
            // The entry's x is used as a position in quoteDataList, so x = 12.0 selects the 13th
            // quote.
            val date = quoteDataList[index].tradeDate.millis
            refreshChipByTime(date)
        }
    }

    /**
     * Placeholders and real charts are shown in opposite states, never both at once.
     */
    private fun setPlaceholderVisible(visible: Boolean) {
        viewBinding.vKlineDefault.setVisibleOrGone(visible)
        viewBinding.vHorBarDefault.setVisibleOrGone(visible)
        viewBinding.vKlineBarSpace.setVisibleOrGone(visible)
        viewBinding.chipDistributionKlineChart.setVisibleOrGone(!visible)
        viewBinding.chipDistributionHorBarChart.setVisibleOrGone(!visible)
    }

    private fun hidePlaceholder() {
        setPlaceholderVisible(false)
    }

    /**
     * Spreads the price span over the entries with a gap factor of 1.75, then clamps the result.
     * For example, a span of 10 over 50 entries gives 10/87.5 ≈ 0.114, which is kept. Five entries
     * give 1.14, which is cut to 0.15. 1000 entries give about 0.0057, which is raised to 0.01
     * because the span exceeds 1. A span of 0.5 over 100 entries keeps about 0.0029.
     */
    private fun calcBarWidth(set: BarDataSet):Float {
        val maxWidth = 0.15f
        val minWidth = 0.01f

        val gap = 0.75f

        val diff = set.xMax - set.xMin

        var width = diff / (set.entryCount * (1f + gap))

        when {
            diff > 1 && width < minWidth -> width = minWidth
            width > maxWidth -> width = maxWidth
        }
        return width
    }
}
