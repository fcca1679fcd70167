/*
 * Shows today's and five-day funding amounts for four order sizes as a grouped bar chart, with a
 * placeholder image until data arrives. bindModel drives the flow: a null model hides the whole
 * view, otherwise updateChartUnit picks one unit for all eight amounts and bindChartData divides
 * the amounts by it, builds a fresh marker and data sets, and draws them. unit and unitDivisor are
 * shared state between those two steps, so the unit must be chosen before any value is divided.
 * Touches reach the chart through the inherited gesture listener, and onGestureFinished clears the
 * highlight once a gesture ends.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.todayfive

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.HtmlUtils
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.aidiagnosis.widget.capitalview.funding.FundingAmountCalculator
import com.soltetec.aidiagnosis.widget.chart.LabelAxisFormatter
import com.soltetec.aidiagnosis.widget.evaluation.ChildItemView
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.util.SummaryTextBinder
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.sina.ggt.httpprovider.data.diagnosis.MainFundingModel
import kotlin.math.abs

/**
 * 今日资金与五日资金流向图表视图
 * 使用柱形图展示
 */
class TodayFiveChartView(context: Context, attr: AttributeSet?) : ChildItemView(context, attr) {

    // MarkerView
    private var markerView: TodayMarkerView? = null
    // 资金单位字符串
    private var unit = ""
    // 资金单位除数
    private var unitDivisor: Long = 1

    /**
     * Scaled amounts, one per order size, kept in the same order as sizeLabels so that bar index i
     * matches label i; both lists are cleared and refilled on every bind.
     */
    private val todayValues = ArrayList<Double>()
    private val fiveDayValues = ArrayList<Double>()
    /**
     * X-axis labels for bar groups 0 to 3, passed to LabelAxisFormatter and through that formatter
     * to the marker.
     */
    private val sizeLabels = listOf("超大单", "大单", "中单", "小单")

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_today_five_view, this)

        // The view starts in the loading layout, with the chart hidden and the placeholder shown,
        // until bindChartData swaps them.
        showLoadingState()
    }

    /**
     * 根据数据模型更新图表单位
     * @param model 资金流向数据模型
     */
    private fun updateChartUnit(model: MainFundingModel) {
        // Today and five-day amounts are collected together so that both series share one divisor
        // and one unit label.
        val amountList = listOf(
                model.superGrpTurnoverInSubOut,
                model.largeGrpTurnoverInSubOut,
                model.mediumGrpTurnoverInSubOut,
                model.littleGrpTurnoverInSubOut,
                model.fiveDaySuperGrpTurnoverInSubOut,
                model.fiveDayLargeGrpTurnoverInSubOut,
                model.fiveDayMediumGrpTurnoverInSubOut,
                model.fiveDayLittleGrp_TurnoverInSubOut
        )

        var maxAmount = 0L
        // 根据所有资金数据确定显示单位
        for (amount in amountList) {
            // Each amount is truncated to Long before it is folded into maxAmount with
            // FundingAmountCalculator.absCombine, and abs is applied to the result before the
            // divisor is chosen.
            maxAmount = FundingAmountCalculator.absCombine(maxAmount, amount.toLong())
        }
        // The divisor and its label are stored in fields because bindChartData divides by
        // unitDivisor and hands unit to the marker.
        unitDivisor = NumberFormatUtil.getUnitDivisor(abs(maxAmount))
        unit = NumberFormatUtil.getUnitLabel(unitDivisor)
        setChartUnit(unit)
    }

    /**
     * 绑定图表数据并配置图表样式
     * @param model 资金流向数据模型
     */
    private fun bindChartData(model: MainFundingModel) {
        // Reverses showLoadingState: the chart is shown and the placeholder hidden before any data
        // is set.
        findViewById<BarChart>(R.id.five_chart_view).setVisible()
        findViewById<ImageView>(R.id.load_default_iv).setGone()

        // 设置图表描述文本
        setDescription(model.fundFlowContent)

        // 准备五日资金数据
        fiveDayValues.clear()
        // Multiplying by 1.0 turns the amount into a Double before the division, so the result
        // keeps its fraction: an amount of 150000000 with a divisor of 100000000 gives 1.5.
        fiveDayValues.add(model.fiveDaySuperGrpTurnoverInSubOut * 1.0 / unitDivisor)
        fiveDayValues.add(model.fiveDayLargeGrpTurnoverInSubOut * 1.0 / unitDivisor)
        fiveDayValues.add(model.fiveDayMediumGrpTurnoverInSubOut * 1.0 / unitDivisor)
        fiveDayValues.add(model.fiveDayLittleGrp_TurnoverInSubOut * 1.0 / unitDivisor)

        // 准备今日资金数据
        todayValues.clear()
        todayValues.add(model.superGrpTurnoverInSubOut * 1.0 / unitDivisor)
        todayValues.add(model.largeGrpTurnoverInSubOut * 1.0 / unitDivisor)
        todayValues.add(model.mediumGrpTurnoverInSubOut * 1.0 / unitDivisor)
        todayValues.add(model.littleGrpTurnoverInSubOut * 1.0 / unitDivisor)

        val greenColor = ContextCompat.getColor(context, R.color.best_green)
        val redColor = ContextCompat.getColor(context, R.color.best_red)

        val xAxisValueFormatter = LabelAxisFormatter(sizeLabels)
        // A new marker is built on every bind so that it carries the unit chosen for this model.
        markerView = TodayMarkerView(context, xAxisValueFormatter, R.layout.layout_five_mark_view, unit)

        val chartView = findViewById<BarChart>(R.id.five_chart_view)
        // markerView was assigned on the line above, so the non-null assertion holds here.
        TodayFiveChartHelper.styleBarChart(chartView, markerView!!, mGestureListener, xAxisValueFormatter)

        val fiveDataSet = TodayFiveChartHelper.createColoredBarDataSet(fiveDayValues, redColor, greenColor)
        // The today set is made with a different helper from the five-day set; both are given the
        // same red and green colors.
        val today = TodayFiveChartHelper.createBarDataSet(todayValues, redColor, greenColor)

        // The order of the data sets matters: today is the first set and so takes the first bar
        // slot in each group, and the five-day set takes the second.
        val barData = BarData(today, fiveDataSet)
        // Bar width must be set before groupBars, which uses it to lay out each group.
        barData.barWidth = 0.3f

        // 隐藏值文本显示
        barData.setDrawValues(false)
        // With fromX -0.5, groupSpace 0.3 and barSpace 0.05, each group is 2 × (0.3 + 0.05) + 0.3
        // = 1.0 wide, so group i spans i - 0.5 to i + 0.5 and is centered on the integer x of its
        // label.
        barData.groupBars(-0.5f, 0.3f, 0.05f)

        val combineChartView = findViewById<BarChart>(R.id.five_chart_view)
        combineChartView.data = barData
        combineChartView.invalidate()
    }

    /**
     * 设置图表Y轴单位显示
     * @param time 单位字符串
     */
    private fun setChartUnit(time: String) {
        // The unit label is inserted as the argument of the R.string.amount format string, and the
        // result is shown in the five_y_left_axis text view.
        findViewById<TextView>(R.id.five_y_left_axis).text = String.format(context.getString(R.string.amount), time)
    }

    /**
     * 设置图表底部描述文本
     * @param description 描述文本，支持HTML格式
     */
    private fun setDescription(description: String?) {
        // TextUtils.isEmpty treats both null and empty text as empty, and either one hides the
        // description; HTML text is rendered through SummaryTextBinder, and anything else is set
        // as plain text.
        if (!TextUtils.isEmpty(description)) {
            findViewById<TextView>(R.id.five_description).setVisible()
            if (HtmlUtils.isHtml(description)) {
                // The non-null assertion holds because the empty check above has already ruled out
                // null.
                SummaryTextBinder.setSummaryText(findViewById(R.id.five_description), description!!)
            } else {
                findViewById<TextView>(R.id.five_description).text = description
            }
        } else {
            findViewById<TextView>(R.id.five_description).setGone()
        }
    }

    /**
     * 隐藏高亮显示
     */
    override fun onGestureFinished() {
        // Called when a touch gesture ends; it clears the chart's highlight.
        findViewById<BarChart>(R.id.five_chart_view).hideHighlight()
    }

    /**
     * 显示加载状态，隐藏图表并显示占位图
     */
    fun showLoadingState() {
        // The description is hidden too, and setDescription shows it again only for non-empty
        // text.
        findViewById<TextView>(R.id.five_description).setGone()
        findViewById<BarChart>(R.id.five_chart_view).setGone()
        findViewById<ImageView>(R.id.load_default_iv).setVisible()
    }

    /**
     * 绑定数据模型，更新图表并绑定数据
     * @param model 资金流向数据模型，null时隐藏整个视图
     */
    fun bindModel(model: MainFundingModel?) {
        // A null model hides this whole view instead of showing the loading state.
        if (model == null) {
            setGone()
            return
        }

        setVisible()
        // This order is required because updateChartUnit sets unitDivisor and unit, and
        // bindChartData reads both.
        updateChartUnit(model)
        bindChartData(model)
    }
}
