/*
 * Renders a candlestick K-line chart with support and resistance levels drawn over it. initChart
 * sets scaling, gesture and size values, and setupAxes styles a bottom date axis and an
 * inside-chart left axis from the current ChartTheme. When the ChartTouchHandler reports a new
 * viewport, onViewportChanged asks the adapter for the visible index range and applies the data.
 * prepareData then sets the left-axis range. The two stored levels are read by the limit lines, by
 * the range logic in prepareData and by the labelled overlay drawn in f0.
 */
package com.soltetec.newstar.module.ai.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import com.nortevio.stock.chart.format.DecimalPlacesFormatter
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.candle.CandleTrackingRenderer
import com.nortevio.stock.chart.candle.HeaderBandRenderer
import com.nortevio.stock.chart.theme.ChartTheme
import com.nortevio.stock.chart.util.BigDecimalUtil
import com.nortevio.stock.chart.util.QuoteDataUtil
import com.nortevio.stock.chart.view.ChartView
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder
import com.github.mikephil.charting.b.d_2
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.utils.Utils
import com.soltetec.newstar.R
import kotlin.math.abs

class AiKlineChartView<T : ChartDataBuilder> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ChartView<T>(context, attrs, defStyleAttr), ChartTouchHandler.TouchObserver {

    /**
     * Both levels start at 0, and prepareData treats a resistance of 0 as not set.
     */
    private var supportValue = 0.0f
    private var resistanceValue = 0.0f
    /**
     * Uses two decimal places, the same precision used for the overlay labels drawn in f0.
     */
    private var decimalFormatter = DecimalPlacesFormatter(2)

    /**
     * Builds two 1px dashed lines with 2dp dashes and 2dp gaps, each colored from resources. They
     * are added to the left axis, so they sit in that axis's value space.
     */
    private fun drawSupportResistanceLines(supportValue: Float, resistenceValue: Float) {
        val supportLimitLine = LimitLine(supportValue).apply {
            lineWidth = 1f
            lineColor = resources.getColor(R.color.ai_support_dash_line)
            enableDashedLine(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), 0f)
        }
        val resistenceLimitLine = LimitLine(resistenceValue).apply {
            lineWidth = 1f
            lineColor = resources.getColor(R.color.ai_resistence_dash_line)
            enableDashedLine(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), 0f)
        }
        axisLeft.S()
        axisLeft.addLimitLine(supportLimitLine)
        axisLeft.addLimitLine(resistenceLimitLine)
    }

    fun setupAxes() {
        (t0 as? HeaderBandRenderer)?.applyTheme()
        val indicatorStyle = ChartTheme.current.indicatorStyle

        setGridBackgroundColor(indicatorStyle.backgroundColor)
        setBackgroundColor(indicatorStyle.backgroundColor)

        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            l(-2f)
            n0(0.5f)
            Y(-7f)
            b0(true)
            setLabelCount(5, true)
            x0(5f)
            h0(indicatorStyle.upFillColor)
            k0(0.5f)
            W(1f)
            i(11f)
            a0(false)
            V(indicatorStyle.backgroundFillColor)
            textColor = indicatorStyle.lineColor
            e0(object : d_2 {
                override fun a(entry: Entry, axis: AxisBase?): String {
                    // Each x entry is expected to carry a QuoteData payload, whose trade date
                    // becomes the label.
                    val quoteData: QuoteData = entry.data as QuoteData
                    // Without an adapter or a line type, the label is empty.
                    if (adapter == null || adapter.lineType == null) return ""
                    // Minute-level K lines also show the time of day
                    val isMinuteType: Boolean = QuoteDataUtil.isMinuteType(adapter.lineType)
                    val pattern = if (isMinuteType) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd"
                    return quoteData.tradeDate.toString(pattern)
                }
            })
        }

        // Y-axis
        axisLeft.apply {
            setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
            textColor = indicatorStyle.textColor
            h0(indicatorStyle.upFillColor)
            k0(0.5f)
            setLabelCount(5, true)
            i(10f)
            T0(3f)
            b0(true)
            k(0f)
            a0(true)
            J0(true)
            L0(true)
            p0(decimalFormatter)
        }

        // Right axis
        axisRight.apply {
            // Only the left axis is shown.
            isEnabled = false
        }
        F()
    }

    override fun initChart() {
        // The dp sizes are converted for the screen's density: on a density of 3.0, 20dp becomes
        // 60px and 6dp becomes 18px.
        val scaleOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)
        val circleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)

        setMaxVisibleValueCount(0)
        i0(circleSize, 0f, circleSize, scaleOffset)
        u_2.K(circleSize, 0f, circleSize, scaleOffset)

        // Descriptions
        description = null

        // Scaling
        isScaleYEnabled = false
        // Only horizontal zoom is allowed, so the vertical range comes from prepareData and not
        // from gestures.
        isScaleXEnabled = true
        setPinchZoom(false)
        setDoubleTapToZoomEnabled(false)

        setDrawGridBackground(true)
        setLogEnabled(false)
        setAutoPerformHighlight(false)
        setCustomScaleEnable(true)

        val renderer = rendererXAxis
        // onViewportChanged makes this same call with the page size, so 66 holds only until the
        // first viewport report with a positive count.
        renderer.transformer.t(66)

        setDrawLineLabel(false)
        setupAxes()
        legend.isEnabled = false // hide the legend
    }

    /**
     * Only the candle layer is listed in the combined chart's draw order.
     */
    override fun getDrawOrders(): Array<CombinedChart.a> {
        return arrayOf(
            CombinedChart.a.CANDLE
        )
    }

    /**
     * Moves this view's observer registration from the old listener to the new one, so it does not
     * stay subscribed to a replaced ChartTouchHandler. Registration happens only when the listener
     * is a ChartTouchHandler.
     */
    override fun setOnChartGestureListener(l: OnChartGestureListener?) {
        if (onChartGestureListener != null && onChartGestureListener is ChartTouchHandler) {
            (onChartGestureListener as ChartTouchHandler).removeObserver(this)
        }
        super.setOnChartGestureListener(l)
        if (l != null && l is ChartTouchHandler) {
            l.addObserver(this)
        }
    }

    /**
     * A page count of 0 or less leaves the max count and the transformer unchanged. An inverted
     * range, such as start 70 and end 10, skips rebuilding. A range of 10 to 69 passes both
     * indices to buildData and applies the result.
     */
    override fun onViewportChanged(dataNumberOnePage: Int, startIndex: Int, endIndex: Int, gesture: String) {
        if (dataNumberOnePage > 0) {
            (adapter as ChartDataBuilder).setMaxCount(dataNumberOnePage)
            val renderer = rendererXAxis
            renderer.transformer.t(dataNumberOnePage)
        }
        if (startIndex > endIndex) return
        val quoteDatas = (adapter as ChartDataBuilder).buildData(startIndex, endIndex)
        applyData(quoteDatas)
    }

    override fun prepareData(combinedData: CombinedData?) {
        if (xAxis.f() && xAxis.M()) {
            xAxis.A0((adapter as ChartDataBuilder).timeLabels)
        }
        if (combinedData != null) {
            // A minimum of Float.MAX_VALUE or a maximum of -Float.MAX_VALUE means no value was
            // counted, so -1 and 1 are used instead.
            val yMinimum: Float = if (combinedData.yMin == Float.MAX_VALUE) -1f else combinedData.yMin
            val yMaximum: Float = if (combinedData.yMax == -Float.MAX_VALUE) 1f else combinedData.yMax
            // A flat range gets 1 added on each side. For example, closes that are all 10.00 give
            // 9 and 11, so the axis keeps a height.
            if (abs(yMinimum - yMaximum) < 1E-2) {
                axisLeft.Y(yMinimum - 1f)
                axisLeft.X(yMaximum + 1f)
            } else {
                axisLeft.U()
                // If the data maximum is below support and no resistance is set, support + 2 is
                // passed to the same call that took the upper padded value above. For example, a
                // support of 12 with a data maximum of 10.5 passes 14.
                val axisMaximum: Float = supportValue + 2
                if (axisLeft.s() < supportValue && resistanceValue == 0f && yMaximum < supportValue) {
                    axisLeft.X(axisMaximum)
                } else {
                    if (axisLeft.s() != axisMaximum) {
                        axisLeft.T()
                    }
                }
            }
        }

        // The formatter is reapplied on every prepare.
        axisLeft.p0(decimalFormatter)
    }

    /**
     * After the base setup, markers are turned off and the renderer is replaced with a
     * CandleTrackingRenderer built from this chart and its viewport handler.
     */
    override fun x() {
        super.x()
        setDrawMarkerViews(false)
        s = CandleTrackingRenderer(this, v, viewPortHandler)
    }

    /**
     * Created on first use, inside f0.
     */
    private val aiStockSupportResistanceRender: SupportResistancePainter by lazy { SupportResistancePainter() }

    /**
     * Draws after the base pass. It takes the transformer for the first line data set's axis and
     * maps both levels at x 0 to pixel positions. It then hands these, with the levels formatted
     * to two decimals, to the painter.
     */
    protected override fun f0(canvas: Canvas?) {
        super.f0(canvas)
        val lineDataSet = lineData.getDataSetByIndex(0) as LineDataSet
        // Map the support and resistance values to pixel positions
        val transformer = getTransformer(lineDataSet.axisDependency)
        aiStockSupportResistanceRender.drawSupportResistance(canvas,
            transformer.getPixelForValues(0.0f, supportValue),
            transformer.getPixelForValues(0.0f, resistanceValue),
            BigDecimalUtil.format(supportValue.toDouble(), 2), BigDecimalUtil.format(resistanceValue.toDouble(), 2))
    }

    /**
     * Stores the support and resistance values and draws their dashed limit lines.
     */
    fun setSupportAndResistance(supportValue: Float, resistenceValue: Float) {
        // The values are stored before the lines are built, so prepareData and f0 read the same
        // levels. This method does not request a redraw itself.
        this.supportValue = supportValue
        this.resistanceValue = resistenceValue
        drawSupportResistanceLines(supportValue, resistenceValue)
    }

}
