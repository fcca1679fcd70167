/*
 * A marker popup for the industry bar chart. refreshContent writes the date title through the
 * x-axis formatter, then chooses the stock or industry label and unit by checking the highlight.
 * It calls the base class last, so the marker is measured and laid out with the new text.
 * getOffsetForDrawingAtPoint puts the marker beside the touch point on the side toward the chart's
 * centre, and pins its vertical position.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.industry

import android.content.Context
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.b.e_2
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.aidiagnosis.widget.chart.LabelAxisFormatter
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.newstar.base.support.widget.DinBoldTextView

class IndustryMarkerView constructor(
    context: Context,
    xAxisValueFormatter: LabelAxisFormatter,
    layoutResource: Int,
    private var stockUnit: String,
    private var industryUnit: String
) : MarkerView(context, layoutResource) {

    /**
     * The title step is skipped when this is null.
     */
    private var valueFormatter: e_2? = xAxisValueFormatter
    /**
     * The same object is returned on every call, so a caller must not keep it across draws.
     */
    private val offsetBuffer = MPPointF()
    private var viewCache: HashMap<Int, View>? = null

    /**
     * A null entry or highlight returns before any text changes or the base refresh, so the
     * previous content stays on screen.
     */
    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        if (entry == null) return
        if (highlight == null) return
        valueFormatter?.let {
            findCachedView(R.id.industry_title)?.let { titleView ->
                (titleView as? TextView)?.text = it.a(entry.x, null).toString()
            }
        }

        // Index 0 shows the stock label with stockUnit; any other value shows the industry label
        // with industryUnit.
        if (highlight.d() == 0) {
            findCachedView(R.id.industry_stock_title)?.let {
                (it as? TextView)?.text = "个股净流向: "
            }
            findCachedView(R.id.industry_stock_value)?.let {
                (it as? DinBoldTextView)?.text =
                    NumberFormatUtil.formatTwoDecimals(entry.y.toDouble()) + stockUnit
            }
        } else {
            findCachedView(R.id.industry_stock_title)?.let {
                (it as? TextView)?.text = "行业净流向: "
            }
            findCachedView(R.id.industry_stock_value)?.let {
                (it as? DinBoldTextView)?.text =
                    NumberFormatUtil.formatTwoDecimals(entry.y.toDouble()) + industryUnit
            }
        }

        // The base MarkerView measures and lays out here, so this call must come after the text
        // updates for the size to fit the new text.
        super.refreshContent(entry, highlight)
    }

    /**
     * Past the midpoint (chartView.right / 2, integer division), the marker moves left by its own
     * width plus 8 dp; before it, the marker moves 8 dp right. Exactly at the midpoint it keeps
     * getOffset's 8 dp.
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // 根据具体 X,Y 轴及点的位置动态改变头尾线相对于点的位置
        offsetBuffer.e = offset.e

        // 移动点位置不要放在点中间
        if (posX > chartView.right / 2) {
            // right part
            offsetBuffer.e = -width.toFloat() - 8.dpToPx()
        } else if (posX < chartView.right / 2) {
            // left part
            offsetBuffer.e = 8.dpToPx().toFloat()
        }

        // Subtracting posY cancels the touch height, so the marker's top always lands at the same
        // viewport value, however high the bar is.
        offsetBuffer.f = -posY + chartView.viewPortHandler.I()
        return offsetBuffer
    }

    /**
     * A new point is built on each call; only its horizontal 8 dp is read by the method above.
     */
    override fun getOffset(): MPPointF {
        return MPPointF(8.dpToPx().toFloat(), -height.toFloat())
    }

    fun findCachedView(id: Int): View? {
        return (viewCache ?: HashMap<Int, View>().also { viewCache = it }).getOrPut(id) { findViewById<View>(id) }
    }
}
