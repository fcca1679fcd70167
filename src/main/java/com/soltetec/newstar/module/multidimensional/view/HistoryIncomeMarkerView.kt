/*
 * Shows the date and rate of the highlighted point in a popup beside the history-income chart.
 * setData stores the Performance list that the chart's x values index. The overridden b fills the
 * date and rate text views from that list and then calls super. d places the popup to the left or
 * right of the point, depending on which half of the chart the point lies in.
 */
package com.soltetec.newstar.module.multidimensional.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.c.d_2
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.g.e_2
import com.soltetec.aidiagnosis.util.ColorResolver
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.multidimensional.Performance
import org.jetbrains.anko.textColor

/**
 * Description: 历史收益 MarkerView，图表高亮点时显示的标记视图
 */
@SuppressLint("ViewConstructor")
class HistoryIncomeMarkerView(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {


    /**
     * Reused by d on every call instead of allocating a new object.
     */
    private val offsetBuffer = e_2()
    private var performances: List<Performance>? = null

    private fun setRateTextColor(textView: TextView?, rate: Float) {
        textView?.let {
            it.textColor = ColorResolver.resolveDefaultColor(rate.toDouble(), context)
        }
    }
    /**
     * e.x is used as a list index, so this relies on x values being 0, 1, 2 and so on, as the
     * fragment builds them. Nothing is updated unless chartView is a LineChart and a list has been
     * set.
     */
    override fun b(e: Entry?, highlight: d_2?) {
        if (e == null) return

        if (chartView is LineChart) {
            performances?.let { list ->
                val performance = list[e.x.toInt()]
                performance?.let {
                    // 更新日期和收益率文本
                    val date = DateUtils2.parseDateToMillis(it.tradingDay)
                    findViewById<TextView>(R.id.tv_date).text = TimeFormatter.formatDate(date)
                    findViewById<DinBoldTextView>(R.id.tv_rate_value).apply {
                        text = it.roteStr
                    }

                    // The rate text is coloured by ColorResolver from rate(), the same number that
                    // gives the point its y value.
                    setRateTextColor(findViewById<DinBoldTextView>(R.id.tv_rate_value), it.rate())
                }
            }
        }

        super.b(e, highlight)
    }


    /**
     * With chart.right = 1000 the split is at 500. posX 600 gives e = -(width + 8dp), posX 400
     * gives +8dp, and exactly 500 keeps getOffset's e, which is also 8dp. f becomes
     * viewPortHandler.I() minus posY, so posY + f is the same for every highlighted point.
     */
    override fun d(posX: Float, posY: Float): e_2 {
        offsetBuffer.e = offset.e
        val chart = chartView
        if (posX > chart.right / 2) {
            // 在右侧一半：Marker显示在左侧
            offsetBuffer.e = -width.toFloat() - dp(8)
        } else if (posX < chart.right / 2) {
            // 在左侧一半：Marker显示在右侧
            offsetBuffer.e = dp(8).toFloat()
        }
        offsetBuffer.f = -posY + chartView.viewPortHandler.I()

        return offsetBuffer
    }

    /**
     * Builds a new object on each call from 8dp and minus the view's height.
     */
    override fun getOffset(): e_2 {
        return e_2(dp(8).toFloat(), -height.toFloat())
    }

    fun setData(list: List<Performance>?) {
        performances = list
    }
}
