/*
 * Shows a daily K-line chart of an AiStockSupport payload, with its support and resistance levels
 * drawn on it. On construction, initChart wires the touch handlers and runs refreshChart once,
 * before any data exists. bindData later stores the category and payload and calls
 * refreshChart(true). refreshChart inflates the chart from its ViewStub on first use and binds the
 * shared ChartDataBuilder and ChartTouchHandler to it; renderData then sizes the visible window
 * and passes the K-line list to the builder. The touch callbacks switch whether chart_parent's
 * parents may intercept touch events.
 */
package com.soltetec.newstar.module.ai.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortevio.stock.chart.interaction.ChartGestureHandler
import com.nortevio.stock.chart.interaction.ChartHelper
import com.nortevio.stock.chart.interaction.ChartLifecycleListener
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QueryType
import com.nortevio.stock.chart.model.TimerAxis
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder
import com.github.mikephil.charting.charts.BarLineChartBase
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.ai.AiStockSupport
import com.sina.ggt.httpprovider.data.ai.KLineData
import org.joda.time.DateTime

/**
 * AI支撑压力图
 */

class AiStockSupportResistanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), ChartTouchHandler.ScrollListener, PopupListener, ChartLifecycleListener {

    /**
     * Created in initChart before the first refreshChart reads it. The same builder is reused for
     * every refresh.
     */
    private lateinit var klineChartAdapter: ChartDataBuilder
    /**
     * Null until refreshChart inflates the ViewStub. After that the same view is kept and only
     * made visible again.
     */
    private var klineChartView: AiKlineChartView<ChartDataBuilder>? = null
    private var timerAxis: TimerAxis? = null
    private lateinit var gestureListener: ChartTouchHandler
    /**
     * Set by bindData; still null during the first refresh run from initChart.
     */
    private var category: CategoryInfo? = null
    /**
     * Fixed query settings passed with every setQuoteData or updateData call.
     */
    private var lineType = LineType.k1d
    private var volumeType = "VOLUME"
    private var fqType = FQType.QFQ
    /**
     * Null until bindData, so the refresh run from initChart draws no data.
     */
    private var stockSupport: AiStockSupport? = null
    private lateinit var avgChartGestureListener: ChartGestureHandler

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.ai_fragment_stock_support, this)
        initChart(view)
    }

    /**
     * 刷新图表
     */
    private fun refreshChart(hasResetPosition: Boolean) {
        // The first call, from initChart, inflates the stub and binds it. Later calls only push
        // the time axis again and re-show the view.
        if (klineChartView == null) {
            klineChartView = (findViewById<View>(R.id.vstub_kline) as ViewStub).inflate() as AiKlineChartView<ChartDataBuilder>?
            bindChartAdapter()
        } else {
            klineChartAdapter.setTimerAxis(timerAxis)
            klineChartView!!.visibility = View.VISIBLE
        }
        // bindData passes true, so the handler and adapter are bound again before new data is
        // rendered.
        if (hasResetPosition) {
            bindChartAdapter()
        }
        renderData(QueryType.NORMAL)
    }

    private fun initChart(view: View) {
        //k线图适配器
        klineChartAdapter = ChartDataBuilder(context)

        gestureListener = ChartTouchHandler()
        gestureListener.setScrollCallback(this)
        gestureListener.setDataListener(this)
        gestureListener.setScrollListener(this)

        // Bar count equals screen width in dp divided by 7, truncated. For example, 1080 px at
        // density 3 is 360 dp, and 360 / 7 = 51.4 gives 51.
        gestureListener.visibleCount = (context.resources.displayMetrics.widthPixels.toFloat() / context.resources.displayMetrics.density / 7f).toInt()

        //普通事件监听
        avgChartGestureListener = ChartGestureHandler()
        avgChartGestureListener.setChartListener(this)
        avgChartGestureListener.setClearOnRelease(false)

        //默认初始化日K
        refreshChart(false)
    }

    private fun bindChartAdapter() {
        klineChartView!!.setOnChartGestureListener(gestureListener)
        klineChartAdapter.setTimerAxis(timerAxis)
        klineChartAdapter.setCategoryInfo(category)
        klineChartView!!.setChartAdapter(klineChartAdapter)
        klineChartView?.setDrawLineLabel(false)
    }

    private fun renderData(queryType: QueryType) {
        val dataList = stockSupport?.klineData
        // Support and resistance lines are set only when both zc and zl are non-null.
        stockSupport?.zc?.let { zc ->
            stockSupport?.zl?.let { zl ->
                klineChartView?.setSupportAndResistance(zc, zl)
            }
        }
        dataList?.let {
            // Fills tradeDate from tradingDay on each item in place, before the builder reads the
            // list.
            for (kLineData1: KLineData in it) {
                kLineData1.tradeDate = DateTime(kLineData1.tradingDay)
            }
            val size = it.size
            var evaluatedQueryType = queryType
            if (gestureListener.count == 0) {
                // 视口中没有数据时按常规拉取处理
                evaluatedQueryType = QueryType.NORMAL
            }
            when (evaluatedQueryType) {
                QueryType.NORMAL -> {
                    val visibleCount = gestureListener.visibleCount
                    // With visibleCount 51 the threshold is 25. For 30 bars, max count is 51 and
                    // the handler resets to 51. For 20 bars, max count is 26 and the handler
                    // resets to 20.
                    if (visibleCount / 2 < size) {
                        klineChartView?.xAxis?.Y(-5F)
                        klineChartAdapter.setMaxCount(visibleCount)
                        gestureListener.reset(visibleCount)
                    } else {
                        klineChartView?.xAxis?.Y(-2F)
                        klineChartAdapter.setMaxCount((visibleCount / 2) + 1)
                        gestureListener.reset(size)
                    }
                }
                // refreshChart always passes NORMAL, so the FUTURE and HISTORY branches run only
                // if another caller supplies those types.
                QueryType.FUTURE -> {
                    gestureListener.setCount(size)
                }
                QueryType.HISTORY -> {
                    gestureListener.onCountChanged(size)
                }
            }
            klineChartAdapter.setBasePrice(0.0)
            // Reads the window from the handler after the when block has reset or recounted it, so
            // this step must follow that block.
            klineChartAdapter.setRange(gestureListener.startIndex, gestureListener.endIndex)
            // FUTURE data goes through updateData; every other type goes through setQuoteData.
            if (evaluatedQueryType == QueryType.FUTURE) {
                klineChartAdapter.updateData(dataList, category, lineType, volumeType, fqType)
            } else {
                klineChartAdapter.setQuoteData(dataList, category, lineType, volumeType, fqType)
            }
        }
    }

    //k线图拖动监听
    override fun onCancel() {
        // Asks chart_parent's parents not to intercept touches while the chart handles the drag.
        findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(true)
    }

    override fun onRefresh() {
        findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(false)
    }

    override fun onNearStart() {
    }

    /**
     * Lets the parents intercept touches again once the gesture finishes.
     */
    override fun onFinish(isGestureStart: Boolean) {
        findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(false)
    }

    /**
     * Stores the category and payload, then refreshes with a rebind. Both are kept for later
     * refreshes.
     */
    fun bindData(category: CategoryInfo, data: AiStockSupport) {
        this.category = category
        this.stockSupport = data
        refreshChart(true)
    }

    //普通事件监听
    override fun onReset() {
        // Blocks parent interception for the ordinary-gesture reset, the same way as onCancel.
        findViewById<ConstraintLayout>(R.id.chart_parent).requestDisallowInterceptTouchEvent(true)
    }

    override fun onReachEnd() {

    }

    override fun onChartAttached(base: BarLineChartBase<*>) {
        ChartHelper.unbindChart(this, base)
    }

    override fun onChartDetached(base: BarLineChartBase<*>) {
        ChartHelper.bindChart(this, base)
    }
}
