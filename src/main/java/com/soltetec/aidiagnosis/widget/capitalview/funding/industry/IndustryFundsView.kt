/*
 * Shows a stock's and its industry's net fund flow side by side in a grouped bar chart, inflated
 * into a vertical layout. bindModel drives everything: it hides the whole view when there is no
 * flow data, and otherwise sets the name and description. It then computes one running total,
 * divisor and unit label per series, scales and reverses the values, and builds a marker and both
 * bar sets on the chart. Views are looked up through findCachedView, which fills a lazily created
 * id-to-view map. onGestureFinished clears the chart highlight, and showEmptyState swaps the chart
 * for a default image.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.industry

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.util.SummaryTextBinder
import com.soltetec.aidiagnosis.util.HtmlUtils
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.aidiagnosis.widget.capitalview.funding.FundingAmountCalculator
import com.soltetec.aidiagnosis.widget.chart.LabelAxisFormatter
import com.soltetec.aidiagnosis.widget.evaluation.ChildItemView
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.utils.TimeUtils
import com.sina.ggt.httpprovider.data.diagnosis.IndustryFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.NetInflow

class IndustryFundsView constructor(
    context: Context,
    attr: AttributeSet?
) : ChildItemView(context, attr) {
    /**
     * This is rebuilt on every bindModel call, because its unit labels are fixed when it is
     * constructed.
     */
    private var markerView: IndustryMarkerView? = null
    private var viewCache: HashMap<Int, View>? = null
    /**
     * These keep the running totals from bindModel; divided by the matching divisor, they become
     * the left and right axis maxima passed to the chart helper.
     */
    private var stockTotal = 0L
    private var industryTotal = 0L

    /**
     * The defaults stay in effect only until the first successful bindModel, which recomputes all
     * four fields.
     */
    private var stockUnit = "元"
    private var stockDivisor = 1L
    private var industryUnit = "元"
    private var industryDivisor = 1L

    /**
     * These lists are reused across binds: each bind clears them, fills them in data order and
     * then reverses all three together.
     */
    private val xLabels = mutableListOf<String>()
    private val stockValues = mutableListOf<Double>()
    private val industryValues = mutableListOf<Double>()

    init {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_industry_fund_view, this)
    }

    /**
     * This must run after bindModel has computed the units, because it formats both resource
     * strings with the current unit labels.
     */
    private fun setUnitLabels() {
        findCachedView(R.id.industry_y_left_unit)?.let {
            (it as? TextView)?.text = String.format(context.getString(R.string.industry_y_left_last), stockUnit)
        }
        findCachedView(R.id.industry_y_right_unit)?.let {
            (it as? TextView)?.text = String.format(context.getString(R.string.industry_y_right), industryUnit)
        }
    }

    /**
     * An empty or null description hides the view; an HTML description goes through
     * SummaryTextBinder, and any other text is set directly.
     */
    private fun setDescription(description: String?) {
        if (!TextUtils.isEmpty(description)) {
            findCachedView(R.id.industry_description)?.setVisible()
            if (HtmlUtils.isHtml(description)) {
                SummaryTextBinder.setSummaryText(
                    findCachedView(R.id.industry_description) as TextView,
                    description!!
                )
            } else {
                (findCachedView(R.id.industry_description) as TextView).text =
                    description
            }
        } else {
            findCachedView(R.id.industry_description)?.setGone()
        }
    }

    /**
     * An empty or null name hides the industry-name line instead of showing the bare prefix.
     */
    private fun setIndustryName(plateProdName:String?) {
        if (!TextUtils.isEmpty(plateProdName)) {
            findCachedView(R.id.industry_name)?.setVisible()
            (findCachedView(R.id.industry_name) as TextView).text = "所属行业: $plateProdName"
        } else {
            findCachedView(R.id.industry_name)?.setGone()
        }
    }

    override fun onGestureFinished() {
        (findCachedView(R.id.industry_bar_chart) as? BarChart)?.hideHighlight()
    }

    /**
     * The industry-name line is left as it is; a later bindModel with data reverses the chart and
     * image visibility.
     */
    fun showEmptyState() {
        findCachedView(R.id.industry_description)?.setGone()
        findCachedView(R.id.industry_bar_chart)?.setGone()
        findCachedView(R.id.industry_default_iv)?.setVisible()
    }

    fun bindModel(model: IndustryFundingModel) {
        val data: List<NetInflow>? = model.netInflow
        // Returns with the whole view gone, and leaves the lists, totals and units from any
        // earlier bind untouched.
        if (data.isNullOrEmpty()) {
            setGone()
            return
        }

        setVisible()
        findCachedView(R.id.industry_bar_chart)?.setVisible()
        findCachedView(R.id.industry_default_iv)?.setGone()

        setIndustryName(model.plateProdName)
        setDescription(model.industryFlowContent)

        xLabels.clear()
        stockValues.clear()
        industryValues.clear()
        // Both running totals start at Long.MIN_VALUE and are folded through
        // FundingAmountCalculator.absCombine for each row.
        var stockAbsTotal = Long.MIN_VALUE
        var industryAbsTotal = Long.MIN_VALUE

        data.forEach {
            xLabels.add(
                TimeUtils.formatDateString(it.tradingday, TimeUtils.YY_MM_DD1, TimeUtils.YY_MM_DD2)
            )
            stockAbsTotal = FundingAmountCalculator.absCombine(stockAbsTotal, it.stockFlow)
            industryAbsTotal = FundingAmountCalculator.absCombine(industryAbsTotal, it.industryFlow)
        }
        stockTotal = stockAbsTotal
        industryTotal = industryAbsTotal
        // Each series gets its own divisor, so the stock and industry axes can use different
        // units.
        stockDivisor = NumberFormatUtil.getUnitDivisor(stockAbsTotal)
        stockUnit = NumberFormatUtil.getUnitLabel(stockDivisor)
        industryDivisor = NumberFormatUtil.getUnitDivisor(industryAbsTotal)
        industryUnit = NumberFormatUtil.getUnitLabel(industryDivisor)
        setUnitLabels()

        data.forEach {
            stockValues.add(it.stockFlow.toDouble() * 1.0 / stockDivisor.toDouble())
            industryValues.add(it.industryFlow.toDouble() * 1.0 / industryDivisor.toDouble())
        }

        // All three lists are reversed together so that the same index still refers to the same
        // trading day, and the first data row ends up as the last bar.
        xLabels.reverse()
        stockValues.reverse()
        industryValues.reverse()

        val bestRed = ContextCompat.getColor(context, R.color.best_red)
        val bestGreen = ContextCompat.getColor(context, R.color.best_green)
        val colorFFCFD0 = ContextCompat.getColor(context, R.color.color_FFCFD0)
        val colorA5E8B3 = ContextCompat.getColor(context, R.color.color_A5E8B3)
        val xFormatter = LabelAxisFormatter(xLabels)
        // This formatter is built from the reversed labels, so the marker title matches the bar
        // under the touch.
        markerView = IndustryMarkerView(
            context, xFormatter, R.layout.layout_industry_mark_view, stockUnit, industryUnit
        )
        findCachedView(R.id.industry_bar_chart)?.let {
            // The axis maxima use the same divisors as the bar values, so the bars and the axes
            // share one scale.
            IndustryChartHelper.configureChart(
                chart = it as BarChart,
                markerView = markerView!!,
                listener = mGestureListener,
                maxLeft = stockTotal.toDouble() * 1.0 / stockDivisor.toDouble(),
                maxRight = industryTotal.toDouble() * 1.0 / industryDivisor.toDouble(),
                xAisFormatter = xFormatter
            )

            val leftSet = IndustryChartHelper.createLeftDataSet(stockValues, bestRed, bestGreen)
            val rightSet = IndustryChartHelper.createRightDataSet(
                industryValues, colorFFCFD0, colorA5E8B3
            )

            // The stock set is added first and the industry set second.
            val result = BarData(leftSet, rightSet)
            result.setDrawValues(false)
            result.isHighlightEnabled = true

            val fromX = -0.5f
            val groupSpace = 0.3f
            val barSpace = 0f
            val barWidth = 0.35f
            // With k = entryCount / 5, a group spans 0.3k + 2 × 0.35k = k; for example, 10 days
            // give bars 0.7 wide and groups 2.0 wide, starting at x = -1.0.
            result.barWidth = barWidth * (leftSet.entryCount / 5f)
            result.groupBars(fromX * (leftSet.entryCount / 5f), groupSpace * (leftSet.entryCount / 5f), barSpace)
            (it as BarChart).data = result
            it.invalidate()
        }
    }

    /**
     * The layout is inflated once in init, so a view that has been cached stays valid for the life
     * of this view.
     */
    fun findCachedView(id: Int): View? {
        return (viewCache ?: HashMap<Int, View>().also { viewCache = it }).getOrPut(id) { findViewById<View>(id) }
    }
}
