/*
 * Shows a card that charts the debt-to-asset, current and quick ratios of a list of items as three
 * lines, with an update time in the header and an intro text below. The view starts in a loading
 * state. bindData switches it to the chart and showError switches it to an error page whose retry
 * runs onEmptyListener. initChart styles the chart and connects the ChartTouchHandler to this
 * view. Through the PopupListener callbacks, the handler then decides whether the parent may
 * intercept touches. On each bind, the item list is replaced and the chart's data sets are either
 * built or refilled in place.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.interaction.PopupListener
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.marker.MarkerViewBeanFactory.buildSolvencyBeans
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.value.CostChartStyler
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.value.DateLabelUtils
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.aidiagnosis.widget.histogram.DrawOvalLineChart
import com.soltetec.aidiagnosis.widget.histogram.HistogramLabelAxisRenderer
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.format.DateFormatUtils
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.sina.ggt.httpprovider.data.diagnosis.SolvencyItemBean

class SolvencyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), PopupListener {

    /**
     * Replaced in full on each bindData. The header reads its first and last entries, and the
     * x-axis date labels are built from it.
     */
    private val solvencyItems: MutableList<SolvencyItemBean> = mutableListOf()
    private val touchHelper = ChartTouchHandler()
    /**
     * Created on the first getMarkerView call. The same instance is then given to the chart styler
     * in initChart and refilled with marker beans on every data update.
     */
    private val markerLazy = lazy {
        LineChartMarkerView(context, R.layout.line_chart_marker)
    }

    /**
     * Runs only from the error page's retry action, which showError installs. If it is null, retry
     * does nothing.
     */
    var onEmptyListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.solvency_view_layout, this)
        orientation = VERTICAL

        findViewById<MediumBoldTextView>(R.id.header_title).text = context.getString(R.string.tv_debt_ability)
        findViewById<TextView>(R.id.header_time).text = context.getString(R.string.default_update_time)

        // Starts in the loading state, so the spinner, legend and y-axis description show while
        // the chart, intro and error page stay hidden.
        setViewStates(true, false, false)
    }

    /**
     * The legend and y-axis description are hidden only on error, while the chart and intro show
     * only on success. For example, showError passes (false, false, true), which leaves just the
     * error page visible.
     */
    private fun setViewStates(isLoading: Boolean, isSuccess: Boolean, isError: Boolean) {
        findViewById<LinearLayout>(R.id.legend_src).setVisibleOrGone(!isError)
        findViewById<RelativeLayout>(R.id.y_axis_des).setVisibleOrGone(!isError)
        findViewById<DrawOvalLineChart>(R.id.line_chart).setVisibleOrGone(isSuccess)
        findViewById<DiagnosisErrorPage>(R.id.tv_solvency_error).setVisibleOrGone(isError)
        findViewById<TextView>(R.id.tv_solvency_intro).setVisibleOrGone(isSuccess)
        findViewById<ImageView>(R.id.img_solvency_loading).setVisibleOrGone(isLoading)
    }

    /**
     * Needs at least one item, and bindData checks this before calling. The time comes from the
     * first item's turnoverTime and the intro from the last item.
     */
    private fun updateHeader() {
        val timeStr = String.format(
            context.getString(R.string.time_update),
            DateFormatUtils.formatDateString(solvencyItems[0].turnoverTime)
        )
        findViewById<TextView>(R.id.header_time).text = timeStr

        updateIntro(solvencyItems.last().debtPayingAbilityContent)
    }

    /**
     * A null or empty text hides the intro even after setViewStates has shown it for success.
     */
    private fun updateIntro(con: String?) {
        if (con.isNullOrEmpty()){
            findViewById<TextView>(R.id.tv_solvency_intro).setGone()
        } else {
            findViewById<TextView>(R.id.tv_solvency_intro).setVisible()
            findViewById<TextView>(R.id.tv_solvency_intro).text = con
        }
    }

    private fun getMarkerView() = markerLazy.value

    fun initChart() {
        touchHelper.setDataListener(this)
        touchHelper.setAutoHideDelay(false, 1500L)
        findViewById<DrawOvalLineChart>(R.id.line_chart).apply {
            CostChartStyler.applyChartStyle(this, this@SolvencyView.getMarkerView(), touchHelper, true)
        }
    }

    /**
     * Switches to the success state even for an empty list. In that case the header keeps its
     * earlier text and the chart receives empty entry lists.
     */
    fun bindData(data: List<SolvencyItemBean>) {
        setViewStates(isLoading = false, isSuccess = true, isError = false)
        solvencyItems.clear()
        solvencyItems += data
        if (solvencyItems.isNotEmpty()) updateHeader()
        setSolvencyData(solvencyItems)
    }

    /**
     * isLeft puts the debt line on the left axis and the two ratio lines on the right. Points,
     * value labels, icons and the horizontal highlight are turned off, so a touch shows only a
     * thin vertical highlight line.
     */
    private fun styleDataSet(set: LineDataSet, color: Int, isLeft: Boolean) {
        set.apply {
            axisDependency = if (isLeft) YAxis.AxisDependency.LEFT else YAxis.AxisDependency.RIGHT
            this.color = color
            lineWidth = 2f
            mode = LineDataSet.Mode.CUBIC_BEZIER
            highLightColor = ContextCompat.getColor(context, R.color.color_c0c0)
            highlightLineWidth = 0.5f
            setDrawCircleHole(false)
            setDrawCircles(false)
            setDrawValues(false)
            setDrawIcons(false)
            setDrawHorizontalHighlightIndicator(false)
        }
    }

    // Hands touch events back to the parent and clears the highlight once the popup ends
    override fun onFinish(isGestureStart: Boolean) {
        if (null != parent) {
            parent.requestDisallowInterceptTouchEvent(false)
            findViewById<DrawOvalLineChart>(R.id.line_chart).hideHighlight()
        }
    }

    // Keeps the parent from intercepting touches while the chart handles them
    override fun onCancel() {
        if (null != parent) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    /**
     * x is the list index, not a date, so points are evenly spaced. For example, three items give
     * x values 0, 1 and 2, and each item adds one entry to each of the three lists.
     */
    private fun setSolvencyData(data: List<SolvencyItemBean>) {
        getMarkerView().setData(buildSolvencyBeans(data))

        // The marker data is already updated at this point, even if the chart view is missing.
        val lineChart = findViewById<DrawOvalLineChart>(R.id.line_chart) ?: return

        val debtEntries = ArrayList<Entry>()
        val currentEntries = ArrayList<Entry>()
        val quickEntries = ArrayList<Entry>()

        for ((i, item) in data.withIndex()) {
            val x = i.toFloat()
            debtEntries.add(Entry(x, item.debtAssetsRatio.toFloat()))
            currentEntries.add(Entry(x, item.currentRatio.toFloat()))
            quickEntries.add(Entry(x, item.quickRatio.toFloat()))
        }

        // Reuse the existing data sets when the chart already holds data
        if (lineChart.data != null && lineChart.data.dataSetCount > 0) {
            // The casts rely on the first-build path below, which adds exactly three LineDataSets
            // in the order debt, current, quick.
            val debtSet = lineChart.data.getDataSetByIndex(0) as LineDataSet
            val currentSet = lineChart.data.getDataSetByIndex(1) as LineDataSet
            val quickSet = lineChart.data.getDataSetByIndex(2) as LineDataSet

            // The entry values, axis labels and label count are refreshed here. Styling from the
            // first build stays as it was.
            lineChart.xAxis.setLabelCount(DateLabelUtils.solvencyDateLabels(solvencyItems).size, true)
            (lineChart.rendererXAxis as? HistogramLabelAxisRenderer)?.setCustomLabels(DateLabelUtils.solvencyDateLabels(solvencyItems))
            debtSet.values = debtEntries
            currentSet.values = currentEntries
            quickSet.values = quickEntries

            // The data object recomputes its value ranges first, and then the chart recalculates
            // its axes from those ranges.
            lineChart.data.notifyDataChanged()
            lineChart.notifyDataSetChanged()
            return
        }

        val debtColor = ContextCompat.getColor(lineChart.context, R.color.color_22A)
        val debtSet = LineDataSet(debtEntries, "")
        styleDataSet(debtSet, debtColor, true)

        val currentColor = ContextCompat.getColor(lineChart.context, R.color.color_177)
        val currentSet = LineDataSet(currentEntries, "")
        styleDataSet(currentSet, currentColor, false)

        val quickColor = ContextCompat.getColor(lineChart.context, R.color.color_FA6)
        val quickSet = LineDataSet(quickEntries, "")
        styleDataSet(quickSet, quickColor, false)

        // The second argument forces exactly as many x labels as there are date strings, so each
        // custom label gets its own slot.
        lineChart.xAxis.setLabelCount(DateLabelUtils.solvencyDateLabels(solvencyItems).size, true)

        // Custom labels are enabled only here on the first build. The refresh path above only
        // swaps the label list and relies on this flag staying set.
        if (lineChart.rendererXAxis is HistogramLabelAxisRenderer) {
            (lineChart.rendererXAxis as HistogramLabelAxisRenderer).apply {
                setCustomLabelsEnabled(true)
                setCustomLabels(DateLabelUtils.solvencyDateLabels(solvencyItems))
            }
        }

        val lineData = LineData(debtSet, currentSet, quickSet)
        // Value text is turned off for all three sets at once, on top of the per-set setting in
        // styleDataSet.
        lineData.setDrawValues(false)

        // This text shows only while the chart holds no data.
        lineChart.setNoDataText("暂无数据")
        lineChart.data = lineData
    }

    fun showError() {
        setViewStates(false, false, true)

        // The retry is registered again on every error, and it replaces the earlier action on the
        // same error page.
        findViewById<DiagnosisErrorPage>(R.id.tv_solvency_error).setRetryAction { onEmptyListener?.invoke() }
    }

}
