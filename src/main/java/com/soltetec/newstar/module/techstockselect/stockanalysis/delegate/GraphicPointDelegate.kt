/*
 * Loads and draws a daily forward-adjusted K-line chart for one stock, marked with its support and
 * resistance levels, and shows a placeholder image when loading fails. bindDetailInfo stores the
 * code and scaled prices, then calls showKLine. showKLine builds the chart adapter and registers
 * this delegate as a data listener on a CategoryChart loader. The loader calls back onDataLoaded,
 * which merges NORMAL history with single FUTURE quotes in updateQuotes, hands the result to the
 * chart and sets the axes. createView must run before everything else, and bindDetailInfo before
 * any data callback, because both rely on lateinit fields.
 */
package com.soltetec.newstar.module.techstockselect.stockanalysis.delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.nortevio.stock.chart.callback.CategoryChart
import com.nortevio.stock.chart.callback.ChartView2
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QueryType
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder
import com.github.mikephil.charting.b.e_2
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.AxisBase
import com.soltetec.android.kotlin.ext.getColor
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.databinding.DelegateGraphicPointBinding
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyDetailInfo

class GraphicPointDelegate(private val activity: FragmentActivity) :
    PresenterDelegate<LifecyclePresenter<*, *>>(), ChartView2 {
    private lateinit var viewBinding: DelegateGraphicPointBinding
    private lateinit var mKlineChartAdapter: ChartDataBuilder
    private lateinit var gestureListener: ChartTouchHandler
    /**
     * Kept so releaseLoader can detach this delegate; it stays null until showKLine runs, or when
     * getInstance returns null.
     */
    private var klineLoader: CategoryChart? = null
    private var categoryInfo: CategoryInfo? = null
    private var market: String? = null
    private var symbol: String? = null
    private var supportPx: Float = 0F
    private var resistancePx: Float = 0F

    //左轴最大值是否已按阻力位调整过
    private var axisMaxRaised = false
    private val colorLine: Int = getColor(activity, R.color.color_EEEEEE)
    private val colorText: Int = getColor(activity, R.color.common_text_3)
    /**
     * Holds the last single FUTURE quote so that the next NORMAL load can merge it in.
     */
    private var maxQuotes: ArrayList<QuoteData> = arrayListOf()
    /**
     * The list that is actually drawn: up to 40 NORMAL quotes plus a merged FUTURE quote.
     */
    private var minQuotes: ArrayList<QuoteData> = arrayListOf()

    override fun onViewCreated(rootView: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initView()
    }



    /**
     * 合并数据
     */
    private fun addListToMaxCount(
        quoteData: List<QuoteData>,
        listQuote: MutableList<QuoteData>,
    ) {
        // Both lists must be non-empty. When their last trade dates differ, the oldest entry is
        // dropped and the new quotes are appended, so a one-item quoteData keeps the size: 40
        // quotes ending on day D plus one for day D+1 give 40 ending on D+1. A quote with the same
        // date as the last one is ignored, not swapped in.
        if (listQuote[listQuote.size - 1].tradeDate != quoteData[quoteData.size - 1].tradeDate) {
            listQuote.removeAt(0)
            listQuote.addAll(quoteData)
        }
    }

    private fun initView() {
        viewBinding.graphicPointKlineChart.apply {
            setDrawBorders(false)
            axisLeft.a0(true)
            xAxis.b0(true)
            xAxis.setLabelCount(2, true)

        }

        gestureListener = object : ChartTouchHandler() {
            override fun half(half: Int): Int {
                return half - 1
            }
        }

        viewBinding.graphicPointKlineChart.run {
            setOnChartGestureListener(this@GraphicPointDelegate.gestureListener)
            this@GraphicPointDelegate.gestureListener.run {
                setScaleEnabled(false)
                setAutoHide(false)
                // Forty visible bars match the forty quotes that updateQuotes keeps.
                this.visibleCount = 40
            }
        }
    }

    //设置x轴 及阻力/压力坐标轴
    private fun setBarXAxis(quoteData: List<QuoteData>) {
        viewBinding.graphicPointKlineChart.apply {
            // Reapplies the current levels, which bindDetailInfo may have changed since the last
            // draw.
            setSupportResistance(supportPx, resistancePx)
            val bottom = 30F

            i0(0f, 0f, 0f, bottom)

            xAxis.apply {
                b0(true)
                setLabelCount(2, true)
                c0(true)
                V(colorLine)
                W(0.5f)
                setPosition(XAxis.XAxisPosition.BOTTOM)
                z0(true)
                Y(0f)
                i(10F)
                w0(true)
                h(colorText)
                p0(object : e_2 {

                    // The axis value is truncated to an index into the drawn quotes, so 2.7 labels
                    // the third quote's date. Indices outside the list get an empty label.
                    override fun a(value: Float, axis: AxisBase?): String {
                        val index = value.toInt()
                        return if (index in quoteData.indices) {
                            val dateTime = quoteData[index].tradeDate
                            TimeFormatter.formatWithPattern(
                                dateTime.millis,
                                TimeFormatter.getSlashShortDateFormat()
                            )
                        } else {
                            ""
                        }
                    }
                })
            }
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = DelegateGraphicPointBinding.inflate(inflater)
        return viewBinding.root
    }

    fun bindDetailInfo(dataDetail: TechnologyDetailInfo) {
        market = dataDetail.market
        symbol = dataDetail.symbol
        // Raw prices are divided by 1000 and passed through formatNumber, so 12000 becomes 12. A
        // missing price becomes zero.
        supportPx =
            QuoteUtils.formatNumber((dataDetail.supportPx?.div(1000)).orZero().toDouble()).toFloat()
        resistancePx =
            QuoteUtils.formatNumber((dataDetail.resistancePx?.div(1000)).orZero().toDouble()).toFloat()
        //加载K线
        showKLine()
    }

    private fun showKLine() {
        val code = market ?: ""
        val marketCode = symbol ?: ""
        categoryInfo = CategoryInfo().apply {
            setMarketCode(code, marketCode)
            type = 0
        }
        mKlineChartAdapter = ChartDataBuilder(activity)
        mKlineChartAdapter.run {
            this.setLineEnabled(false)
            this.setMarkerEnabled(false)
            this.categoryInfo = this@GraphicPointDelegate.categoryInfo
        }
        viewBinding.graphicPointKlineChart.run {
            setScaleEnabled(false)
            setTouchEnabled(false)
            setChartAdapter(mKlineChartAdapter)
        }
        // The listener is added before loadData so that the result reaches onDataLoaded. Every
        // call is null-safe because getInstance may return null.
        klineLoader = CategoryChart.getInstance(categoryInfo).apply {
            this?.addDataListener(this@GraphicPointDelegate)
            this?.setLineType(LineType.k1d)
            this?.pauseQuotePush()
            this?.loadData(LineType.k1d, QueryType.NORMAL, FQType.QFQ)
            this?.setRealtimeEnabled(false)
        }

    }

    override fun onDataLoaded(
        quoteData: MutableList<QuoteData>?,
        symbol: String?,
        type: LineType?,
        queryType: QueryType?,
        fqType: FQType?,
    ) {
        // During trading hours FUTURE quotes are dropped, so only NORMAL history is drawn.
        if (queryType == QueryType.FUTURE && isTradingTime()) {
            //交易时间内不处理 FUTURE 数据
            return
        }
        viewBinding.graphicPointKlineChart.setVisible()
        viewBinding.ivDefaultImage.setGone()
        updateQuotes(quoteData,queryType)
        // The chart is already made visible before this check, but nothing is redrawn when no
        // quotes are held.
        if (minQuotes.isEmpty()) return
        val quotes = minQuotes
        // The visible window is sized to 40 and reset to the quote count before its range goes to
        // the adapter, so the range fits the current list.
        mKlineChartAdapter.setMaxCount(gestureListener.visibleCount)
        gestureListener.reset(quotes.size)
        mKlineChartAdapter.setRange(gestureListener.startIndex, gestureListener.endIndex)
        mKlineChartAdapter.setQuoteData(quotes, categoryInfo, LineType.k1d, "EMPTY", FQType.QFQ)
        val axisMax = viewBinding.graphicPointKlineChart.axisLeft.J
        // This runs at most once per delegate, because axisMaxRaised is never cleared. With a
        // resistance of 15 and a read value of 14.8, 17 is passed to X.
        if (axisMax > 0 && resistancePx>=axisMax && !axisMaxRaised) {
            axisMaxRaised = true
            viewBinding.graphicPointKlineChart.axisLeft.X(resistancePx+2)
        }
        quotes.run {
            setBarXAxis(quotes)
        }
    }

    /**
     * 更新数据集合
     */
    private fun updateQuotes(quoteData: List<QuoteData>?, queryType: QueryType?) {
        // A NORMAL load with more than one quote replaces the drawn list with its first 40 quotes.
        // It then appends the cached FUTURE quote if that quote has a new date.
        if (queryType == QueryType.NORMAL && quoteData != null && quoteData.size > 1) {
            minQuotes.clear()
            val take = quoteData.take(40)
            minQuotes.addAll(take)
            if (maxQuotes.size > 0) {
                addListToMaxCount(maxQuotes, minQuotes)
            }
        }
        // A FUTURE load with exactly one quote is merged into the drawn list when that list has
        // data. It is then always cached for the next NORMAL load.
        if (queryType == QueryType.FUTURE && quoteData != null && quoteData.size == 1) {
            if (!minQuotes.isNullOrEmpty() && minQuotes.isNotEmpty()) {
                addListToMaxCount(quoteData, minQuotes)
            }
            maxQuotes.clear()
            maxQuotes.addAll(quoteData)
        }
    }

    /**
     * 是否处于交易时间（9:00-11:30、13:00-15:30）
     */
    private fun isTradingTime(): Boolean {
        return DateUtils2.isInTimeRange(9, 0, 11, 30) || DateUtils2.isInTimeRange(13, 0, 15, 30)
    }

    override fun onDataFailed(
        symbol: String?,
        type: LineType?,
        queryType: QueryType?,
        fqType: FQType?,
    ) {
        //加载异常显示占位图
        showEmpty()
    }

    /**
     * 用于显示占位图
     */
    fun showEmpty() {
        viewBinding.apply {
            graphicPointKlineChart.setGone()
            ivDefaultImage.setVisible()
        }
    }

    /**
     * 释放K线加载器并移除数据监听
     */
    fun releaseLoader() {
        klineLoader?.apply {
            // A refresh is requested before this delegate stops listening.
            this.requestRefresh()
            this.removeDataListener(this@GraphicPointDelegate)
        }
    }

    override fun onLineChanged(lineType: LineType?, fqType: FQType?) {
    }


    override fun isActive(): Boolean {
        return false
    }


}
