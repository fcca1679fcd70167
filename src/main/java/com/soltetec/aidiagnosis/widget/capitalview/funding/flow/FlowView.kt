/*
 * Shows a history of per-day mainFundFlow as bars and ddx as a line in a combined chart, with an
 * optional description and a unit label for the left axis. setData hides the whole view when there
 * is no history. Otherwise updateYAxisUnit sets unitDivisor and yLeftUnit first, because bindChart
 * then divides every flow by that divisor and hands the unit to the marker. bindChart refills
 * three parallel lists in trading-day order and gives the same lists to the chart and the marker,
 * so index i means the same day everywhere.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.flow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.util.SummaryTextBinder
import com.soltetec.aidiagnosis.util.HtmlUtils
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.aidiagnosis.widget.capitalview.funding.FundingAmountCalculator
import com.soltetec.aidiagnosis.widget.evaluation.ChildItemView
import com.soltetec.aidiagnosis.widget.histogram.CombinedView
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.base.utils.TimeUtils
import com.sina.ggt.httpprovider.data.diagnosis.HistoryFundTotal
import com.sina.ggt.httpprovider.data.diagnosis.MainFundingModel
import kotlin.math.abs

/**
 * 资金流入流出
 *
 */
class FlowView(context: Context, attr: AttributeSet?) : ChildItemView(context, attr) {

    private var yLeftUnit = ""
    private var unitDivisor = 1L

    private val xLabels = arrayListOf<String>()
    private val flowValues = arrayListOf<Double>()
    private val ddxValues = arrayListOf<Double>()
    /**
     * Created once per view and reused by every bindChart call.
     */
    private val marker by lazy { FlowMarkerView(context, R.layout.layout_flow_mark_view) }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_flow_in_out_view, this)
    }

    /**
     * Clears the chart highlight once a gesture ends.
     */
    override fun onGestureFinished() = findViewById<CombinedView>(R.id.flow_combine_chart).hideHighlight()

    fun showEmptyState() {
        findViewById<TextView>(R.id.flow_description).gone()
        findViewById<CombinedView>(R.id.flow_combine_chart).gone()
        findViewById<ImageView>(R.id.flow_default_iv).visible()
    }

    fun setData(model: MainFundingModel?) {
        val historyFundTotal = model?.historyFundTotal.orEmpty()
        // orEmpty turns a null model or null list into an empty list, so both cases hide the whole
        // view.
        if (historyFundTotal.isNullOrEmpty()) {
            this.gone()
            return
        }
        this.visible()
        setDescription(model?.historyFundContent.orEmpty())
        // 根据数据范围计算单位并设置 Y 轴单位标签
        updateYAxisUnit(historyFundTotal)
        bindChart(historyFundTotal)
    }

    private fun updateYAxisUnit(list: List<HistoryFundTotal>) {
        // Every nonzero mainFundFlow is folded through FundingAmountCalculator.absCombine into an
        // accumulator that starts at 0. If all flows are zero, the result stays 0.
        val maxFlow = list.fold(0L) { acc, total ->
            if (total.mainFundFlow != 0L) {
                FundingAmountCalculator.absCombine(total.mainFundFlow, acc)
            } else {
                acc
            }
        }
        unitDivisor = NumberFormatUtil.getUnitDivisor(abs(maxFlow))
        yLeftUnit = NumberFormatUtil.getUnitLabel(unitDivisor)
        setYLeftAxis(yLeftUnit)
    }

    private fun bindChart(list: List<HistoryFundTotal>) {
        findViewById<CombinedView>(R.id.flow_combine_chart).visible()
        findViewById<ImageView>(R.id.flow_default_iv).gone()
        xLabels.clear()
        flowValues.clear()
        ddxValues.clear()
        // Sorting by tradingDay makes the x index rise with the date, whatever order the model
        // holds. All three lists are filled in this one pass, which keeps their indexes aligned.
        list.sortedBy { it.tradingDay }.forEach { item ->
            xLabels.add(TimeUtils.formatDateString(item.tradingDay.toString(), TimeUtils.YY_MM_DD3, TimeUtils.YY_MM_DD2))
            // If unitDivisor were 10000, a flow of 250000 would plot as 25.0.
            flowValues.add(item.mainFundFlow.toDouble() / unitDivisor.toDouble())
            ddxValues.add(item.ddx)
        }
        // barColorDown is passed as the positive-bar color and lineColor as the negative-bar
        // color. Bars above zero therefore use color_f5aeae, the rest use color_a7dbb3, and the
        // line keeps its fixed color.
        val barColorDown = ContextCompat.getColor(context, R.color.color_f5aeae)
        val lineColor = ContextCompat.getColor(context, R.color.color_a7dbb3)
        val chart = findViewById<CombinedView>(R.id.flow_combine_chart)
        FlowChartHelper.styleChart(
            chart = chart,
            xAxisList = xLabels,
            markerView = marker,
            listener = mGestureListener,
            dataCount = list.size
        )
        marker.setFlowData(buildMarkBeans(xLabels, flowValues, ddxValues, yLeftUnit))
        val combinedData = FlowChartHelper.createCombinedData(flowValues, ddxValues, barColorDown, lineColor).apply {
            setDrawValues(false)
        }
        chart.data = combinedData
        chart.invalidate()
    }

    // 设置历史资金汇总描述
    private fun setDescription(title: String) {
        // An empty title hides the description. HTML goes through SummaryTextBinder, and plain
        // text is set as is.
        if (title.isNotEmpty()) {
            findViewById<TextView>(R.id.flow_description).visible()
            if (HtmlUtils.isHtml(title)) {
                SummaryTextBinder.setSummaryText(findViewById<TextView>(R.id.flow_description), title)
            } else {
                findViewById<TextView>(R.id.flow_description).text = title
            }
        } else {
            findViewById<TextView>(R.id.flow_description).gone()
        }
    }

    // 设置 Y 左轴标签
    private fun setYLeftAxis(unit: String) {
        findViewById<TextView>(R.id.flow_y_left_axis).text = context.getString(R.string.amount_in_out_flow).format(unit)
    }
}
