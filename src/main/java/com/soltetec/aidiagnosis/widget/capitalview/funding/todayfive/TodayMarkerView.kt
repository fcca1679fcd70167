/*
 * Shows a popup for a touched bar that gives the series title, the order size label, and the value
 * with its unit and a flow direction suffix. refreshContent fills the text views for each
 * highlight and then calls the library refresh. getOffsetForDrawingAtPoint places the popup on one
 * side of the point or the other, depending on which half of the chart the point falls in. The
 * unit is fixed when the marker is built, so a different unit needs a new marker.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.todayfive

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.aidiagnosis.widget.chart.LabelAxisFormatter
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.newstar.base.support.widget.DinBoldTextView

class TodayMarkerView(
    context: Context,
    xAxisValueFormatter: LabelAxisFormatter,
    layoutResource: Int, unit: String
) :
    MarkerView(context, layoutResource) {

    /**
     * Reused on every draw instead of allocating a new point, so the object returned is
     * overwritten by the next call and must not be kept.
     */
    private val offsetBuffer = MPPointF()

    private var unit: String = ""
    private var xAxisFormatter: IAxisValueFormatter? = xAxisValueFormatter

    init {
        this.unit = unit
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e == null) {
            return
        }
        if (highlight == null) {
            return
        }

        // When d() returns 0 the title is set to 今日, and any other value sets it to 近5日.
        if (highlight.d() == 0) {
            findViewById<TextView>(R.id.five_title).text = "今日"
        } else {
            findViewById<TextView>(R.id.five_title).text = "近5日"
        }

        // The entry's x is turned back into its order size label through the axis formatter,
        // followed by a full-width colon.
        xAxisFormatter?.let {
            val str = it.getFormattedValue(e.x, null)
            findViewById<TextView>(R.id.five_order_type).text = "$str："
        }
        // Zero counts as inflow, and only negative values get the outflow suffix; the number keeps
        // its own sign, so a value of -1.5 shows a minus sign as well as the outflow suffix.
        if (e.y >= 0) {
            findViewById<DinBoldTextView>(R.id.five_value).text = NumberFormatUtil.formatTwoDecimals(e.y.toDouble()) + unit + "流入"
        } else{
            findViewById<DinBoldTextView>(R.id.five_value).text = NumberFormatUtil.formatTwoDecimals(e.y.toDouble()) + unit + "流出"
        }
        super.refreshContent(e, highlight)
    }

    /**
     * 根据绘制点所在的左右半区调整标记的水平位置：
     * 点在右半区时标记显示在点的左边，在左半区时显示在点的右边
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        offsetBuffer.e = offset.e
        // chartView.right / 2 is integer division, so right = 1081 gives 540; a point exactly on
        // that midpoint keeps the value copied from offset.e.
        if (posX> chartView.right / 2) {
            // On the right half the marker's width and an 8dp gap are both subtracted; on the left
            // half only the 8dp gap is applied.
            offsetBuffer.e = -width.toFloat() - 8.dpToPx()
        } else if (posX < chartView.right / 2) {
            offsetBuffer.e = 8.dpToPx().toFloat()
        }
        // Subtracting posY cancels the touched point's vertical position, so the popup is anchored
        // to the value from viewPortHandler.I() instead of to the bar.
        offsetBuffer.f = -posY + chartView.viewPortHandler.I()
        return offsetBuffer
    }

    override fun getOffset(): MPPointF {
        // Allocates a new point on every call, unlike the reused offsetBuffer; -height is 0 until
        // the marker has been measured.
        return MPPointF(8.dpToPx().toFloat(), -height.toFloat())
    }
}
