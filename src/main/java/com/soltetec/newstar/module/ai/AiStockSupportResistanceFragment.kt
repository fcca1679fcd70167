/*
 * Fragment that draws one stock's K-line chart from a parcelled AiStockSupport and overlays its
 * support and resistance values. onCreate reads the arguments, and onActivityCreated then builds
 * the chart data builder and touch handler before calling showKlineChart. showKlineChart inflates
 * the chart stub on first use and calls drawKline, which sizes the visible window from the touch
 * handler and hands the bars to the builder. Touch callbacks toggle whether chart_parent may
 * intercept touches, so a drag on the chart is not taken over by the parent.
 */
package com.soltetec.newstar.module.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.widget.AiKlineChartView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.data.ai.AiStockSupport
import kotlinx.android.synthetic.main.ai_fragment_stock_support.*
import org.joda.time.DateTime

/**
 * @desc 压力支撑支解
 */
@NBSInstrumented
class AiStockSupportResistanceFragment : Fragment(), ChartTouchHandler.ScrollListener, PopupListener, ChartLifecycleListener {

    //ChartEnity
    private var categoryInfo: CategoryInfo? = null

    //k线Adapter
    private lateinit var klineChartAdapter: ChartDataBuilder

    private var timerAxis: TimerAxis?=null

    /**
     * Null until the view stub is inflated, and reset to null when the view is destroyed;
     * showKlineChart uses this null to decide whether to inflate.
     */
    private var klineChartView: AiKlineChartView<ChartDataBuilder>? = null

    /**
     * Holds the bar count, the visible count and the start and end indices that drawKline reads to
     * pick the window and range.
     */
    private lateinit var gestureListener: ChartTouchHandler

    /**
     * Built with touch disabled, so it only forwards chart attach and detach events to this
     * fragment.
     */
    private lateinit var avgChartGestureListener: ChartGestureHandler
    //线图Line类型
    private var lineType: LineType = LineType.k1d

    /**
     * Passed unchanged to the data builder on every draw.
     */
    private var indicatorName: String = "VOLUME"

    private var fqType: FQType = FQType.QFQ

    /**
     * Comes from the "AiStockSupport" argument; when it or its klineData is null, drawKline shows
     * the empty view instead of a chart.
     */
    private var stockSupport: AiStockSupport? = null

    companion object

    /**
     * On first call this inflates the chart and configures it once; on later calls it only
     * reapplies timerAxis and makes the chart visible, unless update asks for a full reconfigure.
     * It always ends by redrawing with QueryType.NORMAL.
     */
    private fun showKlineChart(update: Boolean) {
        if (null == klineChartView) {
            klineChartView = vstub_kline.inflate() as AiKlineChartView<ChartDataBuilder>
            configureChart()
        } else {
            klineChartAdapter.setTimerAxis(this.timerAxis)
            klineChartView!!.visibility = View.VISIBLE
        }

        if (update) {
            configureChart()
        }
        drawKline(QueryType.NORMAL)
    }
    /**
     * Requires klineChartView to be inflated and klineChartAdapter to be initialised, so it must
     * run after onActivityCreated has built the builder.
     */
    private fun configureChart() {
        klineChartView!!.setOnChartGestureListener(gestureListener)
        klineChartAdapter.setTimerAxis(timerAxis)
        klineChartAdapter.setCategoryInfo(categoryInfo)
        klineChartView!!.setChartAdapter(klineChartAdapter)
        klineChartView?.setDrawLineLabel(false)
    }
    private fun showEmptyView() {
        iv_empty?.visibility = View.VISIBLE
    }

    private fun drawKline(type: QueryType) {
        val klineDatas =  stockSupport?.klineData
        // The overlay is set only when both zc and zl are non-null; if either is missing, no
        // support or resistance values are passed.
        stockSupport?.zc?.let {
            stockSupport?.zl?.let {
                klineChartView?.setSupportAndResistance(stockSupport?.zc!!, stockSupport?.zl!!)
            }
        }
        if (null == klineDatas) {
            showEmptyView()
            return
        }
        // Each bar's tradeDate is rebuilt from tradingDay before it is handed to the builder.
        klineDatas.forEach{
            it.tradeDate= DateTime(it.tradingDay)
        }
        val count = klineDatas.size
        var queryType: QueryType = type

        // With no bars counted yet, any history or future request is treated as a first full draw.
        if (gestureListener.count == 0) {
            queryType = QueryType.NORMAL
        }

        when (queryType) {
            QueryType.NORMAL -> {
                val visibleCount = gestureListener.visibleCount
                // Integer division. With visibleCount 51 and 30 bars, 25 < 30, so the window holds
                // 51 bars. With 20 bars, the builder's max becomes 26 and the handler is reset to
                // the 20 real bars.
                if (visibleCount / 2 < count) {
                    klineChartView?.xAxis?.Y(-5f)
                    klineChartAdapter.setMaxCount(visibleCount)
                    gestureListener.reset(visibleCount)
                } else {
                    klineChartView?.xAxis?.Y(-2f)
                    klineChartAdapter.setMaxCount(visibleCount / 2 + 1)
                    gestureListener.reset(count)
                }
            }
            // HISTORY and FUTURE only adjust the handler's count; they do not recompute the window
            // size.
            QueryType.HISTORY -> gestureListener.onCountChanged(count)
            QueryType.FUTURE -> gestureListener.setCount(count)
            else -> {
            }
        }

        klineChartAdapter.setBasePrice(0.0)
        // The range is read after the branch above, so it reflects the handler state that the
        // branch just set.
        klineChartAdapter.setRange(gestureListener.startIndex, gestureListener.endIndex)
        // FUTURE updates the builder's existing data, while every other query type replaces the
        // quote data.
        if (queryType == QueryType.FUTURE) {
            klineChartAdapter.updateData(klineDatas, categoryInfo, lineType, indicatorName, fqType)
        } else {
            klineChartAdapter.setQuoteData(klineDatas, categoryInfo, lineType, indicatorName, fqType)
        }
    }

    /**
     * Blocks the parent from intercepting touches while the chart handles the gesture.
     */
    override fun onCancel() {
        chart_parent.requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Gives touch interception back to the parent.
     */
    override fun onRefresh() {
        chart_parent.requestDisallowInterceptTouchEvent(false)
    }

    override fun onFinish(isGestureStart: Boolean) {
        chart_parent.requestDisallowInterceptTouchEvent(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // These are lateinit and must exist before showKlineChart runs. The call comes here rather
        // than in onCreate because vstub_kline only exists once onCreateView has returned.
        klineChartAdapter = ChartDataBuilder(context!!)

        gestureListener = ChartTouchHandler()
        gestureListener.setScrollCallback(this)
        gestureListener.setDataListener(this)
        gestureListener.setScrollListener(this)
        // Screen width in dp divided by 7. For example, 1080 px at density 3 gives 360 dp, and 360
        // / 7 rounds down to 51 bars.
        gestureListener.visibleCount = (this.context!!.resources.displayMetrics.widthPixels / this.context!!.resources.displayMetrics.density / 7f).toInt()

        avgChartGestureListener = ChartGestureHandler()
        avgChartGestureListener.setChartListener(this)
        avgChartGestureListener.setTouchEnabled(false)

        showKlineChart(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was created without arguments. A missing key leaves
        // the field null.
        categoryInfo = arguments!!.getParcelable("CategoryInfo")
        stockSupport = arguments!!.getParcelable("AiStockSupport")
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.soltetec.newstar.module.ai.AiStockSupportResistanceFragment",container)
        val root =inflater.inflate(R.layout.ai_fragment_stock_support, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.soltetec.newstar.module.ai.AiStockSupportResistanceFragment")
        return root
    }

    /**
     * Blocks parent interception again when the handler resets.
     */
    override fun onReset() {
        chart_parent.requestDisallowInterceptTouchEvent(true)
    }

    override fun onReachEnd() {
    }

    override fun onChartAttached(chartView: BarLineChartBase<*>) {
        ChartHelper.unbindChart(this, chartView)
    }

    override fun onChartDetached(chartView: BarLineChartBase<*>) {
        ChartHelper.bindChart(this, chartView)
    }
    override fun onNearStart() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The chart belongs to the view that goes, so a view made again inflates its own.
        klineChartView = null
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        // The pause hook runs before super.onPause, mirroring the resume hooks that wrap
        // super.onResume.
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.soltetec.newstar.module.ai.AiStockSupportResistanceFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.soltetec.newstar.module.ai.AiStockSupportResistanceFragment")
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.soltetec.newstar.module.ai.AiStockSupportResistanceFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.soltetec.newstar.module.ai.AiStockSupportResistanceFragment")
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The visibility hint is reported both before and after the framework records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
