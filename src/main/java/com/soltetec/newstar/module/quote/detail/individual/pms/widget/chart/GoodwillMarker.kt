/*
 * Shows a popup for a highlighted chart entry with the goodwill, its share of net assets and the
 * report period of the attached GoodwillItem. refreshContent fills the texts before the base
 * refresh. An entry without a GoodwillItem keeps the previous texts, which start as "--". The
 * popup is vertically centred and raised 40 px, and sits beside the touched point, clamped inside
 * the chart.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.widget.chart

import android.annotation.SuppressLint
import android.widget.LinearLayout
import android.widget.TextView

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.stockpms.GoodwillItem

/**
 * 个股详情-基本面-商誉marker
 */
@SuppressLint("ViewConstructor")
class GoodwillMarker(
    private val chart: BarLineChartBase<*>
) : MarkerView(
    chart.context,
    R.layout.marker_goodwill_chart
) {

    private var container: LinearLayout? = null
    private var timeText: TextView? = null
    private var goodwillText: TextView? = null
    private var rateText: TextView? = null

    init {
        // Views are looked up once here, and the texts start with "--" placeholders until an entry
        // is shown.
        container = findViewById(com.soltetec.newstar.R.id.ll_marker_container)
        goodwillText = findViewById(R.id.tv_goodwill)
        rateText = findViewById(R.id.tv_rate)
        timeText = findViewById(com.soltetec.uranus.R.id.tv_time)
        goodwillText?.text = "商誉：--"
        rateText?.text = "占净资产比例：--"
        timeText?.text = "报告期：--"
    }

    @SuppressLint("SetTextI18n")
    private fun updateContent(e: Entry?) {
        // Returns without changing any text, so the popup keeps showing the previous entry's
        // values.
        if (e == null || e.data == null || e.data !is GoodwillItem) {
            return
        }
        (e.data as GoodwillItem).run {
            goodwillText?.text = "商誉：${ChartFormatter.formatWanYi(goodWill, 2)}"
            rateText?.text = "占净资产比例：${ChartFormatter.formatPercent(rate, 2)}"
            // endDate is scaled by 1000 before formatting, and a missing endDate shows "--".
            timeText?.text = "报告期：${endDate?.let { ChartFormatter.getQuarterLabel(it * 1000) } ?: "--"}"
        }
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        updateContent(e)
        // The texts are updated before the base refresh, so the popup's size reflects the new
        // content.
        super.refreshContent(e, highlight)
    }

    override fun getOffsetForDrawingAtPoint(xpos: Float, ypos: Float): MPPointF {
        val centerX: Float = chart.width / 2F
        val offsetX: Float
        // Ignores the touch height: with a chart height of 400 and a marker height of 100, the top
        // ends at 150 - 40 = 110 for any ypos.
        val offsetY: Float = -ypos + (chart.height - height) / 2F - 40F
        if (xpos > centerX) {
            // On the right half the popup sits 20 px right of the point unless it would overflow.
            // For example, a chart width of 1000, a marker width of 200 and xpos 900 give an
            // offset of -100, so the popup ends flush with the right edge.
            if (xpos + width + 20F > chart.width) {
                offsetX = -xpos + (chart.width - width).toFloat()
            } else {
                offsetX = 20F
            }
        } else {
            // On the left half the popup sits 20 px left of the point. If it would not fit, for
            // example xpos 150 with a width of 200, the offset is -150 and the popup starts at the
            // left edge.
            if (xpos < width + 20) {
                offsetX = -xpos + 0
            } else {
                offsetX = -(width + 20).toFloat()
            }
        }
        return MPPointF(offsetX, offsetY)
    }
}
