/*
 * Marker popup for the main trend chart that shows the date and two net-inflow figures, total and
 * single, for the highlighted entry. Each figure is formatted and colored by its sign. setFlowData
 * supplies the list that entry.x indexes into. The offset logic matches IncomeTrendMaskView: the
 * popup flips left past the chart's horizontal midpoint and keeps a fixed vertical position.
 */
package com.soltetec.newstar.module.dragon.compose.view

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.support.utils.NumberFormatUtils
import com.sina.ggt.httpprovider.data.dragon.ItemDragonTrend
import org.jetbrains.anko.textColor

class MainTrendMarkerView(context: Context, layoutResource: Int) :
    MarkerView(context, layoutResource) {

    private val offsetResult = MPPointF()

    private var flowList: List<ItemDragonTrend>? = null

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        // These guards return without calling super when there is no entry, no list, or the index
        // is past the end, so the popup keeps its previous text. For example, with 10 items and
        // entry.x = 10.0 it stops here.
        if (entry == null) return
        val flowList = flowList
        if (flowList.isNullOrEmpty()) return
        val posIndex = entry.x.toInt()
        if (posIndex >= flowList.size) return
        val trend = flowList[posIndex]

        findViewById<TextView>(R.id.evaluation_quarterly).text =
            DateUtils2.formatTimestamp(trend.tradeDay ?: 0)

        findViewById<DinBoldTextView>(R.id.evaluation_sale_value).text =
            NumberFormatUtils.formatNumber(trend.totalNetinflow?.toDouble())
        // A null inflow counts as 0.0 for the color, while the text gets the null passed straight
        // to formatNumber.
        findViewById<DinBoldTextView>(R.id.evaluation_sale_value).textColor =
            NumberFormatUtil.getChangeColor(context, trend.totalNetinflow?.toDouble() ?: 0.0)


        findViewById<DinBoldTextView>(R.id.evaluation_industry_avg_value).text =
            NumberFormatUtils.formatNumber(trend.netinflow?.toDouble())
        findViewById<DinBoldTextView>(R.id.evaluation_industry_avg_value).textColor =
            NumberFormatUtil.getChangeColor(context, trend.netinflow?.toDouble() ?: 0.0)

        super.refreshContent(entry, highlight)
    }

    override fun getOffset(): MPPointF = MPPointF(8.dp2px().toFloat(), -height.toFloat())

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // Starts from getOffset's 8dp x; only a touch exactly at the integer midpoint of
        // chartView.right keeps this value.
        offsetResult.x = offset.x
        if (posX > chartView.right / 2) {
            offsetResult.x = -width.toFloat() - 8.dp2px()
        } else if (posX < chartView.right / 2) {
            offsetResult.x = 8.dp2px().toFloat()
        }

        offsetResult.y = -posY + chartView.viewPortHandler.I()

        return offsetResult
    }

    /**
     * Must be set before highlights happen; MainTrendView.updateChart passes the same list it
     * plots.
     */
    fun setFlowData(flowList: List<ItemDragonTrend>) {
        this.flowList = flowList
    }
}
