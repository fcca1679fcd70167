/*
 * Shows a chart marker with the quarter, metric, comparison value and ranking of the highlighted
 * entry, read from the bean list passed to setData. The entry's x value is the list index, so the
 * list must follow the chart's x order. The marker flips to whichever side of the point faces the
 * chart's centre.
 */
package com.soltetec.aidiagnosis.widget.evaluation.markview

import android.content.Context
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.utils.MPPointF
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.base.support.widget.DinBoldTextView

class EvaluationMarkerView constructor(context: Context, layoutResource: Int) :
    MarkerView(context, layoutResource) {

    /**
     * Null until setData runs; until then refreshContent returns early and the views stay
     * unchanged.
     */
    private var dataList: List<ProfitabilityMarkBean>? = null
    /**
     * Reused on every getOffsetForDrawingAtPoint call instead of allocating a new point each time.
     */
    private val renderOffset: MPPointF = MPPointF()

    private var rankingVisible: Boolean = true
    private var viewCache: HashMap<Int, View?>? = null

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // An out-of-range index returns before super.refreshContent, so the views keep the
        // previous entry's text.
        if (e == null || dataList.isNullOrEmpty() || e.x.toInt() >= dataList?.size!!) {
            return
        }
        // toInt truncates, so x 2.7 maps to index 2.
        val index = e.x.toInt()

        val data = dataList!![index]
        findCachedView<TextView>(R.id.evaluation_quarterly)?.text = data.title
        findCachedView<TextView>(R.id.evaluation_sale_key)?.text = data.saleKey
        findCachedView<DinBoldTextView>(R.id.evaluation_sale_value)?.text = data.saleValue

        findCachedView<TextView>(R.id.evaluation_industry_avg_key)?.text = data.averageKey
        findCachedView<DinBoldTextView>(R.id.evaluation_industry_avg_value)?.text = data.averageValue

        findCachedView<TextView>(R.id.evaluation_industry_ranking_key)?.text = data.rankingKey
        findCachedView<DinBoldTextView>(R.id.evaluation_industry_ranking_value)?.text =
            data.rankingValue

        findCachedView<TextView>(R.id.evaluation_industry_ranking_key)?.apply {
            setVisibleIf(rankingVisible)
        }
        findCachedView<DinBoldTextView>(R.id.evaluation_industry_ranking_value)?.apply {
            setVisibleIf(rankingVisible)
        }

        // MarkerView's refreshContent measures and lays out the view, so it must run after the
        // texts change for width to fit them.
        super.refreshContent(e, highlight)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // Starts from getOffset's 8 dp, which is kept when posX is exactly half of
        // chartView.right.
        this.renderOffset.x = this.offset.x
        // 点位于图表右半边时标记显示在左侧，左半边时显示在右侧
        if (posX > chartView.right / 2) {
            // Moves left by the marker's width plus an 8 dp gap.
            this.renderOffset.x = (-this.width - 8.dp2px()).toFloat()
        } else if (posX < chartView.right / 2) {
            this.renderOffset.x = 8.dp2px().toFloat()
        }
        // Drawing adds posY back, so the marker's top lands at viewPortHandler.I() whatever the
        // touched y.
        this.renderOffset.y = -posY + chartView.viewPortHandler.I()
        return this.renderOffset
    }

    fun setData(list: List<ProfitabilityMarkBean>, rankingVisible: Boolean) {
        this.dataList = list
        this.rankingVisible = rankingVisible
    }

    override fun getOffset(): MPPointF {
        // Places the marker 8 dp to the right and a full height up, so its bottom edge meets the
        // point.
        return MPPointF(8.dp2px().toFloat(), -this.height.toFloat())
    }

    private fun <T : View?> findCachedView(viewId: Int): T? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var cachedView: View? = viewCache?.get(viewId)
        // A null result is stored but reads back as null, so a missing id is looked up again on
        // every call.
        if (cachedView == null) {
            cachedView = findViewById(viewId)
            viewCache?.put(viewId, cachedView)
        }
        return cachedView as T?
    }
}
