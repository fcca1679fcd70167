/*
 * Marker comparing the average percent change of limit-up stocks with the market's percent change.
 * It inflates a layout with a time label and two percent labels. On highlight it shows the
 * highlighted x as the time, then, if two data sets were given through setLineDataSets, reads the
 * matching entries at that x from both. Those entries fill the two percent texts and may replace
 * the time.
 */
package com.soltetec.newstar.module.ai.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.github.mikephil.charting.c.d_2
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.d.b.f_2
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.g.e_2
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.TimeFormatter

/**
 * 涨停股平均涨跌幅与大盘涨跌幅的标记视图
 */

class LimitUpPerformMarkerView @JvmOverloads constructor(val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MarkerView(mContext, attrs, defStyleAttr) {
    /**
     * Index 0 holds the limit-up average and index 1 the market change. The reference is swapped
     * by setLineDataSets.
     */
    private var lineDataSets = ArrayList<f_2>()

    private var tvLimitTime: TextView? = null
    private var tvLimitUpPercent: TextView? = null
    private var tvIndexPercent: TextView? = null

    init {
        val view = LayoutInflater.from(mContext).inflate(R.layout.ai_limit_up_perform_marker_view, this)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        tvLimitTime = view.findViewById(R.id.tv_limit_time)
        tvLimitUpPercent = view.findViewById(R.id.tv_limit_up_percent)
        tvIndexPercent = view.findViewById(R.id.tv_index_percent)
    }

    override fun b(entry: Entry?, highlight: d_2?) {
        entry?.let {
            visibility = View.VISIBLE
            // The time is set from x first, so it shows even with fewer than two data sets. A
            // non-null data on either looked-up entry then overrides it, checking the first set
            // first.
            tvLimitTime?.text = TimeFormatter.formatHourMinuteOnly(entry.x.toLong()) //取X轴值作为时间
            if (lineDataSets.size > 1) {
                val dataSet1 = lineDataSets[0]
                val dataSet2 = lineDataSets[1]
                val entry1: Entry = dataSet1.getEntryForXValue(entry.x, entry.y)
                val entry2: Entry = dataSet2.getEntryForXValue(entry.x, entry.y)
                if (entry1.data != null) {
                    tvLimitTime?.text = TimeFormatter.formatHourMinuteOnly(entry1.data.toString().toLong())
                } else if (entry2.data != null) {
                    tvLimitTime?.text = TimeFormatter.formatHourMinuteOnly(entry2.data.toString().toLong())
                }
                //更新需要指定的标记点数据
                tvLimitUpPercent?.text = "涨停股平均涨跌幅：${QuotationFormatUtil.formatPercent(entry1.y.toDouble(), false, 2)}"
                // Both values are formatted with formatPercent using 2 decimal places. The text
                // labels come from the y of each looked-up entry.
                tvIndexPercent?.text = "大盘涨跌幅：${QuotationFormatUtil.formatPercent(entry2.y.toDouble(), false, 2)}"
            }
        }
    }

    override fun getOffset(): e_2 {
        return e_2(0f, 0f)
    }

    fun setLineDataSets(lineSets: ArrayList<f_2>) {
        lineDataSets = lineSets
    }

    override fun c(): Boolean {
        return true
    }
}
