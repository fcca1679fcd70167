/*
 * Renders a three-line return chart from quote data. createView inflates the binding, then
 * setChartData wires up the marker, gesture handler, legend and axes and builds one line per
 * series. Each item's list index becomes its x value, and its stockTrends, indexTrends and
 * plateTrends, scaled by 100, become the y values; the x labels map back to tradingDay. As a
 * PopupListener, the presenter stops parent views from intercepting touches while a popup is
 * active. When the popup ends, it restores interception, hides the highlight and sends a tracking
 * event. setChartData must run after createView because viewBinding is lateinit.
 */
package com.soltetec.newstar.module.flowingcapitalselection.home

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.lorneza.StockFormatter
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.soltetec.android.kotlin.ext.getColorRes
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.DelegateFlowingCapitalHomeTrendBinding
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalQuoteDataInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper

/**
 *
 *@desc 大资金策略收益曲线
 */

class FlowCapitalTrendPresenter(val activity: FragmentActivity) : PresenterDelegate<LifecyclePresenter<*, *>>(), PopupListener {
    /**
     * Assigned in createView; touching the chart before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: DelegateFlowingCapitalHomeTrendBinding

    /**
     * These are the legend labels for the three data sets, in the order buildLineData adds them.
     */
    private var strategyLabel = "本策略收益"
    private var indexLabel = "上证指数收益"
    private var hs300Label = "沪深300收益"

    /**
     * The marker view is created on first access in setChartData, so it is never built if no data
     * is set.
     */
    private val markerViewLazy = lazy {
        FlowCapitalTrendMarkerView(activity, R.layout.marker_flow_capital_trend_layout)
    }

    private val markerView by markerViewLazy

    /**
     * While a chart popup is active, this stops parent views from taking the touch stream, so
     * drags stay on the chart.
     */
    override fun onCancel() {
        viewBinding.lineChart.requestDisallowInterceptTouchEvent(true)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Reverses onCancel: parents may intercept touches again and the highlight is cleared before
     * the tracking event is sent.
     */
    override fun onFinish(isInvalid: Boolean) {
        viewBinding.lineChart.requestDisallowInterceptTouchEvent(false)
        viewBinding.lineChart.hideHighlight()
        SensorsDataHelper.SensorsDataBuilder("click_Lhjj_EarningGraph").track()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DelegateFlowingCapitalHomeTrendBinding.inflate(inflater)

        return viewBinding.root
    }

    fun setChartData(list: List<FlowCapitalQuoteDataInfo>?) {
        // The marker receives the same list that the chart entries are built from.
        markerView.setData(list)
        markerView.chartView = viewBinding.lineChart
        viewBinding.lineChart.marker = markerView
        // 手势处理
        val gestureDetector = ChartTouchHandler()
        gestureDetector.setDataListener(this)
        viewBinding.lineChart.onChartGestureListener = gestureDetector

        viewBinding.lineChart.apply {
            onChartGestureListener = ChartTouchHandler().apply {
                setDataListener(this@FlowCapitalTrendPresenter)
                setAutoHideDelay(false, 1500)
            }

            description.isEnabled = false
            //设置图例
            legend.apply {
                form = Legend.LegendForm.CIRCLE
                O(11f)
                i(12f)
                x()
                L(10f)
                l(10f)
                k(0f)
                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            }
            setScaleEnabled(false) //X,Y轴均禁止缩放
            i(500, Easing.EasingOption.Linear)

            xAxis.apply {
                // With force set, the two labels sit at the axis ends, showing the first and last
                // trading days.
                setLabelCount(2, true)
                a0(true)
                b0(false)
                c0(true)
                V(getColorRes(activity, R.color.color_EEEEEE))
                W(0.5f)
                position = XAxis.XAxisPosition.BOTTOM
                z0(true)
                Y(0f)
                i(10f)
                typeface = Typeface.createFromAsset(context.assets, "Barlow-Medium.ttf")
                w0(true)
                textColor = Color.parseColor("#FF999999")
                valueFormatter = object : IAxisValueFormatter {
                    // X values are entry indices, so the value is truncated to an int and mapped
                    // to that item's tradingDay. An out-of-range index such as -1 or size gives an
                    // empty label, and a null list returns null.
                    override fun getFormattedValue(value: Float, axis: AxisBase?): String? {
                        return list?.run {
                            val index = value.toInt()
                            if (index < size && index >= 0) {
                                get(index).tradingDay
                            } else ""
                        }
                    }
                }
            }
            axisRight.isEnabled = false
            axisLeft.apply {
                // Four forced labels are spread evenly from the axis minimum to the maximum.
                setLabelCount(4, true)
                b0(true)
                a0(false)
                c0(true)
                h0(getColorRes(activity, R.color.color_EEEEEE))
                k0(0.5f)
                i(10f)
                typeface = Typeface.createFromAsset(context.assets, "Barlow-Medium.ttf")
                textColor = Color.parseColor("#FF999999")
                // Y values are already percentages, so the formatter only formats the number and
                // appends a percent sign.
                valueFormatter = PercentAxisFormatter
            }
            // Data is set after the axis formatters that capture list, and invalidate then redraws
            // the chart.
            data = buildLineData(list)
            invalidate()
        }

    }

    /**
     * Each item adds one entry per series at the same x index; for example, stockTrends 0.052 at
     * index 3 becomes Entry(3, 5.2). A null list yields three empty data sets.
     */
    private fun buildLineData(list: List<FlowCapitalQuoteDataInfo>?): LineData {
        val lineData = LineData()
        val buyPoints = mutableListOf<Entry>()
        val sellPoints = mutableListOf<Entry>()
        val dealPoints = mutableListOf<Entry>()
        val yellowColor = Color.parseColor("#FF447EFF")
        val grayColor = Color.parseColor("#FF666666")
        val orangeColor = Color.parseColor("#FFFE9100")
        val highlightColor = Color.parseColor("#FF333333")
        list?.forEachIndexed { index, item ->
            buyPoints.add(Entry(index.toFloat(), item.stockTrends * 100))
            sellPoints.add(Entry(index.toFloat(), item.indexTrends * 100))
            dealPoints.add(Entry(index.toFloat(), item.plateTrends * 100))
        }
        lineData.addDataSet(createDataSet(buyPoints, strategyLabel, yellowColor, highlightColor))
        lineData.addDataSet(createDataSet(sellPoints, indexLabel, grayColor, highlightColor))
        lineData.addDataSet(createDataSet(dealPoints, hs300Label, orangeColor, highlightColor))
        return lineData
    }

    /**
     * Shared style for every series: a thin highlight line, no circles or value labels, and only
     * the vertical highlight indicator.
     */
    private fun styleDataSet(lineDataSet: LineDataSet): LineDataSet {
        lineDataSet.apply {
            lineDataSet.highlightLineWidth = 1f
            lineDataSet.lineWidth = 1.5f
            lineDataSet.setDrawCircles(false)
            lineDataSet.setDrawHorizontalHighlightIndicator(false)
            lineDataSet.setDrawValues(false)
        }
        return lineDataSet
    }

    /**
     * The color and highlight color are set per series before the shared style is applied.
     */
    private fun createDataSet(buyPoints: List<Entry>, label: String, color: Int, highlightColor: Int): LineDataSet {
        val dataset = LineDataSet(buyPoints, label)
        dataset.run {
            setColor(color)
            setHighLightColor(highlightColor)
            styleDataSet(this)
        }
        return dataset
    }

    /**
     * For example, 5.2 is formatted by StockFormatter and then followed by "%".
     */
    private object PercentAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return StockFormatter.formatPrice(value.toDouble(), true, 2) + "%"
        }
    }
}
