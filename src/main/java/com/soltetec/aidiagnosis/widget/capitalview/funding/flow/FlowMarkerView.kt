/*
 * Popup drawn over the flow chart for the touched day. setFlowData stores beans in the same order
 * as the chart's x indexes. refreshContent uses the touched entry's x as an index into them to
 * fill five text views, and getOffsetForDrawingAtPoint then places the popup beside the touch.
 * chartView must be set before drawing, which FlowChartHelper.styleChart does.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.flow

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.base.support.widget.DinBoldTextView

class FlowMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {
    private var flowData: List<FlowMarkBean>? = null
    private val offsetCache = MPPointF()

    override fun getOffset(): MPPointF = MPPointF(8.dp2px().toFloat(), -height.toFloat())

    fun setFlowData(list: List<FlowMarkBean>) {
        flowData = list
    }

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        entry ?: return
        val list = flowData?.takeIf { it.isNotEmpty() } ?: return
        // x is truncated, so 3.7 reads bean 3. An index past the list end leaves the old text and
        // skips the base refresh.
        val xIndex = entry.x.toInt()
        if (xIndex >= list.size) return
        list[xIndex].let { bean ->
            findViewById<TextView>(R.id.flow_title).text = bean.xTime
            findViewById<TextView>(R.id.flow_main_title).text = bean.mainTitle
            findViewById<DinBoldTextView>(R.id.flow_main_value).text = bean.mainValue
            findViewById<TextView>(R.id.flow_ddx_title).text = bean.ddxTitle
            findViewById<DinBoldTextView>(R.id.flow_ddx_value).text = bean.ddxValue
        }
        super.refreshContent(entry, highlight)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        offsetCache.x = offset.getX()
        when {
            // With chartView.right = 1000, posX = 600 puts the popup fully left of the touch with
            // an 8 dp gap. posX = 400 starts it 8 dp to the right, and exactly 500 keeps
            // getOffset's x.
            posX > chartView.right / 2 -> offsetCache.x = (-width - 8.dp2px()).toFloat()
            posX < chartView.right / 2 -> offsetCache.x = 8.dp2px().toFloat()
        }
        // Subtracting posY cancels the touch height, so the popup's vertical position depends only
        // on the viewport handler value.
        offsetCache.y = -posY + chartView.viewPortHandler.I()
        return offsetCache
    }
}
