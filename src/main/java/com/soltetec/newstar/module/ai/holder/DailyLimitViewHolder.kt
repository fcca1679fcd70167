/*
 * Draws an AI answer card as a two-line chart of limit-up and limit-down counts per entry, and
 * opens the limit-up screen when the card's bottom bar is tapped. bindContent casts the message's
 * card result to a list of AiAnswerData and sets the date label. It keeps only entries whose
 * tradeTime is not after a cutoff, then calls drawLimitChart. drawLimitChart builds one
 * LineDataSet per count, styles the chart, and wires selection and gesture listeners that swap a
 * DailyLimitMarkerView overlay with the count TextView. Views are fetched again with
 * itemView.findViewById at each use, so nothing is cached between binds.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorneza.NumberUtil
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.adapter.AiMessageAdapter
import com.soltetec.newstar.module.ai.widget.DailyLimitMarkerView
import com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionActivity
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.AiDailyLimitInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.SensorsEventHelper
import java.text.SimpleDateFormat

/**
 * Holds no state of its own beyond the axis formatter. Each bind rebuilds the chart data,
 * listeners and marker for the current message, replacing whatever the recycled view held before.
 */
class DailyLimitViewHolder(itemView: View, context: Context, aiBaseRowAdapter: AiMessageAdapter) :
        PlaceholderMessageViewHolder(itemView, context) {


    /**
     * Labels the x axis from the Entry's data payload rather than its x value, since x is only the
     * list index. A payload that is missing or not a Long falls back to 0 before being passed to
     * TimeFormatter.formatHourMinuteOnly.
     */
    private val DateAxisFormatter = object : com.github.mikephil.charting.b.d_2 {
        override fun a(entry: Entry?, axis: AxisBase?): String {
            val timestamp = entry?.data as? Long ?: 0L
            return TimeFormatter.formatHourMinuteOnly(timestamp)
        }

    }

    /**
     * Shared by both series so their styling cannot drift apart: smoothed horizontal curves,
     * highlight lines that follow the touch on both axes, and no fill, point circles or value
     * labels.
     */
    private fun styleLineDataSet(line: LineDataSet) {
        line.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        line.setHighLightColor(context.resources.getColor(R.color.comment_type))
        line.setHighlightLabelBgColor(context.resources.getColor(R.color.ai_highlight_label_color))
        line.setHighlightEnabled(true)
        line.setXHighlightFollowMotionEvent(true)
        line.setYHighlightFollowMotionEvent(true)
        line.setDrawFilled(false)
        line.setDrawCircles(false)
        line.setDrawValues(false)
    }

    /**
     * Applied to the right, left and x axes in turn, so all three get the same 0.5f value and
     * ai_common_line_color through the same setters.
     */
    private fun styleAxis(axisBase: AxisBase) {
        axisBase.k0(0.5f)
        axisBase.h0(context.resources.getColor(R.color.ai_common_line_color))
        axisBase.V(context.resources.getColor(R.color.ai_common_line_color))
    }

    /**
     * Called once per bind with the filtered list; hasAfterNowData decides the value handed to the
     * x-axis transformer further down.
     */
    private fun drawLimitChart(dailyLimitList: ArrayList<AiDailyLimitInfo>, hasAfterNowData: Boolean) {
        val limitUpEntryList = arrayListOf<Entry>()
        // x is the position in the list, not a time, so entries are evenly spaced whatever their
        // tradeTime gaps. For example, the third item gets x = 2, y = ztCount, and tradeTime as
        // payload for DateAxisFormatter and the marker.
        dailyLimitList.forEachIndexed { index, dailyLimitInfo ->
            limitUpEntryList.add(Entry(index.toFloat(), NumberUtil.toFloat(dailyLimitInfo.ztCount), dailyLimitInfo.tradeTime))
        }
        val limitUpSet = LineDataSet(limitUpEntryList, "涨停")
        limitUpSet.color = context.resources.getColor(R.color.ai_daily_limit_up_color)
        styleLineDataSet(limitUpSet)
        val limitDownEntryList = arrayListOf<Entry>()
        // Built from the same list as the limit-up series, so both series have exactly one entry
        // per AiDailyLimitInfo and matching x values.
        dailyLimitList.forEachIndexed { index, dailyLimitInfo ->
            limitDownEntryList.add(Entry(index.toFloat(), NumberUtil.toFloat(dailyLimitInfo.dtCount), dailyLimitInfo.tradeTime))
        }
        val limitDownSet = LineDataSet(limitDownEntryList, "跌停")
        limitDownSet.color = context.resources.getColor(R.color.ai_daily_limit_down_color)
        styleLineDataSet(limitDownSet)
        // The same list is given to LineData and later to DailyLimitMarkerView.setLineDataSets, so
        // the marker reads exactly the series drawn. Limit-up is first, limit-down second.
        val dataSetList = arrayListOf<com.github.mikephil.charting.d.b.f_2>()
        dataSetList.add(limitUpSet)
        dataSetList.add(limitDownSet)
        val lineData = LineData(dataSetList)
        itemView.findViewById<LineChart>(R.id.lineChart).data = lineData
        itemView.findViewById<LineChart>(R.id.lineChart).axisRight.apply {
            c0(false)
            b0(false)
            styleAxis(this)
        }
        itemView.findViewById<LineChart>(R.id.lineChart).axisLeft.apply {
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            // With force set to true, the left axis shows exactly five evenly spaced labels
            // whatever the data range.
            setLabelCount(5, true)
            textColor = context.resources.getColor(R.color.ai_chart_left_text_color)
            J0(true)
            L0(true)
            R0(false)
            styleAxis(this)
        }

        itemView.findViewById<LineChart>(R.id.lineChart).xAxis.apply {
            b0(false)
            e0(DateAxisFormatter)
            styleAxis(this)
        }

        itemView.findViewById<LineChart>(R.id.lineChart).description.apply {
            setEnabled(false)
        }
        itemView.findViewById<LineChart>(R.id.lineChart).legend.apply {
            form = Legend.LegendForm.NONE
        }
        // The legend is hidden twice over: it has no form, a text colour of 0, and is disabled
        // outright.
        itemView.findViewById<LineChart>(R.id.lineChart).legend.textColor = 0
        itemView.findViewById<LineChart>(R.id.lineChart).legend.isEnabled = false
        itemView.findViewById<LineChart>(R.id.lineChart).setDrawBorders(true)
        itemView.findViewById<LineChart>(R.id.lineChart).setBorderColor(context.resources.getColor(R.color.ai_common_line_color))
        itemView.findViewById<LineChart>(R.id.lineChart).setBorderWidth(0.5f)
        itemView.findViewById<LineChart>(R.id.lineChart).setScaleEnabled(false)
        // Both entry lists were built from dailyLimitList, so their sizes are equal and the else
        // branch runs, passing dailyLimitList.size. With an empty filtered list this is 0.
        if (hasAfterNowData){
            if (limitUpEntryList.size > limitDownEntryList.size){
                itemView.findViewById<LineChart>(R.id.lineChart).rendererXAxis.transformer.t(
                    limitDownEntryList.size)
            }else{   itemView.findViewById<LineChart>(R.id.lineChart).rendererXAxis.transformer.t(
                limitUpEntryList.size)}

        }else{
            // With no entries beyond the cutoff, a fixed 240 is passed instead of the data count.
            itemView.findViewById<LineChart>(R.id.lineChart).rendererXAxis.transformer.t(
                240)
        }

        // Shows the marker overlay in place of the count text while a point is selected, and swaps
        // them back once nothing is selected.
        itemView.findViewById<LineChart>(R.id.lineChart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                itemView.findViewById<DailyLimitMarkerView>(R.id.daily_limit_top_view).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_limit_up_count).visibility = View.GONE
            }

            override fun onNothingSelected() {
                itemView.findViewById<DailyLimitMarkerView>(R.id.daily_limit_top_view).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_limit_up_count).visibility = View.VISIBLE
            }

        })
        // Only h and g have bodies; every other callback here is left empty.
        itemView.findViewById<LineChart>(R.id.lineChart).onChartGestureListener = object : OnChartGestureListener {
            // While the finger is down or moving, the enclosing limit_up_main_layout and its
            // ancestors are asked not to intercept touches, so a scrolling parent does not take
            // the drag away from the chart. ACTION_UP releases this. Other actions, such as
            // ACTION_CANCEL, leave the flag as it is.
            override fun h(me: MotionEvent?, chart: BarLineChartBase<out BarLineScatterCandleBubbleData<out com.github.mikephil.charting.d.b.b_2<out Entry>>>?) {
                val action = me?.action
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    itemView.findViewById<LinearLayout>(R.id.limit_up_main_layout)
                            .requestDisallowInterceptTouchEvent(true)
                } else if (action == MotionEvent.ACTION_UP) {
                    itemView.findViewById<LinearLayout>(R.id.limit_up_main_layout)
                            .requestDisallowInterceptTouchEvent(false)
                }
            }

            override fun d(event: MotionEvent?, dX: Float, dY: Float, view: BarLineChartBase<out BarLineScatterCandleBubbleData<out com.github.mikephil.charting.d.b.b_2<out Entry>>>?) {

            }

            override fun b(me: MotionEvent?) {

            }

            // Each call posts a separate runnable to the chart and none is removed. Several
            // gestures in a row therefore queue several resets, each firing 3000 ms after its own
            // gesture.
            override fun g(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
                // Hide the marker and clear the highlight a few seconds after the gesture
                itemView.findViewById<LineChart>(R.id.lineChart).postDelayed(Runnable {
                    itemView.findViewById<DailyLimitMarkerView>(R.id.daily_limit_top_view).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_limit_up_count).visibility = View.VISIBLE
                    itemView.findViewById<LineChart>(R.id.lineChart).hideHighlight()
                }, 3000)

            }

            override fun c(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

            }

            override fun i(chart: Chart<out ChartData<*>>?, me: MotionEvent?) {

            }

            override fun f(me: MotionEvent?, dX: Float, dY: Float) {

            }

            override fun a(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {

            }

            override fun e(chart: Chart<out ChartData<*>>?, me: MotionEvent?) {

            }

        }
        // The marker view is given its data sets and chart before it is set as the chart's marker,
        // so it has both by the time a highlight is drawn. invalidate then redraws with the new
        // data.
        itemView.findViewById<DailyLimitMarkerView>(R.id.daily_limit_top_view).setLineDataSets(dataSetList)
        itemView.findViewById<DailyLimitMarkerView>(R.id.daily_limit_top_view).chartView = itemView.findViewById<LineChart>(R.id.lineChart)
        itemView.findViewById<LineChart>(R.id.lineChart).marker =
            itemView.findViewById<DailyLimitMarkerView>(R.id.daily_limit_top_view)
        itemView.findViewById<LineChart>(R.id.lineChart).invalidate()
    }

    /**
     * Rebinds the whole card. The cutoff and filter below must run before drawLimitChart, which
     * only sees the kept entries and the flag.
     */
    override fun bindContent(item: AIBaseMessage, position: Int) {

        val aiDailyChartLimitResult = item.aiCardResult?.result as List<AiAnswerData>

        val dailyLimitList = arrayListOf<AiDailyLimitInfo>()
        var hasAfterNowData = false
        var timeStamp: Long = 0
        // Parses in the device's default time zone, so the cutoff instant is 15:00 local time on
        // the device.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // With two or more answers, the date comes from the first answer and the cutoff is
        // 15:00:00 that day. The parse succeeds only if formatDateSafe yields a yyyy-MM-dd string;
        // otherwise SimpleDateFormat.parse throws ParseException.
        if (aiDailyChartLimitResult.size > 1) {
            val dateString = TimeFormatter.formatDateSafe(aiDailyChartLimitResult[0].tradeTime)

            itemView.findViewById<TextView>(R.id.tv_time).apply {
                text = dateString
            }
            val endTimeStr = "$dateString 15:00:00"
            timeStamp = simpleDateFormat.parse(endTimeStr).time
        } else {
            // With zero or one answer, the label uses the message timestamp and timeStamp stays 0.
            // A single answer with a positive tradeTime is then excluded and sets hasAfterNowData.
            val dateString = TimeFormatter.formatDateSafe(item.timestamp)
            itemView.findViewById<TextView>(R.id.tv_time).apply {
                text = dateString
            }
        }

        // Entries after the cutoff are only counted through the flag and never drawn. Entries at
        // or before it keep their order, which becomes their x index in the chart.
        aiDailyChartLimitResult.forEach {
            val dailyLimitInfo = AiDailyLimitInfo()
            dailyLimitInfo.apply {
                dtCount = it.dtCount
                tradeTime = it.tradeTime
                ztCount = it.ztCount
            }
            if (it.tradeTime > timeStamp){
                hasAfterNowData = true
            }else{
                dailyLimitList.add(dailyLimitInfo)
            }
        }
        drawLimitChart(dailyLimitList, hasAfterNowData)
        // Each tap first reports the click to analytics, then starts LimitUpWindDirectionActivity
        // from the holder's context with no extras.
        itemView.findViewById<LinearLayout>(R.id.ai_bottom_common_layout).setOnClickListener {
            //埋点
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_hushen_limitup")
                .withParam("source", "AI_wencai").track()
            SensorsEventHelper.clickAnswerMore(item.questionStr, "hushen_limitup")

            val intent = Intent(context, LimitUpWindDirectionActivity::class.java)
            context.startActivity(intent)
        }
    }

}
