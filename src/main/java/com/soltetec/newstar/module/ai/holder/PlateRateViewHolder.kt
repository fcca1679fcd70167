/*
 * Shows one sector's daily change rates as a coloured bar chart inside an AI answer card.
 * bindContent resets the chart, then for each answer item sets the title and calls renderChart.
 * renderChart rebuilds barEntries through addBarEntry, styles the three axes through styleAxis,
 * wires the marker view and gesture listener, and hands the data to the chart. The sector name and
 * code from the last answer item are kept for the bottom layout's click, which logs an event and
 * opens the sector's rank or detail page.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.animation.PercentAxisFormatter
import com.soltetec.newstar.module.ai.animation.PlateDateAxisFormatter
import com.soltetec.newstar.module.ai.widget.StockPlateMarkerView
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.support.utils.ChartUtils
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.PlateRateResult
import com.sina.ggt.sensorsdata.SensorsEventHelper

class PlateRateViewHolder(itemView: View, context: Context) :
    PlaceholderMessageViewHolder(itemView, context) {

    /**
     * Reused across binds of this holder; renderChart clears it before refilling, so bars from an
     * earlier message never remain.
     */
    private val barEntries = ArrayList<BarEntry>()

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        resetChartView()
        val aiCardResult = messageBase.aiCardResult
        var plateName = ""
        // The loop below casts result to a non-null list, so a null aiCardResult or result throws.
        // With several items, each one rewrites the title and the chart, and the last one's name
        // and code are kept.
        var plateCode = ""
        ((aiCardResult?.result as List<AiAnswerData>).forEach { item ->
            itemView.findViewById<TextView>(R.id.tv_plate_name)?.text = item.plate_name + "涨跌幅"
            // !! throws if the item has no plate_name or plate_code, after the title text has
            // already been set.
            plateName = item.plate_name!!
            plateCode = item.plate_code!!
            renderChart(item.plate_desc as java.util.ArrayList<PlateRateResult.PlateRate>)
        })

        // The listener reads plateName and plateCode when clicked, so it uses the values left by
        // the last loop pass.
        itemView.findViewById<LinearLayout>(R.id.ai_bottom_common_layout).setOnClickListener {
            SensorsEventHelper.clickAnswerMore(messageBase.questionStr, "platetab_list")
            StockListConverter.openRankOrDetail(
                "AHZSECTOR",
                context,
                plateName,
                QuoteRankPage.BK_PLATE_COMPONENT,
                plateCode,
                "market_bankuai",
                "platetab_above_cloudchart",""
            )
        }
    }

    /**
     * 清空并重新绘制柱状图数据
     */
    private fun renderChart(plateDesc: java.util.ArrayList<PlateRateResult.PlateRate>) {
        barEntries.clear()
        // Every point is plotted in order. An empty list leaves the chart without bars.
        plateDesc.indices.forEach { index ->
            addBarEntry(plateDesc, index)
        }
        // The data set has a null label and does not draw values on the bars; a bar width of 0.5
        // fills half of the one-unit step between consecutive x positions.
        val set1: BarDataSet
        set1 = BarDataSet(barEntries, null)
        set1.setDrawValues(false)
        val barData: BarData = BarData(set1)
        barData.barWidth = 0.5f
        styleAxis(
            itemView.findViewById<BarChart>(R.id.bar_chart)
                ?.getAxisRight()
        )

        //绘制y轴格式
        val leftAxis: YAxis? = itemView
            .findViewById<BarChart>(R.id.bar_chart)
            ?.getAxisLeft()
        // Labels are drawn outside the plot. The false passed to setLabelCount below lets the
        // library choose rounded steps near five labels instead of forcing exactly five.
        leftAxis?.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        //绘制y分成5份
        leftAxis?.setLabelCount(5, false)
        //百分比格式
        leftAxis?.setValueFormatter(PercentAxisFormatter())
        //设置y轴文字颜色
        leftAxis?.h(context.resources.getColor(R.color.ai_chart_left_text_color))
        styleAxis(leftAxis)

        val xAxis: XAxis? = itemView
            .findViewById<BarChart>(R.id.bar_chart)
            ?.getXAxis()
        // Five labels are forced at even spacing along the bottom, so they may fall between bars.
        // PlateDateAxisFormatter receives the same list used for the entries, whose x values are
        // list indices.
        xAxis?.setPosition(XAxis.XAxisPosition.BOTTOM)
        //绘制x轴格式,固定
        xAxis?.setLabelCount(5, true)
        xAxis?.z0(true)
        //时间格式
        val valueFormat =
            PlateDateAxisFormatter(plateDesc)
        xAxis?.setValueFormatter(valueFormat)
        //设置x轴文字颜色
        xAxis?.h(context.resources.getColor(R.color.ai_chart_left_text_color))
        styleAxis(xAxis)

        // Of the gesture callbacks only g does work: it hides plate_view 3000 ms after being
        // called, and all other callbacks are empty.
        itemView.findViewById<BarChart>(R.id.bar_chart)
            ?.setOnChartGestureListener(object : OnChartGestureListener {
                override fun g(
                    me1: MotionEvent?,
                    lastPerformedGesture: ChartTouchListener.ChartGesture?
                ){
                    itemView.findViewById<BarChart>(R.id.bar_chart)
                        ?.postDelayed(object : Runnable {
                            override fun run() {
                                itemView.findViewById<StockPlateMarkerView>(R.id.plate_view).visibility =
                                    View.GONE
                            }
                        }, 3000)
                }

                override fun c(
                    me1: MotionEvent?,
                    lastPerformedGesture: ChartTouchListener.ChartGesture?
                ) {

                }

                override fun e(
                    chart: Chart<out ChartData<*>>?,
                    me1: MotionEvent?
                ) {

                }

                override fun b(me: MotionEvent?) {
                }

                override fun i(
                    chart: Chart<out ChartData<*>>?,
                    me1: MotionEvent?
                ) {

                }

                override fun f(me: MotionEvent?, velocityX: Float, velocityY: Float) {

                }

                override fun a(
                    me1: MotionEvent?,
                    me2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ) {
                }

                override fun h(
                    me: MotionEvent?,
                    barLineChartBase: BarLineChartBase<out BarLineScatterCandleBubbleData<out com.github.mikephil.charting.d.b.b_2<out Entry>>>?
                ) {
                }

                override fun d(
                    me: MotionEvent?,
                    scaleX: Float,
                    scaleY: Float,
                    barLineChartBase: BarLineChartBase<out BarLineScatterCandleBubbleData<out com.github.mikephil.charting.d.b.b_2<out Entry>>>?
                ) {

                }
            })

        // The marker view gets a reference to the chart and is also set as the chart's marker,
        // linking the two both ways before the data is attached.
        itemView.findViewById<StockPlateMarkerView>(R.id.plate_view)
            .setChartView(itemView.findViewById<BarChart>(R.id.bar_chart))
        itemView.findViewById<BarChart>(R.id.bar_chart)?.marker =
            itemView.findViewById<StockPlateMarkerView>(R.id.plate_view)
        itemView.findViewById<BarChart>(R.id.bar_chart)?.setDrawBorders(true)
        itemView.findViewById<BarChart>(R.id.bar_chart)?.setBorderWidth(0.5f)
        itemView.findViewById<BarChart>(R.id.bar_chart)
            ?.setBorderColor(context.resources.getColor(R.color.ai_common_line_color))
        itemView.findViewById<BarChart>(R.id.bar_chart)?.data = barData
        itemView.findViewById<BarChart>(R.id.bar_chart)?.invalidate()
    }

    /**
     * Applies the same width of 0.5f and the shared line colour to the given axis through k0, h0
     * and V; a null axis is skipped.
     */
    private fun styleAxis(axis: AxisBase?) {
        axis?.k0(0.5f)
        axis?.h0(context.resources.getColor(R.color.ai_common_line_color))
        axis?.V(context.resources.getColor(R.color.ai_common_line_color))
    }

    /**
     * Passes the bar chart to ChartUtils.enableChartDecorations before new data is bound.
     */
    private fun resetChartView() {
        itemView.run {
            ChartUtils.enableChartDecorations(findViewById(R.id.bar_chart));
        }
    }

    /**
     * Builds one bar per point: x is the index, y is the rate times 100, and the date is stored as
     * the entry's data. For a plate_rate of 0.0123 the bar height is 1.23, and its colour comes
     * from QuoteColorUtils for that rate.
     */
    private fun addBarEntry(plateRate: ArrayList<PlateRateResult.PlateRate>, index: Int) {
        val value =
            (plateRate[index].plate_rate.toDouble() * 100.0)
        val timeL = plateRate.get(index).date
        val entry = BarEntry(index.toFloat(), value.toFloat(), timeL)
        entry.setColor(QuoteColorUtils.getQuoteColor(context, plateRate[index].plate_rate))
        barEntries.add(entry)
    }
}
