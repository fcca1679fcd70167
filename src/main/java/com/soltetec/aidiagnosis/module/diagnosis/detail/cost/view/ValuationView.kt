/*
 * Shows a valuation card: a header with an update time, an intro text, a three-label tab bar and a
 * two-line chart comparing the company with its industry average. The constructor inflates the
 * layout and puts the card in its loading state. initChart then styles the chart and wires the
 * marker and gesture handler. bindData fills the shared items list, sets the header and draws the
 * PE series. Tab taps redraw from items with another metric, while showError switches to the error
 * page. The items list is read by the header, the tab handler, the marker data and the x-axis
 * label formatter.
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
import com.github.mikephil.charting.b.e_2
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Utils
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.marker.MarkerViewBeanFactory
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.util.SummaryTextBinder
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler
import com.soltetec.aidiagnosis.widget.histogram.DrawOvalLineChart
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage
import com.soltetec.aidiagnosis.widget.tabbar.TabBar
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.format.DateFormatUtils
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.sina.ggt.httpprovider.data.diagnosis.ValuationLevelItem

/**
 * Acts as its own tab listener for the ratio tabs and as the PopupListener that ChartTouchHandler
 * reports gesture start and end to.
 */
class ValuationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TabBar.OnItemClickListener2, PopupListener {

    /**
     * The three tab labels double as the source line and legend text for whichever metric is
     * drawn.
     */
    private val peRatio = resources.getString(R.string.tv_p_e_ratio)
    private val pbRatio = resources.getString(R.string.tv_p_b_ratio)
    private val soldRatio = resources.getString(R.string.tv_sold_ratio)

    /**
     * Invoked only from the error page's retry action set in showError; if it is null, retry does
     * nothing.
     */
    var onEmptyListener: (() -> Unit)? = null
    /**
     * Private copy of the last bound data; every redraw and axis label reads from it, so it is
     * replaced only in bindData.
     */
    private val items: MutableList<ValuationLevelItem> = mutableListOf()
    private val chartGestureListener = ChartTouchHandler()

    /**
     * Shared stateless formatter handed to the left axis, turning each value into a two-decimal
     * string through NumberFormatUtils.
     */
    private object AxisValueFormatter : e_2 {
        override fun a(value: Float, axis: AxisBase?): String {
            return NumberFormatUtils.formatFloatTwoDecimals(value)
        }
    }
    /**
     * Holding the Lazy lets the marker be built on first use, in initChart or updateChart, rather
     * than during construction.
     */
    private val lineMarkerLazy = lazy { LineChartMarkerView(context, R.layout.line_chart_marker) }
    private val lineMarkerView: LineChartMarkerView by lineMarkerLazy

    init {
        LayoutInflater.from(context).inflate(R.layout.valuation_view_layout, this)
        orientation = VERTICAL

        findViewById<MediumBoldTextView>(R.id.header_title).text = context.getString(R.string.tv_valuation_ability)
        findViewById<TextView>(R.id.header_time).text = context.getString(R.string.default_update_time)

        // Loading state: the empty image, tab bar, source line and legend show; the intro and
        // chart stay hidden until data arrives.
        updateVisibility(isLoading = true, isSuccess = false, isError = false)
        setupTabBar()
    }

    /**
     * Each view follows one flag, so the states never conflict; for example, isError=true hides
     * the tab bar, source and legend, and shows only the error page.
     */
    private fun updateVisibility(isLoading: Boolean, isSuccess: Boolean, isError: Boolean) {
        findViewById<TextView>(R.id.tv_valuation_intro).setVisibleOrGone(isSuccess)
        findViewById<TabBar>(R.id.valuation_tab_bar).setVisibleOrGone(!isError)
        findViewById<TextView>(R.id.tv_valuation_src).setVisibleOrGone(!isError)
        findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).setVisibleOrGone(isSuccess)
        findViewById<ImageView>(R.id.img_valuation_empty).setVisibleOrGone(isLoading)
        findViewById<LinearLayout>(R.id.legend_valuation).setVisibleOrGone(!isError)
        findViewById<DiagnosisErrorPage>(R.id.tv_valuation_error).setVisibleOrGone(isError)
    }

    /**
     * Needs a non-empty items list: the update time comes from the first item, and the default PE
     * intro comes from the last item.
     */
    private fun updateHeader() {
        findViewById<TextView>(R.id.header_time).text = String.format(
            context.getString(R.string.time_update),
            DateFormatUtils.formatDateString(items[0].turnoverTime)
        )

        items.last().peContent.updateIntro(peRatio)
    }

    /**
     * The receiver is the metric's intro text; null or empty hides the intro view, but the source
     * line and legend are set to the label either way.
     */
    private fun String?.updateIntro(legend: String) {
        if (this.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_valuation_intro).setGone()
        } else {
            findViewById<TextView>(R.id.tv_valuation_intro).apply {
                setVisible()
                SummaryTextBinder.setSummaryText(this, this@updateIntro)
            }
        }
        findViewById<TextView>(R.id.tv_valuation_src).text = legend
        findViewById<LegendView>(R.id.tv_valuation_legend).setLegendText(legend)
    }

    /**
     * Gives both series the same smoothed, 2f-wide line, with no circles or value labels, against
     * the left axis; only the color differs per series.
     */
    private fun styleDataSet(dataSet: LineDataSet, color: Int) = dataSet.apply {
        setAxisDependency(YAxis.AxisDependency.LEFT)
        this.color = color
        lineWidth = 2f
        mode = LineDataSet.Mode.CUBIC_BEZIER
        highLightColor = ContextCompat.getColor(context, R.color.color_c0c0)
        highlightLineWidth = 0.5f
        setDrawCircleHole(false)
        setDrawCircles(false)
        setDrawValues(false)
        setDrawHorizontalHighlightIndicator(false)
    }

    /**
     * Type 0 plots pe, 1 plots pb and 2 plots psTtm, each against its industry average; any other
     * type adds no points but still advances the index.
     */
    private fun updateChart(data: MutableList<ValuationLevelItem>, type: Int) {
        if (findViewById<DrawOvalLineChart>(R.id.line_chart_valuation) == null) return

        // Marker beans are built from the same list and type as the lines, so the popup matches
        // the series being drawn.
        lineMarkerView.setData(MarkerViewBeanFactory.buildValuationBeans(data, type))

        findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).apply {
            // Chart x values are list positions, so an x of 3.0 becomes index 3 and that item's
            // tradingday; a value outside items yields an empty label.
            xAxis.p0(object : e_2 {
                override fun a(value: Float, axis: AxisBase?): String {
                    val index = value.toInt()
                    return if (index in items.indices) DateUtils2.getYearWeekLabel(items[index].tradingday) else ""
                }
            })
        }

        // Points share one x per item: with three items, both series get x = 0, 1 and 2.
        var index = 0

        val company = ArrayList<Entry>()
        val industry = ArrayList<Entry>()

        data.forEach {
            when (type) {
                0 -> {
                    company.add(Entry(index.toFloat(), it.pe.toFloat()))
                    industry.add(Entry(index.toFloat(), it.industryAvgPe.toFloat()))
                }
                1 -> {
                    company.add(Entry(index.toFloat(), it.pb.toFloat()))
                    industry.add(Entry(index.toFloat(), it.industryAgvPb.toFloat()))
                }
                2 -> {
                    company.add(Entry(index.toFloat(), it.psTtm.toFloat()))
                    industry.add(Entry(index.toFloat(), it.industryAvgPsTtm.toFloat()))
                }
                else -> {
                }
            }
            index++
        }
        // Later calls reuse the two data sets made on the first draw and swap only their values,
        // which keeps the styling; this branch expects exactly those two sets.
        if (findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).data != null && (findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).data as LineData).dataSetCount > 0) {
            val set1 = (findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).data as LineData).getDataSetByIndex(0) as LineDataSet
            val set2 = (findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).data as LineData).getDataSetByIndex(1) as LineDataSet
            set1.values = company
            set2.values = industry
            (findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).data as LineData).notifyDataChanged()
            findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).F()
            findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).invalidate()
        } else {
            // First draw: the company series uses best_red and the industry series uses
            // event_card_label_selected.
            val colorPrimary = ContextCompat.getColor(findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).context, R.color.best_red)
            val set1 = LineDataSet(company, "").apply {
                styleDataSet(this, colorPrimary)
            }

            val colorStateBuy = ContextCompat.getColor(findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).context, R.color.event_card_label_selected)

            val set2 = LineDataSet(industry, "").apply {
                styleDataSet(this, colorStateBuy)
            }

            // create a data object with the datasets
            val data = LineData(set1, set2)
            data.setDrawValues(false)

            findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).setNoDataText("暂无数据")

            // set data
            findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).data = data

            findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).invalidate()
        }
    }

    /**
     * Tab order is PE, PB, then sold ratio, and selection callbacks come back to onTabSelected.
     */
    private fun setupTabBar() {
        findViewById<TabBar>(R.id.valuation_tab_bar).setTabTexts(peRatio, pbRatio, soldRatio)
        findViewById<TabBar>(R.id.valuation_tab_bar).setOnItemClickListener(this)
    }

    /**
     * Called through PopupListener by the gesture handler; it stops the parent from taking over
     * touches while the chart is being dragged.
     */
    override fun onCancel() {
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    /**
     * findViewById here resolves on this view, not the parent, so the highlight is cleared only
     * while a parent exists.
     */
    override fun onFinish(isGestureStart: Boolean) {
        parent?.run {
            requestDisallowInterceptTouchEvent(false)
            findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).hideHighlight()
        }
    }

    /**
     * Position 0 redraws PE, 1 redraws PB and 3 redraws type 2 (psTtm); every other position,
     * including 2, falls back to PE.
     */
    override fun onTabSelected(position: Int) {
        // Taps before bindData has supplied data are ignored, since updateIntro and updateChart
        // read items.last().
        if (items.isEmpty()) return

        when (position) {
            0 -> {
                items.last().peContent.updateIntro(peRatio)
                updateChart(items, 0)
            }
            1 -> {
                items.last().pbContent.updateIntro(pbRatio)
                updateChart(items, 1)
            }
            3 -> {
                items.last().psTtmContent.updateIntro(soldRatio)
                updateChart(items, 2)
            }
            else -> {
                items.last().peContent.updateIntro(peRatio)
                updateChart(items, 0)
            }
        }
    }

    /**
     * Not called from init, so the chart keeps library defaults and has no marker or gesture
     * handling until the owner calls this.
     */
    fun initChart() {

        // The handler reports gesture events back to onCancel and onFinish on this view.
        chartGestureListener.setDataListener(this)

        lineMarkerView.hideBottomLayout()
        // The marker is given the chart view it is attached to, the same chart that receives it as
        // its marker below.
        lineMarkerView.chartView = findViewById<DrawOvalLineChart>(R.id.line_chart_valuation)
        lineMarkerView.setMiddleLegendSquare()

        findViewById<DrawOvalLineChart>(R.id.line_chart_valuation).let { chart ->
            chart.marker = lineMarkerView

            chart.description.g(false)
            chart.setBackgroundColor(Color.WHITE)
            chart.axisRight.g(false)
            // Tap highlighting is turned off; this chart takes touches through the gesture
            // listener set below.
            chart.setHighlightPerTapEnabled(false)
            chart.xAxis.w0(true)

            chart.xAxis.apply {
                b0(false)
                a0(true)
                V(ContextCompat.getColor(chart.context, com.soltetec.aidiagnosis.R.color.color_eee))
                W(0.5f)
                y0(XAxis.XAxisPosition.BOTTOM)
                c0(true)
                z0(true)
                l0(5)
                m0(5, true)
                i(10f)
                h(ContextCompat.getColor(chart.context, com.soltetec.aidiagnosis.R.color.common_text_3))
                j(EvaluationChartStyler.loadBarlowTypeface(context))
            }

            chart.setDrawBorders(false)

            // Scaling is disabled, so each redraw shows the whole series.
            chart.setScaleEnabled(false)

            chart.setOnChartGestureListener(chartGestureListener)

            chart.axisLeft.apply {
                b0(true)
                O0(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                a0(false)
                m0(5, true)
                h(ContextCompat.getColor(context, R.color.color_999999))
                i(10f)
                j(EvaluationChartStyler.loadBarlowTypeface(context))
                p0(AxisValueFormatter)
                o(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), 0f)
                i0(ContextCompat.getColor(chart.context, R.color.color_eee))
                j0(0.5f)
                V(ContextCompat.getColor(chart.context, R.color.color_eee))
                W(0.5f)
                c0(true)
            }

            chart.legend.apply {
                K(com.github.mikephil.charting.components.e_2.c_2.NONE)
                h(Color.WHITE)
            }
        }
    }

    /**
     * Expects a non-empty list, since updateHeader reads the first and last items; it always
     * redraws with PE (type 0).
     */
    fun bindData(data: List<ValuationLevelItem>) {
        updateVisibility(isLoading = false, isSuccess = true, isError = false)
        (layoutParams as LinearLayout.LayoutParams).apply {
            bottomMargin = 16.dp
            layoutParams = this
        }

        // Copying into items means later changes to the caller's list do not touch what the chart
        // and formatter read.
        items.clear()
        items.addAll(data)

        updateHeader()
        updateChart(items, 0)
    }

    fun showError() {
        updateVisibility(isLoading = false, isSuccess = false, isError = true)
        // The retry action is set each time the error state is shown and forwards to whatever
        // onEmptyListener holds at tap time.
        findViewById<DiagnosisErrorPage>(R.id.tv_valuation_error).setRetryAction { onEmptyListener?.invoke() }
    }
}
