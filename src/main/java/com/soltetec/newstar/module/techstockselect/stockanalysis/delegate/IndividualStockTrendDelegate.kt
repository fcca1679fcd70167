/*
 * Draws one line chart that compares three percent-change series over the first 20 daily bars: the
 * selected stock, an index whose code is sh000300 or sz000300, and any other loaded code, treated
 * as the plate. updateDetail stores the detail info and starts a day-line load for each tread
 * entry. Each load result comes back through onDataLoaded, which files it into one of three slots
 * by code. Once all three slots are filled, it builds the QuoteDataInfo rows once, hands them to
 * the marker view and calls setupLineChart. A failed load swaps the chart for the default image.
 * createView must run before any method that touches binding.
 */
package com.soltetec.newstar.module.techstockselect.stockanalysis.delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.nortevio.stock.chart.callback.ChartView2
import com.nortevio.stock.chart.callback.CategoryChart as GGTQuoteDataProvider
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QueryType
import com.nortevio.stock.chart.model.QuoteData
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.dimenPx
import com.soltetec.android.kotlin.ext.getColorRes
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.DateFormatUtils as DateUtils
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.databinding.DelegateIndividualStockTrendBinding
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.select.utils.StockExchangeFiller
import com.soltetec.newstar.module.techstockselect.widget.StockTrendLineChartMarkerView
import com.sina.ggt.httpprovider.data.techstockselect.QuoteDataInfo
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyDetailInfo
import com.sina.ggt.httpprovider.data.techstockselect.TreadInfo
import java.util.Locale

/**
 * Acts as the chart data listener (ChartView2) and the popup listener, so the provider and touch
 * handlers call back into it. The lines shown and their labels come from the fields below, which
 * are shared across callbacks.
 */
class IndividualStockTrendDelegate(private val activity: FragmentActivity) : PresenterDelegate<LifecyclePresenter<*, *>>(),
    PopupListener,
    ChartView2 {
    private lateinit var binding: DelegateIndividualStockTrendBinding
    private lateinit var chartQuoteDataProvider: GGTQuoteDataProvider
    private var detailInfo: TechnologyDetailInfo? = null
    private var categoryInfo: CategoryInfo? = null
    /**
     * Turns true after the first full build, so rows are added and the chart set up only once,
     * even if more loads finish later.
     */
    private var loaded = false
    private var treadList = listOf<TreadInfo>()
    /**
     * Filled once in onDataLoaded. The same list is read by the marker view, the x-axis formatter
     * and buildLineData.
     */
    private val quoteDataInfos = arrayListOf<QuoteDataInfo>()
    /**
     * Holds up to 20 bars per series. A later result for the same slot replaces the earlier list.
     */
    private var stockQuotes = listOf<QuoteData>()
    private var indexQuotes = listOf<QuoteData>()
    private var plateQuotes = listOf<QuoteData>()
    /**
     * Used as the legend label of each data set, so it must be set before buildLineData runs.
     */
    private var stockName = ""
    private var indexName = ""
    private var plateName = ""
    /**
     * Created on first use in onDataLoaded, after the activity is available.
     */
    private val markerView: StockTrendLineChartMarkerView by lazy {
        val v = StockTrendLineChartMarkerView(activity, R.layout.marker_stock_trend_layout)
        v
    }


    /**
     * Called once per tread entry. Each call overwrites categoryInfo and chartQuoteDataProvider,
     * so those fields keep only the last entry's values.
     */
    private fun loadChart(market: String, symbol: String) {
        buildCategoryInfo(market, symbol)
            .apply { initDataProvider(this) }
    }

    /**
     * Opens the quotation detail screen for the stock currently in detailInfo, with clicks
     * throttled.
     */
    private fun initDetailClick() {
        binding.tvGoDetail.clickThrottledDefault {
            val stock = Stock().apply {
                // If detailInfo has not been set yet, the Stock opened stays empty; else its
                // exchange follows its market.
                detailInfo?.let {
                    market = it.market
                    name = it.stockName
                    symbol = it.symbol
                    StockExchangeFiller.fillExchange(this)
                }
            }
            activity.startActivity(QuotationDetailActivity.createSimpleStockIntent(activity, stock))
        }
    }

    /**
     * quotes is the list of built rows. Each row index becomes an x value on the chart.
     */
    private fun setupLineChart(quotes: MutableList<QuoteDataInfo>?) {
        ChartTouchHandler().also {
            it.setDataListener(this)
            binding.lineChart.setOnChartGestureListener(it)
        }
        quotes?.let {
            if (quotes.isNotEmpty()) {
                // Labels the update time with the last row's trading day followed by "更新", so the
                // newest day sits at the end of the list.
                binding.tvUpdateTime.text = "${quotes[quotes.size - 1].tradingDay}更新"
            }
        }
        binding.lineChart.run {
            setOnChartGestureListener(
                ChartTouchHandler().also {
                    it.setDataListener(this@IndividualStockTrendDelegate)
                    it.setAutoHideDelay(false, 1500L)
                }
            )
            description.isEnabled = false

            legend.apply {
                form = Legend.LegendForm.CIRCLE
                O(dimenPx(20).toFloat())
            }

            setScaleEnabled(false)
            i(500, Easing.EasingOption.Linear)
            xAxis.apply {
                // With the count forced to 2, only the first and last x positions get labels.
                setLabelCount(2, true)
                a0(true)
                b0(false)
                c0(true)
                V(activity.getColorRes(com.soltetec.newstar.R.color.color_EEEEEE))
                W(0.5f)
                position = XAxis.XAxisPosition.BOTTOM
                z0(true)
                Y(0.0f)
                i(10.0f)
                w0(true)
                setTextColor(activity.getColorRes(com.soltetec.newstar.R.color.common_text_3))
                // Maps an x value back to a row index and shows that row's trading day. An index
                // past the end gives an empty label.
                valueFormatter =
                    IAxisValueFormatter { value, _ ->
                        quotes?.let {
                            val index = value.toInt()
                            if (index < it.size) it[index].tradingDay else ""
                        }
                    }
            }

            axisRight.isEnabled = false
            axisLeft.apply {
                // Forces five labels on the left axis, each printed as a percentage by
                // PercentValueFormatter.
                setLabelCount(5, true)
                b0(true)
                a0(false)
                c0(true)
                h0(activity.getColorRes(R.color.color_EEEEEE))
                k0(0.5f)
                i(10.0f)
                setTextColor(activity.getColorRes(R.color.common_text_3))
                valueFormatter = PercentValueFormatter
            }
            // Data sets are built only after stockName, indexName and plateName are filled in by
            // onDataLoaded.
            data = buildLineData(quotes)

            invalidate()
        }
    }

    /**
     * The exchange is fixed to "SZA" and the type to 0, whatever market is passed. Only market and
     * symbol differ between requests.
     */
    private fun buildCategoryInfo(market: String, symbol: String): CategoryInfo {
        val info = CategoryInfo()
        info.setMarketCode(market, symbol)
        info.exchange = "SZA"
        info.type = 0
        categoryInfo = info
        return info
    }

    /**
     * Gets a provider for this category, registers this delegate to receive onDataLoaded or
     * onDataFailed, and requests forward-adjusted (QFQ) daily bars. Quote push is paused, so only
     * the loaded history is expected.
     */
    private fun initDataProvider(info: CategoryInfo) {
        chartQuoteDataProvider = GGTQuoteDataProvider.getInstance(info)
        chartQuoteDataProvider.addDataListener(this)
        chartQuoteDataProvider.setLineType(LineType.k1d)
        chartQuoteDataProvider.pauseQuotePush()
        chartQuoteDataProvider.loadData(
            LineType.k1d,
            QueryType.NORMAL, FQType.QFQ
        )
    }

    /**
     * Applies the given line and highlight colors, then the styling shared by all three lines.
     */
    private fun createLineDataSet(list: List<Entry>, name: String, color: Int, higlightColor: Int): LineDataSet {
        return LineDataSet(list, name).apply {
            setColor(color)
            setHighLightColor(higlightColor)
            styleLineDataSet(this)
        }
    }

    /**
     * Makes three entry lists with x = row index and y = the row's percent change. The data sets
     * are added in the order stock, index, plate. A null list gives three empty data sets.
     */
    private fun buildLineData(list: MutableList<QuoteDataInfo>?): LineData {
        val data = LineData()
        val entries1 = mutableListOf<Entry>()
        val entries2 = mutableListOf<Entry>()
        val entries3 = mutableListOf<Entry>()
        val highLightColor = activity.getColorRes(R.color.gray_c0c0c0)
        list?.forEachIndexed { index, quoteDataInfo ->
            entries1.add(Entry(index.toFloat(), quoteDataInfo.stockTrends))
            entries2.add(Entry(index.toFloat(), quoteDataInfo.indexTrends))
            entries3.add(Entry(index.toFloat(), quoteDataInfo.plateTrends))
        }

        data.addDataSet(createLineDataSet(entries1, stockName, activity.getColorRes(R.color.common_quote_green), highLightColor))
        data.addDataSet(createLineDataSet(entries2, indexName, activity.getColorRes(R.color.color_1777FF), highLightColor))
        data.addDataSet(createLineDataSet(entries3, plateName, activity.getColorRes(R.color.color_FA6), highLightColor))
        return data
    }

    /**
     * Hides circles, values and the horizontal highlight line, leaving only a vertical highlight
     * with a 1.0 width.
     */
    private fun styleLineDataSet(set: LineDataSet): LineDataSet {
        return set.apply {
            highlightLineWidth = 1.0f
            lineWidth = 1.5f
            setDrawCircles(false)
            setDrawHorizontalHighlightIndicator(false)
            setDrawValues(false)
        }
    }

    /**
     * Scales the ratio from StockFormatter.ratioChange by 100 and rounds it to two decimals. For
     * example, a ratio of 0.0512 becomes 5.12.
     */
    private fun calcPercentChange(f: Float, f1: Float): Float{
        return NumberFormatUtils.roundToScale( ( StockFormatter.ratioChange( f, f1 ).toDouble() * 100 ), 2, true ).toDouble().toFloat()

    }

    /**
     * Formats the value with StockFormatter.formatPrice to two decimals and appends "%".
     */
    private object PercentValueFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return StockFormatter.formatPrice(value.toDouble(), false, 2) + "%"
        }
    }

    fun getActivity(): FragmentActivity{
        return activity
    }

    //<editor-fold desc="ChartView2 部分回调">
    override fun onDataLoaded(
        data: MutableList<QuoteData>?,
        code: String?,
        lineType: LineType?,
        queryType: QueryType?,
        fqType: FQType?
    ) {
        binding.lineChart.setVisible()
        binding.ivDefaultImage.setGone()
        // Only the first 20 bars of each result are used. queryType and code decide which slot
        // they fill.
        val data20 = data?.take(20)
        if (queryType != QueryType.FUTURE && !data20.isNullOrEmpty()) {
            // The stock's code is built from the lowercased market plus the symbol. For example,
            // market "SH" and symbol "600000" give "sh600000".
            if (code == detailInfo?.market?.lowercase(Locale.getDefault()) + detailInfo?.symbol) {
                stockQuotes = data20
                stockName = detailInfo?.stockName ?: ""
            } else if(code == "sh000300" || code == "sz000300" ) {
                indexQuotes = data20
                indexName = "沪深300"
            } else {
                plateQuotes = data20
                // The plate name becomes the last tread entry whose name is neither the stock name
                // nor "沪深300". With no such entry, it stays as it was.
                detailInfo?.treadList?.forEach {
                    if (it.name != (detailInfo?.stockName ?: "") && it.name != "沪深300") {
                        plateName = it.name ?: ""
                    }
                }
            }

            if (stockQuotes.isNotEmpty() && indexQuotes.isNotEmpty() && plateQuotes.isNotEmpty() && !loaded) {
                loaded = true
                // Reads indices up to the shortest series length (at most 20) of data20 and of all
                // three series. The trading-day labels come from whichever series arrived last.
                for (i in 0 until minOf(stockQuotes.size, indexQuotes.size, plateQuotes.size)) {
                    QuoteDataInfo().apply {
                        tradingDay = DateUtils.formatDate(data20[i].tradeDate)
                        // Each row compares day i's close with the first close of the same series,
                        // so row 0 compares a close with itself.
                        stockTrends = calcPercentChange(stockQuotes[i].close, stockQuotes[0].close)
                        indexTrends = calcPercentChange(indexQuotes[i].close, indexQuotes[0].close)
                        plateTrends = calcPercentChange(plateQuotes[i].close, plateQuotes[0].close)
                        stockName = this@IndividualStockTrendDelegate.stockName
                        indexName = this@IndividualStockTrendDelegate.indexName
                        plateName = this@IndividualStockTrendDelegate.plateName
                    }.let {
                        quoteDataInfos.add(it)
                    }
                }
                // The marker shares the same row list as the chart, so a highlighted x index looks
                // up its row there.
                markerView.setData(quoteDataInfos)
                markerView.chartView = binding.lineChart
                binding.lineChart.marker = markerView
                setupLineChart(quoteDataInfos)
            }
        }
    }

    override fun onCancel() {
        // Stops the parent from intercepting touches while the popup is active. onFinish gives
        // touches back.
        binding.lineChart.requestDisallowInterceptTouchEvent(true)
    }

    override fun onDataFailed(code: String?, lineType: LineType?, queryType: QueryType?, fqType: FQType?) {
        showDefaultImage()
    }

    override fun onLineChanged(lineType: LineType?, fqType: FQType?) {
    }

    /**
     * Always reports this view as inactive to the chart callbacks.
     */
    override fun isActive(): Boolean {
        return false
    }

    //</editor-fold >

    //<editor-fold desc="PopupListener 部分回调">
    override fun onFinish(finished: Boolean) {
        // Hands touch interception back to the parent and clears the highlight once the popup
        // ends.
        binding.lineChart.requestDisallowInterceptTouchEvent(false)
        binding.lineChart.hideHighlight()
    }
    //</editor-fold >

    fun updateDetail(detailInfo: TechnologyDetailInfo) {
        this.detailInfo = detailInfo
        // selectedTime is formatted in seconds. When it is null, 0 is formatted instead.
        binding.tvSelectTime.text = "${DateUtils.formatSecondsDate(this.detailInfo?.selectedTime ?: 0L)}入选"
        detailInfo.treadList?.let {
            treadList = it
            // Starts one load per entry. A null market or symbol is passed as an empty string.
            for (i in it.indices) {
                loadChart(it[i].market ?: "", it[i].symbol ?: "")
            }
        }
    }

    /**
     * Also called from onDataFailed, so any failed series hides the chart.
     */
    fun showDefaultImage(){
        binding.lineChart.setGone()
        binding.ivDefaultImage.setVisible()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after createView, because the click setup reads binding.
        initDetailClick()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, and the returned root becomes the delegate's view.
        binding = DelegateIndividualStockTrendBinding.inflate(inflater)
        return binding.root
    }
}
