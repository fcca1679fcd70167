/*
 * Renders a chat card that plots two intraday profit-rate lines on one LineChart: the rates under
 * zrztProfitRates and those under boardProfitRates. bindContent copies each answer's two rate
 * lists into an AiLimitUpPerformInfoResult and passes it to renderChart. renderChart builds both
 * data sets through buildEntries, styles the axes, and wires up the selection and touch listeners.
 * buildEntries drops points timed after the cutoff from getCloseTimeMillis and records this in the
 * shared clipped flag, which renderChart clears first and reads once both sets are built, to size
 * the x range. Each Entry carries its trade time as data, so the x-axis formatter can label the
 * point by time.
 */
package com.soltetec.newstar.module.ai.holder

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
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
import com.soltetec.newstar.module.ai.widget.LimitUpPerformMarkerView
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.AiLimitUpPerformInfo
import com.sina.ggt.httpprovider.data.ai.AiLimitUpPerformInfoResult
import java.text.SimpleDateFormat
import kotlin.math.ceil
import kotlin.math.floor

/**
 * ai 昨日涨停表现
 */
class LimitUpPerformHolder(itemView: View, context: Context) : PlaceholderMessageViewHolder(itemView, context) {

    private val resources: Resources = context.resources
    /**
     * Set by buildEntries when any point is dropped for being past the close. It is cleared at the
     * start of each renderChart and only means something after both data sets have been built.
     */
    private var clipped: Boolean = false

    private fun renderChart(result: AiLimitUpPerformInfoResult) {
        // Cleared here because both buildEntries calls below may set it, and the x-range choice
        // further down reads their combined result.
        clipped = false

        val limitUpEntries = buildEntries(result, TYPE_LIMIT_UP)
        val lineDataSetYesterday: LineDataSet = LineDataSet(limitUpEntries, "昨涨停股").apply {
            color = resources.getColor(R.color.ai_limit_up_perform_color)
            styleDataSet(this)
        }
        val indexEntries = buildEntries(result, TYPE_INDEX)
        val lineDataSetBig = LineDataSet(indexEntries, "大盘").apply {
            color = resources.getColor(R.color.ai_index_color)
            styleDataSet(this)
        }

        // This same list is also handed to the marker view below, with the limit-up line first and
        // the index line second.
        val sets = arrayListOf<com.github.mikephil.charting.d.b.f_2>(lineDataSetYesterday, lineDataSetBig)

        (itemView.findViewById<LineChart>(R.id.lineChart)).data = LineData(sets)
        val rightAxis = (itemView.findViewById<LineChart>(R.id.lineChart)).axisRight
        rightAxis.c0(false)
        rightAxis.b0(false)
        styleAxis(rightAxis)

        val leftAxis = (itemView.findViewById<LineChart>(R.id.lineChart)).axisLeft
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.setLabelCount(5, true)
        leftAxis.textColor = resources.getColor(R.color.ai_chart_left_text_color)
        leftAxis.R0(false)
        // Labels are rounded away from zero through roundAwayFromZero, so 1.2 shows as 2, -1.2 as
        // -2 and 0 as 0.
        leftAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return roundAwayFromZero(value).toString()
            }
        }
        styleAxis(leftAxis)

        val xAxis = (itemView.findViewById<LineChart>(R.id.lineChart)).xAxis
        xAxis.b0(false)
        // LimitUpTimeFormatter reads each entry's trade time from its data, not from its x index.
        xAxis.e0(LimitUpTimeFormatter)
        styleAxis(xAxis)

        val description = (itemView.findViewById<LineChart>(R.id.lineChart)).description
        description.isEnabled = false
        val legend = (itemView.findViewById<LineChart>(R.id.lineChart)).legend
        legend.form = Legend.LegendForm.NONE
        legend.textColor = 0
        legend.isEnabled = false
        (itemView.findViewById<LineChart>(R.id.lineChart)).setDrawBorders(true)
        (itemView.findViewById<LineChart>(R.id.lineChart)).setBorderColor(resources.getColor(R.color.ai_common_line_color))
        (itemView.findViewById<LineChart>(R.id.lineChart)).setBorderWidth(0.5f)
        (itemView.findViewById<LineChart>(R.id.lineChart)).setScaleEnabled(false)
        // The shorter set decides the count. For example, sets of 120 and 121 points with nothing
        // clipped give 240. If any point was clipped, or both sets have 230 or more points (say
        // 235), the real count of 235 is passed to the transformer instead.
        val countValue: Int = minOf(lineDataSetYesterday.entryCount, lineDataSetBig.entryCount)
        // 数据未截断且不足一整天时，横轴按 240 个点占位
        val maxCount: Int = if (!clipped && countValue < 230) 240 else countValue
        (((itemView.findViewById<LineChart>(R.id.lineChart)).rendererXAxis.transformer)).t(maxCount)
        (itemView.findViewById<LineChart>(R.id.lineChart)).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // Selecting a point swaps the tip text for the marker view, and onNothingSelected
            // swaps them back.
            override fun onValueSelected(e: Entry, h: Highlight) {
                (itemView.findViewById<LimitUpPerformMarkerView>(R.id.daily_limit_top_view)).visibility = View.VISIBLE
                (itemView.findViewById<TextView>(R.id.tv_tip_txt)).visibility = View.GONE
            }

            override fun onNothingSelected() {
                (itemView.findViewById<LimitUpPerformMarkerView>(R.id.daily_limit_top_view)).visibility = View.GONE
                (itemView.findViewById<TextView>(R.id.tv_tip_txt)).visibility = View.VISIBLE
            }
        })
        (itemView.findViewById<LineChart>(R.id.lineChart)).onChartGestureListener = object : OnChartGestureListener {
            // On press or drag, the parent layout is told not to intercept touches, so the chart
            // keeps the gesture; on release it may intercept again. Other actions such as cancel
            // leave the flag as it is, and a null event matches no branch.
            override fun h(
                event: MotionEvent?,
                chart: BarLineChartBase<out BarLineScatterCandleBubbleData<out com.github.mikephil.charting.d.b.b_2<out Entry>>>?
            ) {
                val actionMasked = event?.action
                if (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_MOVE) {
                    itemView.findViewById<LinearLayout>(R.id.limit_up_main_layout).requestDisallowInterceptTouchEvent(true)
                } else if (actionMasked == MotionEvent.ACTION_UP) {
                    itemView.findViewById<LinearLayout>(R.id.limit_up_main_layout).requestDisallowInterceptTouchEvent(false)
                }
            }

            // Three seconds after this callback, the marker is hidden, the tip is shown again and
            // the highlight is cleared. Each call posts its own delayed task, and earlier tasks
            // are not removed.
            override fun g(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
                (itemView.findViewById<LineChart>(R.id.lineChart)).postDelayed({
                    (itemView.findViewById<LimitUpPerformMarkerView>(R.id.daily_limit_top_view)).visibility = View.GONE
                    (itemView.findViewById<TextView>(R.id.tv_tip_txt)).visibility = View.VISIBLE
                    (itemView.findViewById<LineChart>(R.id.lineChart)).hideHighlight()
                }, 3000L)
            }

            override fun b(me: MotionEvent?) {}
            override fun e(chart: Chart<out ChartData<*>>?, me: MotionEvent?) {}
            override fun c(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}
            override fun d(
                me: MotionEvent?,
                dX: Float,
                dY: Float,
                chart: BarLineChartBase<out BarLineScatterCandleBubbleData<out com.github.mikephil.charting.d.b.b_2<out Entry>>>?
            ) {}
            override fun i(chart: Chart<out ChartData<*>>?, me: MotionEvent?) {}

            override fun a(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}
            override fun f(me: MotionEvent?, scaleX: Float, scaleY: Float) {}
        }
        (itemView.findViewById<LimitUpPerformMarkerView>(R.id.daily_limit_top_view)).setLineDataSets(sets)
        (itemView.findViewById<LimitUpPerformMarkerView>(R.id.daily_limit_top_view)).setChartView(itemView.findViewById<LineChart>(R.id.lineChart))

        (itemView.findViewById<LineChart>(R.id.lineChart)).marker = itemView.findViewById<LimitUpPerformMarkerView>(R.id.daily_limit_top_view)
        (itemView.findViewById<LineChart>(R.id.lineChart)).invalidate()
    }

    /**
     * Runs renderChart once for each answer in a non-empty list. All answers draw into the same
     * views, so with several answers the last one is what remains. A result that is null, not a
     * list, or empty leaves the card untouched.
     */
    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        val data = messageBase.aiCardResult
        (data?.result as? List<AiAnswerData>)?.takeIf { it.isNotEmpty() }?.let {
            for (answer in it) {
                val aiMapResult = AiLimitUpPerformInfoResult()
                aiMapResult.zrztProfitRates = answer.zrztProfitRates
                aiMapResult.boardProfitRates = answer.boardProfitRates
                renderChart(aiMapResult)
                // The date label comes from the first limit-up rate's tradeTime; a null or empty
                // list leaves the previous text in place.
                answer.zrztProfitRates?.takeIf { rates -> rates.isNotEmpty() }?.run {
                    this[0]
                }?.let { first ->
                    val date = TimeFormatter.formatDateSafe(first.tradeTime)
                    (itemView.findViewById<TextView>(R.id.tv_time)).text = date
                }
            }
        }
    }

    /**
     * Used for all three axes, with the same 0.5f width and common line colour that the chart
     * border uses.
     */
    private fun styleAxis(axis: AxisBase) {
        axis.k0(0.5f)
        axis.h0(context.resources.getColor(R.color.ai_common_line_color))
        axis.V(context.resources.getColor(R.color.ai_common_line_color))
    }

    /**
     * Both lines get identical highlight and drawing settings; only their colours differ, and the
     * caller sets those before this runs.
     */
    private fun styleDataSet(set: LineDataSet) {
        set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set.highLightColor = context.resources.getColor(R.color.comment_type)
        set.setHighlightLabelBgColor(context.resources.getColor(R.color.ai_highlight_label_color))
        set.isHighlightEnabled = true
        set.setXHighlightFollowMotionEvent(true)
        set.setYHighlightFollowMotionEvent(true)
        set.setDrawFilled(false)
        set.setDrawCircles(false)
        set.setDrawValues(false)
    }

    /**
     * Picks boardProfitRates for TYPE_INDEX and zrztProfitRates for any other type, then asks
     * getCloseTimeMillis for the cutoff with type 0 in both cases. The x value is the point's
     * index in the full list, so dropped points never shift the positions of the points that are
     * kept.
     */
    private fun buildEntries(aiMapResult: AiLimitUpPerformInfoResult, type: Int): ArrayList<Entry> {
        val rates = if (type == TYPE_INDEX) aiMapResult.boardProfitRates else aiMapResult.zrztProfitRates
        val close = getCloseTimeMillis(aiMapResult, rates, 0)
        val values = ArrayList<Entry>()
        rates?.takeIf { it.isNotEmpty() }?.let {
            for (i in it.indices) {
                // Each point's tradeTime is checked against close; later points are dropped and
                // clipped is set. A close of 0 drops every point with a positive time.
                if (it[i].tradeTime > close) {
                    clipped = true
                    continue
                }
                // The Entry data is the tradeTime, which LimitUpTimeFormatter later reads for the
                // axis label.
                values.add(Entry(i.toFloat(), NumberUtil.toFloat(it[i].profitRate), it[i].tradeTime))
            }
        }
        return values
    }

    /**
     * For example, 2.3 gives 3, -2.3 gives -3, and a whole number such as 4.0 stays 4.
     */
    private fun roundAwayFromZero(value: Float): Int {
        return if (value >= 0) ceil(value.toDouble()).toInt() else floor(value.toDouble()).toInt()
    }

    /**
     * @param type 0:昨涨停股, 1:大盘
     */
    @SuppressLint("SimpleDateFormat")
    private fun getCloseTimeMillis(
        aiMapResult: AiLimitUpPerformInfoResult,
        rateList: java.util.ArrayList<AiLimitUpPerformInfo>?,
        type: Int
    ): Long {
        // Parsing uses the default time zone, so the cutoff is 15:00:00 local time on the day that
        // formatDateSafe prints for the list's time.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val time = aiMapResult.getTime(rateList, type)
        // A time of 0 returns 0 without parsing. Otherwise, the joined string must match the
        // yyyy-MM-dd HH:mm:ss pattern, or parse throws ParseException.
        return if (time != 0L) {
            format.parse(
                TimeFormatter.formatDateSafe(time)
                        + " " + "15:00:00"
            ).time
        } else 0
    }

    /**
     * Builds the x-axis label from the entry's data. A Long trade time is shown as hour and
     * minute; a null entry or non-Long data falls back to time 0.
     */
    private object LimitUpTimeFormatter : com.github.mikephil.charting.b.d_2 {
        override fun a(entry: Entry?, axis: AxisBase?): String {
            return TimeFormatter.formatHourMinuteOnly(entry?.data as? Long ?: 0L)
        }
    }

    companion object {
        /**
         * In buildEntries, TYPE_INDEX selects boardProfitRates and every other value, including
         * TYPE_LIMIT_UP, selects zrztProfitRates.
         */
        private const val TYPE_LIMIT_UP = 0
        private const val TYPE_INDEX = 1
    }
}
