/*
 * Marker for a chart of the daily counts of limit-up and limit-down stocks. It inflates a layout
 * with a time label and two count labels. On each highlight it looks up the entries at the same x
 * in the first two data sets given through setLineDataSets. If fewer than two sets were given, a
 * highlight only makes the marker visible and leaves every text unchanged.
 */
package com.soltetec.newstar.module.ai.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.c.d_2
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.d.b.f_2
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.g.e_2
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.TimeFormatter

/**
 * 涨停、跌停家数的标记视图
 */

class DailyLimitMarkerView @JvmOverloads constructor(val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MarkerView(mContext, attrs, defStyleAttr) {
    /**
     * Index 0 feeds the limit-up count and index 1 the limit-down count. The list is the caller's
     * own, held by reference.
     */
    private var lineDataSets = ArrayList<f_2>()

    private var tvLimitTime: TextView? = null
    private var tvUpCount: TextView? = null
    private var tvDownCount: TextView? = null

    init {
        val view = LayoutInflater.from(mContext).inflate(R.layout.ai_daily_limit_top_mark_view, this)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        tvLimitTime = view.findViewById(R.id.tv_limit_time)
        tvUpCount = view.findViewById(com.soltetec.uranus.R.id.tv_up_count)
        tvDownCount = view.findViewById(com.soltetec.uranus.R.id.tv_down_count)
    }

    override fun b(entry: Entry?, highlight: d_2?) {
        entry?.let {
            visibility = View.VISIBLE
            // Both sets are searched at the highlighted x. The time comes from the first looked-up
            // entry whose data is non-null, and that data must parse as a Long.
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
                tvUpCount?.text = "涨停：${entry1.y.toInt()}家"
                // Counts are truncated to whole numbers; for example, y = 12.0 shows as 12.
                tvDownCount?.text = "跌停：${entry2.y.toInt()}家"
            }
        }
    }

    override fun getOffset(): e_2 {
        return e_2(0f, 0f)
    }

    fun setLineDataSets(lineSets: ArrayList<f_2>) {
        // Replaces the list reference. It must be called before highlights can fill in any text.
        lineDataSets = lineSets
    }

    override fun c(): Boolean {
        return true
    }
}
