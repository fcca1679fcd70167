/*
 * Renders an AI answer card that shows how many stocks fall into eleven price-change bands, as a
 * bar chart with a rise/fall/flat bar beneath it. bindContent turns each result item into an
 * OverviewDistribution and passes its counts to showDistributionChart and showRiseFallCounts. Both
 * methods overwrite the same views, so when the result list has several items only the last one
 * stays visible. Tapping the rise/fall row records two analytics events and then opens
 * LimitUpWindDirectionActivity.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionActivity
import com.soltetec.newstar.module.quote.quote.quotelist.widget.HorizontalPercentView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.LimitUpXAxisRenderer
import com.sina.ggt.httpprovider.data.OverviewDistribution
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.SensorsEventHelper
import org.jetbrains.anko.dip

class DistributionViewHolder(itemView: View, context: Context) : PlaceholderMessageViewHolder(itemView, context) {
    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        // Each item redraws both widgets in turn, so with several items the last one's numbers are
        // what remain on screen.
        val list: List<AiAnswerData> = messageBase.aiCardResult?.result as List<AiAnswerData>
        list.forEach {
            val data = OverviewDistribution(it.numTop, it.nump4, it.nump3, it.nump2, it.nump1,
                it.num0, it.numm1, it.numm2, it.numm3, it.numm4, it.numDown)
            showDistributionChart(data.getList())
            // The order rise, fall, flat matters: showRiseFallCounts reads index 0 as rise, 1 as
            // fall and 2 as flat.
            showRiseFallCounts(arrayOf(data.riseCount, data.fallCount, data.flatCount))
        }
        // The listener is set again on every bind and replaces the previous one, so it always
        // captures the current messageBase for the analytics question text.
        itemView.findViewById<LinearLayout>(R.id.ll_rise_fall_layout).setOnClickListener {

            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_hushen_limitup")
                .withParam("source", "AI_wencai")
                .track()

            SensorsEventHelper.clickAnswerMore(messageBase.questionStr, "hushen_limitup")

            context.startActivity(Intent(context, LimitUpWindDirectionActivity::class.java))
        }
    }

    /**
     * 显示涨幅分布柱状图
     */
    private fun showDistributionChart(counts: Array<Int>) {
        // These are bar fill colours in #AARRGGBB or #RRGGBB form for Color.parseColor, one per
        // bar and indexed by bar position. Index 5 is the bar for the "平" label.
        val highlightColors = arrayOf(
            "#2CE63535", "#61E63535", "#97E63535", "#A9E63535",
            "#FFE63535", "#B8BECC", "#FF1BAA3C", "#A91BAA3C", "#971BAA3C", "#611BAA3C", "#2C1BAA3C"
        )
        // These colour each bar's value label. setValueTextColors takes them in bar order.
        val txtColors = arrayOf(
            "#E63535", "#E63535", "#E63535", "#E63535",
            "#E63535", "#B8BECC", "#02AC48", "#02AC48", "#02AC48", "#02AC48", "#02AC48"
        )
        // These are per-label colours for the x axis, passed to LimitUpXAxisRenderer as
        // brokenLineColors.
        val axisTxtColors = arrayOf(
            "#E63535", "#BCC2CF", "#BCC2CF", "#BCC2CF", "#BCC2CF",
            "#BCC2CF", "#BCC2CF", "#BCC2CF", "#BCC2CF", "#BCC2CF", "#02AC48"
        )
        // There are eleven labels for x positions 0 to 10. IndexAxisValueFormatter picks a label
        // by the bar's x index.
        val labelStrs = arrayOf("涨停", ">7%", "7~5%", "5~2%", "2~0%", "平", "0~2%", "2~5%", "5~7%", "7%<", "跌停")
        val yVals: ArrayList<BarEntry> = ArrayList()
        // Bar i sits at x = i with height counts[i]. If counts had more than eleven entries,
        // highlightColors[i] would throw ArrayIndexOutOfBoundsException.
        for (i in counts.indices) {
            val entry = BarEntry(i.toFloat(), counts[i].toFloat())
            entry.color = Color.parseColor(highlightColors[i])
            yVals.add(entry)
        }
        val set1 = BarDataSet(yVals, "")
        val dataSets: ArrayList<IBarDataSet> = ArrayList()
        dataSets.add(set1)
        val data = BarData(dataSets)
        data.setValueTextSize(9f)
        val colors = ArrayList<Int>()
        // This loop always builds exactly eleven colours, whatever the length of counts.
        for (i in 0..10) {
            colors.add(Color.parseColor(txtColors[i]))
        }
        data.setValueTextColors(colors)
        data.setValueFormatter(IntValueFormatter)
        // Bars are one x unit apart, so a width of 0.7 leaves a gap of 0.3 between neighbours.
        data.barWidth = 0.7f

        val chartView = itemView.findViewById<BarChart>(R.id.chart_view)
        val xAxis = chartView.xAxis
        // X轴设置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.c0(true)
        xAxis.a0(false)
        xAxis.b0(false)
        xAxis.z0(true)
        xAxis.f0(1f)
        xAxis.setValueFormatter(IndexAxisValueFormatter(labelStrs))
        // The axis is given one label count per bar, yVals.size (eleven for a full distribution).
        xAxis.l0(yVals.size)
        xAxis.l(5f)
        // X轴 字体样式
        xAxis.i(9f)
        xAxis.h(Color.parseColor("#272D41"))

        val leftAxis = itemView.findViewById<BarChart>(R.id.chart_view).axisLeft
        leftAxis.Y(0f)
        leftAxis.a0(false)
        leftAxis.c0(false)
        leftAxis.b0(false)
        val rightAxis = itemView.findViewById<BarChart>(R.id.chart_view).axisRight
        rightAxis.a0(false)
        rightAxis.c0(false)
        rightAxis.b0(false)

        val chart = itemView.findViewById<BarChart>(R.id.chart_view)
        val viewPortHandler = chart.viewPortHandler
        val leftAxisTrans = chart.f(YAxis.AxisDependency.LEFT)
        val chartXAxis = chart.xAxis
        val brokenLineColors = ArrayList<Int>()
        for (i in 0..10) {
            brokenLineColors.add(Color.parseColor(axisTxtColors[i]))
        }
        // This custom renderer replaces the chart's default x-axis renderer. It receives the
        // viewport handler, the x axis, the value from chart.f(LEFT) and the per-label colours.
        val xAxisRenderer = LimitUpXAxisRenderer(viewPortHandler, chartXAxis, leftAxisTrans, brokenLineColors)
        chart.setXAxisRenderer(xAxisRenderer)

        //设置坐标轴到柱子
        val leftPadding = chart.context.dip(5).toFloat()
        val topPadding = chart.context.dip(20).toFloat()
        val rightPadding = chart.context.dip(5f).toFloat()
        val bottomPadding = chart.context.dip(20).toFloat()
        chart.i0(leftPadding, topPadding, rightPadding, bottomPadding)


        val description = chart.description
        description.g(false)
        val legend = chart.legend
        legend.g(false)

        chart.setScaleEnabled(false)
        chart.k(500, Easing.EasingOption.Linear)

        // Data is assigned only after all axis and renderer setup. invalidate then forces a redraw
        // with that setup.
        chart.data = data
        chart.invalidate()
    }

    /**
     * 涨跌平家数
     */
    private fun showRiseFallCounts(counts: Array<Int>) {
        // Each count is scaled against the largest of the three. For counts [30, 60, 10], maxCount
        // is 60, giving levels 0.5, 1.0 and about 0.167. If all counts are 0, maxCount is held at
        // 1 so every level is 0 rather than NaN.
        val total = counts.max() ?: 0
        val maxCount = maxOf(1, total)//最小为一
        val levels = ArrayList<Float>(counts.size)
        counts.forEach { levels.add(it * 1f / maxCount) }
        // left is the rise level, right is the fall level and center is the flat level.
        val levelPercent = HorizontalPercentView.LevelPercent().apply {
            left = levels[0]
            right = levels[1]
            center = levels[2]
        }
        itemView.findViewById<HorizontalPercentView>(R.id.percent_view).setLevelPercent(levelPercent)
        // The flat count drives the bar's centre segment only and gets no text of its own.
        itemView.findViewById<TextView>(R.id.tv_rise_count).text = "涨${counts[0]}家"
        itemView.findViewById<TextView>(R.id.tv_fall_count).text = "跌${counts[1]}家"
    }
}

/**
 * Values are truncated toward zero, so 12.9 is shown as "12"; counts arrive as whole numbers.
 */
private object IntValueFormatter : IValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        return value.toInt().toString()
    }
}
