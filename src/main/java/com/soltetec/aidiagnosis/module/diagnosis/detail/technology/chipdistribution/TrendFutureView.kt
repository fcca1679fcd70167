/*
 * Shows a forecast card for one stock: a table of the Best and Wost entries with their UpDown20day
 * values, a colored description line, an update time, and two small kline charts that compare the
 * source instrument with a matched one. bindModel fills the table and text from a
 * TrendFutureModel, or hides the whole card on null. showError swaps the content for a retry page.
 * bindKlineResult fills both charts. Each chart pairs a KlineChartView with a ChartTouchHandler
 * created in initData and a ChartDataBuilder rebuilt on every kline bind, so initData must run
 * before any kline result is bound.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.technology.chipdistribution

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.view.KlineChartView
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder
import com.lorneza.data.Stock
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.databinding.TrendFutureLayoutBinding
import com.soltetec.aidiagnosis.util.formatTradeDay
import com.soltetec.aidiagnosis.util.setTextIfNotEmpty
import com.soltetec.aidiagnosis.widget.base.ViewDelegate
import com.soltetec.android.kotlin.ext.TextSpan
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setTextSpans
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.format.NumberFormatUtils
import com.soltetec.newstar.base.utils.DateUtils2
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureKlineModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendKline
import com.sina.ggt.httpprovider.data.diagnosis.TrendStockMessage
import org.joda.time.DateTime

class TrendFutureView(fragment: Fragment, stockBean: Stock) :
    ViewDelegate<TrendFutureModel?, TrendFutureLayoutBinding>(fragment) {

    /**
     * Read only for its name, which goes into the description line built by bindModel.
     */
    private val stock: Stock = stockBean
    /**
     * Assigned fresh in setupSrcKline on each kline bind; setSrcQuotes reads it afterwards, so it
     * must not be reached before setupSrcKline has run.
     */
    private lateinit var mSrcKlineChartAdapter: ChartDataBuilder
    private lateinit var mDestKlineChartAdapter: ChartDataBuilder

    /**
     * Created in initGestureListeners; setSrcQuotes and setDestQuotes read these, and a lateinit
     * access before initData would throw.
     */
    private lateinit var mSrcGestureListener: ChartTouchHandler
    private lateinit var mDestGestureListener: ChartTouchHandler

    override fun createViewBinding(inflater: LayoutInflater): TrendFutureLayoutBinding {
        return TrendFutureLayoutBinding.inflate(inflater)
    }

    override fun initView() {
    }

    override fun initData() {
        initGestureListeners()
    }

    override fun onVisible() {
    }

    override fun onInvisible() {
    }

    /**
     * 初始化手势监听器
     */
    private fun initGestureListeners() {
        mSrcGestureListener = SrcGestureListener()
        viewBinding.trendFutureStockKline.srcKline.configureChart(mSrcGestureListener)
        mDestGestureListener = DestGestureListener()
        viewBinding.trendFutureStockKline.destKline.configureChart(mDestGestureListener)
        // Runs after configureChart, which forced two x labels, so the destination chart ends with
        // three labels while the source chart keeps two.
        viewBinding.trendFutureStockKline.destKline.xAxis.setLabelCount(3, true)

    }

    /**
     * Keeps the root visible but hides the content container, so the retry page takes its place; a
     * later non-null bindModel reverses both.
     */
    fun showError(retryEvent: () -> Unit) {
        viewBinding.root.setVisible()
        viewBinding.rlTrendFutureContainer.setGone()
        viewBinding.trendFutureErrorPage.setVisible()
        viewBinding.trendFutureErrorPage.setRetryAction(retryEvent)
    }

    /**
     * 绑定数据，刷新视图
     */
    fun bindModel(model: TrendFutureModel?) {
        // A null model hides the whole root and returns before any table or text is touched; a
        // non-null one also hides any error page left by showError.
        if (model != null) {
            viewBinding.root.setVisible()
            viewBinding.rlTrendFutureContainer.setVisible()
            viewBinding.trendFutureErrorPage.setGone()
        } else {
            viewBinding.root.setGone()
            return
        }

        // 表格格式内容填充
        bindTableData(model)

        // 描述信息赋值
        with(viewBinding.tvDescLabel) {
            setVisible()

            // The three spans read as label text with the stock name, the Total value in red, then
            // a closing text, concatenated in this order.
            val spans = listOf(
                TextSpan(
                    "#333333".toColorInt(), getStringWithArgs(R.string.tech_label_v1, stock.name)
                ),
                TextSpan(
                    "#F43737".toColorInt(),
                    model.Total.toString(),
                ),
                TextSpan(
                    "#333333".toColorInt(),
                    getString(R.string.tech_label_v2),
                    )
            )
            setTextSpans(spans)
        }

        viewBinding.trendFutureTitle.setUpdateTime(
            getStringWithArgs(
                R.string.reminder_update_time,
                formatTradeDay(model.TradeDay)
            )
        )
    }

    fun showKline() {
        viewBinding.llStockKlineDefault.root.setGone()
        viewBinding.trendFutureStockKline.root.setGone()
        viewBinding.tvSimilarDesc.setGone()
    }

    /**
     * 绑定k线数据，刷新视图
     */
    fun bindKlineResult(result: TrendFutureKlineModel) {
        // When stockMessage is null nothing changes, so the placeholder and the chart block keep
        // whatever visibility they had.
        result.stockMessage?.run {
            viewBinding.llStockKlineDefault.root.setGone()
            viewBinding.trendFutureStockKline.root.setVisible()
            viewBinding.tvSimilarDesc.setVisible()
            val destInstName = this.DestInstName
            // Similarity is formatted to two decimals and "%" is appended without scaling, unlike
            // setChangeText, which multiplies by 100.
            val formatSimilarity = NumberFormatUtils.formatFixed2(this.Similarity.toDouble())
            val spans = listOf(
                TextSpan(
                    "#333333".toColorInt(), "相似度最高的股票为"
                ),
                TextSpan(
                    "#F43737".toColorInt(), destInstName, 1
                ),
                TextSpan(
                    "#333333".toColorInt(), "，相似度${formatSimilarity}%"
                )
            )
            viewBinding.tvSimilarDesc.setTextSpans(spans)
            bindStockNames(this, result.futureKline, result.goalKline, result.similarityKline)


        }
    }


    /**
     * 填充表格数据
     */
    private fun bindTableData(model: TrendFutureModel) {
        // When both entries point to the same DestInstCode, including both codes being null, only
        // one row is filled, chosen by the sign of Best's change: 0.03 fills the Best row, -0.02
        // fills the Wost row with Wost's own values. A null Best change counts as 0 and goes to
        // the Best row.
        if (model.Best?.Data?.DestInstCode == model.Wost?.Data?.DestInstCode) {
            val upDownValue = model.Best?.UpDown20day ?: 0f
            if (upDownValue >= 0) {
                viewBinding.incTrendFutureTableLayout.tvBestStockName.setTextIfNotEmpty(model.Best?.Data?.DestInstName)
                viewBinding.incTrendFutureTableLayout.tvBestChg.setChangeText(model.Best?.UpDown20day)
            } else if (upDownValue < 0) {
                viewBinding.incTrendFutureTableLayout.tvBadStockName.setTextIfNotEmpty(model.Wost?.Data?.DestInstName)
                viewBinding.incTrendFutureTableLayout.tvBadChg.setChangeText(model.Wost?.UpDown20day)
            }
        } else {
            viewBinding.incTrendFutureTableLayout.tvBestStockName.setTextIfNotEmpty(model.Best?.Data?.DestInstName)
            viewBinding.incTrendFutureTableLayout.tvBadStockName.setTextIfNotEmpty(model.Wost?.Data?.DestInstName)
            viewBinding.incTrendFutureTableLayout.tvBadChg.setChangeText(model.Wost?.UpDown20day)
            viewBinding.incTrendFutureTableLayout.tvBestChg.setChangeText(model.Best?.UpDown20day)
        }
    }

    /**
     * 绑定股票信息，刷新视图
     */
    private fun bindStockNames(
        stockMessage: TrendStockMessage,
        futureKline: ArrayList<TrendKline>?,
        goalKline: ArrayList<TrendKline>?,
        similarityKline: ArrayList<TrendKline>?
    ) {
        viewBinding.trendFutureStockKline.tvDestStockName.text = stockMessage.DestInstName
        viewBinding.trendFutureStockKline.tvSrcStockName.text = stockMessage.SrcInstName
        // The source chart shows goalKline only; the destination chart receives both the
        // similarity and future series.
        setupSrcKline(stockMessage, goalKline)
        setupDestKline(stockMessage, futureKline, similarityKline)
    }

    /**
     * 初始化源股票K线
     */
    private fun setupSrcKline(
        stockMessage: TrendStockMessage,
        goalKline: ArrayList<TrendKline>?
    ) {
        // Returns before building anything when the fragment has no activity, so no adapter is
        // created for that bind.
        if (fragment.activity == null) return
        val srcCategoryInfo = buildCategoryInfo(stockMessage.SrcMarket, stockMessage.SrcInstCode)

        mSrcKlineChartAdapter = ChartDataBuilder(context2).apply {
            setLineEnabled(false)
            setMarkerEnabled(false)
            setCategoryInfo(srcCategoryInfo)
        }
        viewBinding.trendFutureStockKline.srcKline.setChartAdapter(mSrcKlineChartAdapter)

        // A null goalKline sets no quotes, but the axis labels are still applied from whatever the
        // new builder holds.
        goalKline?.map { it.toQuoteData() }?.toMutableList()?.let { quotes ->
            setSrcQuotes(quotes, srcCategoryInfo)
        }
        setXAxisLabels(mSrcKlineChartAdapter, viewBinding.trendFutureStockKline.srcKline)
    }

    /**
     * 初始化目标股票K线
     */
    private fun setupDestKline(
        stockMessage: TrendStockMessage,
        futureKline: ArrayList<TrendKline>?,
        similarityKline: ArrayList<TrendKline>?
    ) {
        // Same detached-fragment guard as setupSrcKline.
        if (fragment.activity == null) return
        // 创建stockDes的CategoryInfo
        val destCategoryInfo = buildCategoryInfo(stockMessage.DestMarket, stockMessage.DestInstCode)

        mDestKlineChartAdapter = ChartDataBuilder(context2).apply {
            setLineEnabled(false)
            setMarkerEnabled(false)
            setCategoryInfo(destCategoryInfo)
        }
        viewBinding.trendFutureStockKline.destKline.apply {
            setChartAdapter(mDestKlineChartAdapter)
        }
        // Similarity bars come first and future bars after, so the chart reads left to right as
        // the matched history followed by its continuation; a null list contributes nothing.
        val newList = ArrayList<TrendKline>().apply {
            addAll(similarityKline ?: arrayListOf())
            addAll(futureKline ?: arrayListOf())
        }
        newList.map { it.toQuoteData() }.toMutableList().let { quotes ->
            setDestQuotes(quotes, destCategoryInfo)
        }
        setXAxisLabels(mDestKlineChartAdapter, viewBinding.trendFutureStockKline.destKline)
    }


    /**
     * Both charts use these settings: scaling and touch are off, 50 bars are visible, and the left
     * and x axes each get exactly two labels drawn inside or below the chart without grid or axis
     * lines.
     */
    private fun KlineChartView<ChartDataBuilder>.configureChart(
        gestureListener: ChartTouchHandler
    ) {
        this.setXLabelVisible(true)
        gestureListener.setScaleEnabled(false)
        gestureListener.setVisibleCount(50)

        axisLeft?.run {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setLabelCount(2, true)
            setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
        }
        this.setTouchEnabled(false)
        this.onChartGestureListener = gestureListener

        xAxis?.run {
            setLabelCount(2, true)
            setDrawAxisLine(false)
            setDrawGridLines(false)
            position = XAxis.XAxisPosition.BOTTOM
        }
    }

    private fun setXAxisLabels(
        builder: ChartDataBuilder?,
        chartView: com.nortevio.stock.chart.view.KlineChartView<ChartDataBuilder>?
    ) {
        // Skips labeling entirely when the builder or its timeLabels is null; each label is
        // converted from DateUtils2.datePattern to shortDatePattern.
        builder?.timeLabels?.let { timeLabels ->
            // 转换日期格式
            val formattedLabels = timeLabels.map { dateString ->
                DateUtils2.reformatDate(
                    dateString,
                    DateUtils2.datePattern,
                    DateUtils2.shortDatePattern
                )
            }
            // The axis receives the short-pattern labels, and the formatter indexes the same
            // short-pattern labels.
            chartView?.xAxis?.A0(formattedLabels)
            // The formatter gets the same list, so axis value i shows the i-th reformatted date.
            chartView?.let { view ->
                view.xAxis.valueFormatter = TradeDateAxisFormatter(formattedLabels)
            }

        }
    }

    /**
     * Truncates the axis value to an index: 2.7 shows dates[2], -0.5 truncates to 0 and shows
     * dates[0], and -1.2 or any index past the end shows an empty string.
     */
    class TradeDateAxisFormatter(private val dates: List<String>) : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            val index = value.toInt()
            return if (index in dates.indices) {
                dates[index]
            } else {
                ""
            }
        }
    }

    /**
     * 设置源图表数据
     */
    private fun setSrcQuotes(
        quotes: List<QuoteData>, categoryInfo: CategoryInfo
    ) {
        // Order matters: the max count comes from the listener's visible count, reset(quotes.size)
        // runs before startIndex and endIndex are read so the range reflects this list, and the
        // quotes are set last.
        mSrcKlineChartAdapter.let { adapter ->
            adapter.setMaxCount(mSrcGestureListener.visibleCount)
            adapter.setCandleParams(0f, false)
            mSrcGestureListener.reset(quotes.size)
            adapter.setRange(mSrcGestureListener.startIndex, mSrcGestureListener.endIndex)
            adapter.setQuoteData(
                quotes, categoryInfo, LineType.k1d, "EMPTY", FQType.QFQ
            )
        }
    }

    /**
     * Overrides half to return one less than its argument, e.g. 50 gives 49; DestGestureListener
     * does the same.
     */
    class SrcGestureListener : ChartTouchHandler() {
        override fun half(i: Int): Int {
            return i - 1
        }
    }

    /**
     * 设置目标图表数据
     */
    private fun setDestQuotes(
        quotes: List<QuoteData>, categoryInfo: CategoryInfo
    ) {
        mDestKlineChartAdapter.let { adapter ->
            adapter.setMaxCount(mDestGestureListener.visibleCount)
            adapter.setCandleParams(0f, false)
            mDestGestureListener.reset(quotes.size)
            adapter.setRange(mDestGestureListener.startIndex, mDestGestureListener.endIndex)
            adapter.setQuoteData(
                quotes, categoryInfo, LineType.k1d, "EMPTY", FQType.QFQ
            )
        }
    }

    /**
     * 构建CategoryInfo
     */
    private fun buildCategoryInfo(market: String?, instCode: String?): CategoryInfo {
        // Both charts build their CategoryInfo here, so exchange and type are the same fixed
        // values whatever market is passed; only the market and instrument codes differ.
        return CategoryInfo().apply {
            setMarketCode(market, instCode)
            exchange = "SZA"
            type = 0
        }
    }

    /**
     * 类型转换
     */
    private fun TrendKline.toQuoteData(): QuoteData {
        return QuoteData().apply {
            high = this@toQuoteData.High
            open = this@toQuoteData.Open
            low = this@toQuoteData.Low
            close = this@toQuoteData.Close
            volume = this@toQuoteData.Volume.toDouble()
            preClose = this@toQuoteData.PreClose
            // DateTime's long constructor takes epoch milliseconds, so TradingDay is treated as
            // seconds and scaled by 1000.
            tradeDate = DateTime(this@toQuoteData.TradingDay * 1000)
        }
    }

    class DestGestureListener : ChartTouchHandler() {
        override fun half(i: Int): Int {
            return i - 1
        }
    }

    @SuppressLint("SetTextI18n")
    private fun TextView.setChangeText(f: Float?) {
        // Leaves the text and color unchanged when the fragment has no activity.
        if (fragment.activity == null) return
        val value = f ?: 0f
        setTextColor(
            when {
                // Positive values use the rise color, negative ones the fall color, and zero or
                // null the stop color.
                value > 0 -> ContextCompat.getColor(context2, R.color.stock_rish)
                value < 0 -> ContextCompat.getColor(context2, R.color.stock_fall)
                else -> ContextCompat.getColor(context2, R.color.stock_stop)
            }
        )
        // The value is a fraction scaled by 100 before formatting: 0.05 becomes 5 with a leading
        // "+", while -0.05 becomes -5 and keeps its own minus sign; zero gets no sign.
        if (value > 0) {
            text = "+${NumberFormatUtils.formatOrDash(value * 100)}%"
        } else
            text = "${NumberFormatUtils.formatOrDash(value * 100)}%"
    }


}
