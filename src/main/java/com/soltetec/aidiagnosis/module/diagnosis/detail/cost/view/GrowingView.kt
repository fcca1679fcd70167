/*
 * Shows a company's growth-ability card: a vertical layout with a header, a three-line chart, an
 * intro text and separate loading and error states. init inflates the layout and starts in the
 * loading state. setupChart styles the chart once and connects the touch handler and the marker.
 * setGrowthData copies the items into growthItems, which the header, the intro and the chart all
 * read, and then builds or refreshes the chart. showError switches to the error page and sends
 * retries to onEmptyListener.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.utils.Utils
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.marker.MarkerViewBeanFactory
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.value.DateLabelUtils
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler
import com.soltetec.aidiagnosis.widget.histogram.DrawOvalLineChart
import com.soltetec.aidiagnosis.widget.histogram.HistogramLabelAxisRenderer
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.format.DateFormatUtils
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.sina.ggt.httpprovider.data.diagnosis.GrowthBeanItem

class GrowingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), PopupListener {

    /**
     * Receives the chart's gestures and calls back into onCancel and onFinish once setupChart has
     * registered this view as its listener.
     */
    private val gestureListener = ChartTouchHandler()
    /**
     * Created on first use, which is either in setupChart or when data is first set, so the chart
     * and the data path share one marker instance.
     */
    private val lineMarkerLazy = lazy { LineChartMarkerView(context, R.layout.line_chart_marker) }
    /**
     * The latest items. setGrowthData replaces its contents, and updateHeaderTime and
     * setSolvencyData read from it.
     */
    private val growthItems = mutableListOf<GrowthBeanItem>()
    /**
     * Invoked when the error page's retry action is used.
     */
    var onEmptyListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.growing_view_layout, this, true)
        orientation = LinearLayout.VERTICAL
        findViewById<MediumBoldTextView>(R.id.header_title).text = context.getString(R.string.tv_growing_ability)
        findViewById<TextView>(R.id.header_time).text = context.getString(R.string.default_update_time)
        // The view starts in the loading state, so only the loading image, the source text and the
        // legend are visible until data or an error arrives.
        updateViewVisibility(isLoading = true, isSuccess = false, isError = false)
    }

    /**
     * The source text and the legend stay visible unless there is an error. The intro and the
     * chart appear only on success. The loading image appears only while loading.
     */
    private fun updateViewVisibility(isLoading: Boolean, isSuccess: Boolean, isError: Boolean) {
        findViewById<TextView>(R.id.tv_growing_src).setVisibleOrGone(!isError)
        findViewById<DiagnosisErrorPage>(R.id.tv_growing_error).setVisibleOrGone(isError)
        findViewById<TextView>(R.id.tv_growing_intro).setVisibleOrGone(isSuccess)
        findViewById<LinearLayout>(R.id.legend_growing_src).setVisibleOrGone(!isError)
        findViewById<DrawOvalLineChart>(R.id.line_chart_growing).setVisibleOrGone(isSuccess)
        findViewById<ImageView>(R.id.img_growing_loading).setVisibleOrGone(isLoading)
    }

    /**
     * Expects growthItems to hold at least one item, because it reads both the first and the last
     * item. The first item's turnoverTime goes into the header, and the last item's content
     * becomes the intro.
     */
    private fun updateHeaderTime() {
        val format = context.getString(R.string.time_update)
        val time = DateFormatUtils.formatDateString(growthItems[0].turnoverTime)
        val subSTitle = String.format(format, time)
        findViewById<TextView>(R.id.header_time).text = subSTitle
        updateIntro(growthItems.last().growthAbilityContent)
    }

    /**
     * Runs after updateViewVisibility has made the intro visible, so an empty or null text hides
     * it again.
     */
    private fun updateIntro(con: String?) {
        if (con.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_growing_intro).setGone()
        } else {
            findViewById<TextView>(R.id.tv_growing_intro).setVisible()
            findViewById<TextView>(R.id.tv_growing_intro).text = con
        }
    }

    /**
     * Ties every series to the left axis so the values follow that axis's scale and formatter. It
     * turns off circles and value labels, so a highlight shows only a vertical line.
     */
    private fun styleDataSet(set: LineDataSet, color: Int) {
        set.axisDependency = YAxis.AxisDependency.LEFT
        set.color = color
        set.lineWidth = 2f
        set.mode = LineDataSet.Mode.CUBIC_BEZIER
        set.highLightColor = ContextCompat.getColor(context, R.color.color_c0c0)
        set.highlightLineWidth = .5f
        //不绘制小圆圈
        set.setDrawCircleHole(false)
        set.setDrawCircles(false)
        set.setDrawValues(false)
        set.setDrawHorizontalHighlightIndicator(false)
    }

    /**
     * 设置成长能力图表数据
     */
    private fun setSolvencyData(data: List<GrowthBeanItem>) {
        // Each item becomes one point per series, with its list index as x. For example, four
        // items give x = 0, 1, 2, 3.
        val chart = findViewById<DrawOvalLineChart>(R.id.line_chart_growing) ?: return
        lineMarkerLazy.value.setData(MarkerViewBeanFactory.buildGrowthBeans(data))
        // Forces the label count to match the number of date labels, so each custom label from the
        // axis renderer gets its own slot.
        chart.xAxis.setLabelCount(DateLabelUtils.growthDateLabels(growthItems).size, true)
        (chart.rendererXAxis as? HistogramLabelAxisRenderer)?.apply {
            setCustomLabelsEnabled(true)
            this.setCustomLabels(DateLabelUtils.growthDateLabels(growthItems))
        }
        //图表一的数据
        val yVals1 = arrayListOf<Entry>()
        //图表二的数据
        val yVals2 = arrayListOf<Entry>()
        //图表三的数据
        val yVals3 = arrayListOf<Entry>()

        data.forEachIndexed { i, fundYearItem ->
            yVals1.add(Entry(i.toFloat(), fundYearItem.operatingRevenueGrowrate.toFloat()))
        }
        data.forEachIndexed { i, fundYearItem ->
            yVals2.add(Entry(i.toFloat(), fundYearItem.npparentCompanyyoy.toFloat()))
        }
        data.forEachIndexed { i, fundYearItem ->
            yVals3.add(Entry(i.toFloat(), fundYearItem.basicepsyoy.toFloat()))
        }

        // When data already exists, it assumes three line sets at indices 0 to 2 and swaps their
        // values in place, keeping their styling. Otherwise it builds the three sets once.
        val lineData = chart.data
        if (lineData != null && lineData.dataSetCount > 0) {
            val set1 = lineData.getDataSetByIndex(0) as LineDataSet
            val set2 = lineData.getDataSetByIndex(1) as LineDataSet
            val set3 = lineData.getDataSetByIndex(2) as LineDataSet
            set1.values = yVals1
            set2.values = yVals2
            set3.values = yVals3

            lineData.notifyDataChanged()
            chart.F()
        } else {
            // The three series are operating revenue growth, parent net profit growth and basic
            // EPS growth, each drawn in its own color.
            val color1 = ContextCompat.getColor(chart.context, R.color.event_card_label_selected)
            val lineDataSet1 = LineDataSet(yVals1, "").apply {
                styleDataSet(this, color1)
            }
            val color2 = ContextCompat.getColor(chart.context, R.color.color_FE9100)
            val lineDataSet2 = LineDataSet(yVals2, "").apply {
                styleDataSet(this, color2)
            }
            val color3 = ContextCompat.getColor(chart.context, R.color.best_red)
            val lineDataSet3 = LineDataSet(yVals3, "").apply {
                styleDataSet(this, color3)
            }

            // This local value shadows the data parameter.
            val data = LineData(lineDataSet1, lineDataSet2, lineDataSet3)
            data.setDrawValues(false)
            chart.noDataText = "暂无数据"
            chart.data = data
        }
    }

    /**
     * Stops the scrolling parent from intercepting touches so the chart keeps receiving the
     * gesture.
     */
    override fun onCancel() {
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Gives touch handling back to the parent and clears the chart's highlight when a gesture
     * ends.
     */
    override fun onFinish(isGestureStart: Boolean) {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false)
            findViewById<DrawOvalLineChart>(R.id.line_chart_growing).hideHighlight()
        }
    }

    /**
     * Attaches the marker to the chart before assigning it, and registers this view as the gesture
     * listener. Zooming and tap highlighting are turned off, so highlights come only through the
     * gesture handler.
     */
    fun setupChart() {
        gestureListener.setDataListener(this)
        gestureListener.setAutoHideDelay(false, 1500L)
        lineMarkerLazy.value.setChartView(findViewById<DrawOvalLineChart>(R.id.line_chart_growing))
        findViewById<DrawOvalLineChart>(R.id.line_chart_growing).marker = lineMarkerLazy.value
        //关闭折线图描述信息
        val description = findViewById<DrawOvalLineChart>(R.id.line_chart_growing).description
        description.isEnabled = false
        // The background is white, and the legend text set to white later makes the legend
        // invisible against it.
        findViewById<DrawOvalLineChart>(R.id.line_chart_growing).setBackgroundColor(Color.WHITE)
        // 隐藏右侧Y轴
        val rightAxis = findViewById<DrawOvalLineChart>(R.id.line_chart_growing).axisRight
        rightAxis.isEnabled = false
        //关闭点击高亮
        findViewById<DrawOvalLineChart>(R.id.line_chart_growing).isHighlightPerTapEnabled = false
        findViewById<DrawOvalLineChart>(R.id.line_chart_growing).xAxis.w0(true)
        //是否显示边界
        findViewById<DrawOvalLineChart>(R.id.line_chart_growing).setDrawBorders(false)
        //是否可以缩放
        findViewById<DrawOvalLineChart>(R.id.line_chart_growing).setScaleEnabled(false)
        findViewById<DrawOvalLineChart>(R.id.line_chart_growing).onChartGestureListener = gestureListener

        //X轴设置
        val xAxis = findViewById<DrawOvalLineChart>(R.id.line_chart_growing).xAxis
        xAxis.b0(false)
        xAxis.a0(true)
        xAxis.V(ContextCompat.getColor(context, R.color.color_eee))
        xAxis.W(.5f)
        //X轴设置显示位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.c0(true)
        xAxis.z0(true)
        xAxis.i(10f)
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
        xAxis.setTypeface(EvaluationChartStyler.loadBarlowTypeface(context))

        //左侧Y轴设置
        val axisLeft = findViewById<DrawOvalLineChart>(R.id.line_chart_growing).axisLeft
        axisLeft.b0(true)
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        axisLeft.a0(false)
        axisLeft.o(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), .0f)
        axisLeft.j0(.5f)
        axisLeft.i0(ContextCompat.getColor(context, R.color.color_eee))
        axisLeft.V(ContextCompat.getColor(context, R.color.color_eee))
        axisLeft.W(.5f)
        axisLeft.i(10f)
        axisLeft.c0(true)
        //坐标轴刻度个数
        axisLeft.setLabelCount(5, true)
        axisLeft.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
        axisLeft.i(10f)
        axisLeft.setTypeface(EvaluationChartStyler.loadBarlowTypeface(context))
        //设置自定义格式
        axisLeft.setValueFormatter(ValueFormatter)
        //不显示图例
        val legend = findViewById<DrawOvalLineChart>(R.id.line_chart_growing).legend
        legend.setForm(Legend.LegendForm.NONE)
        legend.setTextColor(Color.WHITE)
    }

    /**
     * Switches to the success state before filling the list, so updateIntro can still hide an
     * empty intro afterwards.
     */
    fun setGrowthData(data: List<GrowthBeanItem>) {
        updateViewVisibility(false, true, false)
        growthItems.clear()
        growthItems.addAll(data)
        updateHeaderTime()
        setSolvencyData(growthItems)
    }

    /**
     * Sets the retry action each time this is called, so a retry always calls whatever
     * onEmptyListener is set at that moment.
     */
    fun showError() {
        updateViewVisibility(false, false, true)
        findViewById<DiagnosisErrorPage>(R.id.tv_growing_error).setRetryAction {
            onEmptyListener?.invoke()
        }
    }

    /**
     * 自定义格式
     */
    private object ValueFormatter : IAxisValueFormatter {
        /**
         * Passes every left-axis value to NumberFormatUtils.formatFloatTwoDecimals.
         */
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return NumberFormatUtils.formatFloatTwoDecimals(value)
        }
    }
}
