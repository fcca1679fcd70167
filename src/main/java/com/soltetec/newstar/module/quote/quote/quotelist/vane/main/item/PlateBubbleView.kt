/*
 * Hosts a bubble chart of plates inside a progress container, plotting each item's change rate on
 * the x axis and its heat on the y axis, with a bubble size of at least 18dp. Construction
 * inflates the layout, configures the chart and draws seven placeholder items. Callers then switch
 * the container between loading, content, empty and error states and pass real items through
 * setChartData. Bubble colours come from colorFor, which fades red or green by the size of the
 * move, and PercentFormatter labels the x axis.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.nortevio.stock.chart.candle.VerticalLineRenderer
import com.nortevio.stock.chart.theme.ChartTheme
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BubbleData
import com.github.mikephil.charting.data.BubbleDataSet
import com.github.mikephil.charting.data.BubbleEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.renderer.BubbleChartRenderer
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.LayoutPlateBubbleViewBinding
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.PlateWindAirValueFormatter
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.ErrorView
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.support.utils.DensityUtils
import com.soltetec.newstar.support.utils.StockUiUtils.withAlpha
import com.sina.ggt.httpprovider.data.plate.PlateWindAirItem
import kotlin.math.abs
import kotlin.math.max

class PlateBubbleView constructor(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {

    /**
     * Inflated without a parent, so init attaches its root itself.
     */
    private val binding = LayoutPlateBubbleViewBinding.inflate(LayoutInflater.from(context))

    /**
     * The root is attached before initChart runs, and initChart reads the binding's chart and
     * progress container.
     */
    init {
        if (indexOfChild(binding.root) != -1) {
            removeView(binding.root)
        }
        addView(binding.root)
        initChart()
    }

    /**
     * Maps a change rate in percent to a colour: red for gains, green for losses and bubble_zero
     * for exactly zero. Alpha rises in pieces with the absolute move: 0.2–0.4 up to 2.5, 0.4–0.6
     * up to 5, 0.6–0.8 below 10, then a jump to 1.0 at 10 or more. For example, 7.5 gives 0.6 +
     * 0.2 * 0.5 = 0.7, and -1.25 gives green at 0.3.
     */
    private fun colorFor(pxChangeRate: Float): Int {
        val p = abs(pxChangeRate)
        val alpha = when {
            p >= 10 -> {
                1.0F
            }
            p > 5 -> 0.6F + 0.2F * ((p - 5.0F) / 5.0F)
            p > 2.5f -> {
                0.4F + 0.2f * ((p - 2.5F) / 2.5F)
            }
            // Zero reaches the else branch with alpha 1.0, but the colour branch below does not
            // use alpha for zero.
            p > 0 -> 0.2f + 0.2f * p / 2.5F
            else -> 1.0F
        }
        return when {
            pxChangeRate > 0.0F -> {
                withAlpha(alpha, context.getColorCompat(R.color.common_quote_red))
            }
            pxChangeRate < 0.0F -> {
                withAlpha(alpha, context.getColorCompat(R.color.common_quote_green))
            }
            else -> {
                context.getColorCompat(R.color.bubble_zero)
            }
        }
    }

    /**
     * Configures the axes, border, gestures and renderers once, then draws placeholder data that
     * stays until setChartData receives real items.
     */
    private fun initChart() {
        binding.progressContent.showProgress()
        binding.bubbleChart.apply {
            // no description text
            description.g(false)
            // The x axis is drawn by a VerticalLineRenderer built on the chart's viewport and
            // left-axis transformer, with lines in color_999999.
            val renderer = VerticalLineRenderer(viewPortHandler, xAxis, f(YAxis.AxisDependency.LEFT))
            renderer.setVisible(true)
            renderer.setLineColor(context.getColorCompat(R.color.color_999999))
            setXAxisRenderer(renderer)

            setLongPressShowHighLight(false)
            setDrawGridBackground(false)
            // enable touch gestures
            setTouchEnabled(true)
            // enable scaling and dragging
            isDragEnabled = true
            setScaleEnabled(true)
            // MPAndroidChart draws value labels only while fewer than this many entries are
            // visible.
            setMaxVisibleValueCount(200)
            setPinchZoom(true)
            // No selection callback is registered.
            setOnChartValueSelectedListener(null)
            setBorderWidth(.5F)
            setBorderColor(ChartTheme.current.gridStyle.axisColor)
            setDrawBorders(true)
            (this.renderer as BubbleChartRenderer).apply {
                u(true)
                t(25F)
                q(false)
                // The companion's size limits, 75 and 18, are passed to the bubble renderer here.
                r(maxBubbleSize)
                s(minBubbleSize)
            }
            axisLeft.a0(true)
            axisRight.a0(true)
            axisRight.g(false)
            legend.g(false)

            axisLeft.apply {
                P0(30F)
                N0(false)
                h0(ChartTheme.current.gridStyle.axisColor)
                g(false)
            }

            xAxis.apply {
                a0(true)
                y0(XAxis.XAxisPosition.BOTTOM)
                g(true)
                z0(true)
                V(ChartTheme.current.gridStyle.axisColor) // 轴线颜色
                i(12F) // 字体大小
                h(context.getColorCompat(com.soltetec.newstar.R.color.common_text_1))
                h0(ChartTheme.current.gridStyle.axisColor)
                m0(5, true) // 设置X轴坐标数量
                w0(true)
                p0(PercentFormatter)
            }
        }
        // The placeholder data gives the chart a symmetric range before any real items arrive.
        // setChartData shows progress again, so the container stays in that state until a show
        // method runs.
        setChartData(defaultItems())
    }

    /**
     * Seven empty items with rates from -1000 to 1000. setChartData divides these by 100, which
     * places bubbles at -10, -5, -2.5, 0, 2.5, 5 and 10 percent, all with zero heat.
     */
    private fun defaultItems(): List<PlateWindAirItem> {
        return listOf(
            PlateWindAirItem("", "", -1000F, 0.0, 0),
            PlateWindAirItem("", "", -500F, 0.0, 0),
            PlateWindAirItem("", "", -250F, 0.0, 0),
            PlateWindAirItem("", "", 0F, 0.0, 0),
            PlateWindAirItem("", "", 250F, 0.0, 0),
            PlateWindAirItem("", "", 500F, 0.0, 0),
            PlateWindAirItem("", "", 1000F, 0.0, 0),
        )
    }

    fun showLoading() {
        binding.progressContent.showLoading()
    }

    fun showContent() {
        binding.progressContent.showContent()
    }

    /**
     * Each call replaces the click listener. Only a tap on the empty state runs retryEvent; the
     * error callback does nothing.
     */
    fun showEmpty(retryEvent: () -> Unit) {
        binding.progressContent.showEmpty()
        binding.progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
            }

            override fun onEmptyClick() {
                retryEvent.invoke()
            }
        })
    }

    /**
     * Retry is wired to the ErrorView inside the progress container, looked up by id on every
     * call.
     */
    fun showError(retryEvent: () -> Unit) {
        binding.progressContent.showError()
        binding.progressContent.findViewById<ErrorView>(R.id.common_plate_error_view).setRetryAction {
            retryEvent.invoke()
        }
    }

    /**
     * Null or empty input leaves the container showing progress and the chart unchanged.
     * Otherwise, entries and colours are built in the same order, so colour i belongs to entry i
     * and to item i.
     */
    fun setChartData(plateWindAirItems: List<PlateWindAirItem>?) {
        binding.progressContent.showProgress()
        if (plateWindAirItems.isNullOrEmpty()) {
            return
        }
        binding.bubbleChart.apply {
            val list = ArrayList<BubbleEntry>()
            val colors = ArrayList<Int>()

            // rates arrive in hundredths of a percent
            plateWindAirItems.map {
                // The division is written back into each item, so passing the same list again
                // divides it again.
                it.pxChangeRate /= 100
            }

            plateWindAirItems.last().pxChangeRate
            plateWindAirItems.first().pxChangeRate
            plateWindAirItems.forEach {
                // Bubble size never drops below 18dp converted to pixels, whatever turnoverTrans
                // returns.
                val bubbleSize = max(it.turnoverTrans(), DensityUtils.dp2px(context, 18F).toFloat())
                list.add(BubbleEntry(it.pxChangeRate, it.heat.toFloat(), bubbleSize))
                when {
                    // Items with zero heat and zero turnover are drawn transparent. They keep
                    // their slot in the data set but show no visible bubble.
                    it.heat == 0 && it.turnoverTrans() == 0F -> {
                        colors.add(Color.TRANSPARENT)
                    }
                    it.pxChangeRate < 0 -> {
                        colors.add(colorFor(it.pxChangeRate))
                    }
                    // An exact zero uses bubble_zero, the same colour colorFor returns for zero.
                    it.pxChangeRate == 0F -> {
                        colors.add(context.getColorCompat(R.color.bubble_zero))
                    }
                    else -> {
                        colors.add(colorFor(it.pxChangeRate))
                    }
                }
            }

            val bubbleDataSet = BubbleDataSet(list, "DS 1")
            bubbleDataSet.setDrawIcons(false)
            bubbleDataSet.setDrawValues(true)
            bubbleDataSet.colors = colors
            val dataSets = ArrayList<BubbleDataSet>()
            dataSets.add(bubbleDataSet)
            val data = BubbleData(dataSets)
            data.setDrawValues(true)
            data.setValueTextSize(10F)
            // The formatter receives both the data and the items, in entry order.
            data.setValueFormatter(PlateWindAirValueFormatter(data, plateWindAirItems))
            data.setValueTextColor(Color.WHITE)
            this.data = data
            // Pads the x range by half a percent on each side. The placeholder data, for example,
            // spans -10.5 to 10.5.
            xAxis.Y(data.xMin - 0.5F)
            xAxis.X(data.xMax + 0.5F)

            invalidate()
        }
    }

    /**
     * Appends a percent sign to the one-decimal text from NumberFormatUtils.
     */
    private object PercentFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return "${NumberFormatUtils.formatOneDecimalValue(value.toDouble())}%"
        }

    }

    /**
     * Bubble size limits, read only when initChart configures the renderer.
     */
    companion object {
        private var maxBubbleSize = 75
        private var minBubbleSize = 18
    }
}
