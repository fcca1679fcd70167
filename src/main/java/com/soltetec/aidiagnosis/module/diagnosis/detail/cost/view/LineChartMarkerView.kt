/*
 * Marker popup for a LineChart. When a point is highlighted, it fills a title and three rows (top,
 * middle, bottom) from the MarkerViewBean at the entry's x index. setData must supply the list
 * first; otherwise every highlight exits early. Data set 0 fills the top row, 1 the middle and 2
 * the bottom. getOffsetForDrawingAtPoint places the popup on the side of the point facing the
 * chart centre. Child views are looked up through findCachedView, which stores findViewById
 * results by id.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.marker.MarkerViewBean
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.newstar.base.support.widget.DinBoldTextView

@SuppressLint("ViewConstructor")
class LineChartMarkerView(context: Context?, layoutResource: Int) :
    MarkerView(context, layoutResource) {

    companion object {
        private val TAG: String = LineChartMarkerView::class.java.simpleName
    }

    private val reusablePoint = MPPointF()
    private var legendItems: List<MarkerViewBean>? = null
    private var viewCache: HashMap<Int, View?>? = null


    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        // The float x is truncated to an index, so 2.7 becomes 2. A null entry maps to 0.
        val x = entry?.x?.toInt() ?: 0
        // This returns before super.refreshContent, so the marker keeps its earlier contents.
        if (x < 0 || x >= (legendItems?.size ?: 0)) {
            return
        }
        if (chartView is LineChart) {
            val lineData = (chartView as LineChart).lineData
            // Only data sets that are present fill a row. With two sets, the bottom row keeps old
            // values. Indexes above 2 are ignored.
            lineData.dataSets.forEachIndexed { index, iLineDataSet ->
                if (iLineDataSet is LineDataSet) {
                    // The bounds check above makes this index valid.
                    val t: MarkerViewBean? = legendItems?.get(x)
                    (findCachedView(R.id.tv_quarterly) as TextView).text = t?.title
                    when (index) {
                        2 -> {
                            // The colour fields are resource ids. A null leaves the previous mark
                            // colour.
                            t?.colorBottom?.let {
                                (findCachedView(R.id.legend_bottom) as LegendView).setLegendColor(it)
                            }
                            (findCachedView(R.id.tv_bottom_intro) as TextView).text =
                                t?.bottomRate
                            (findCachedView(R.id.tv_bottom) as DinBoldTextView).text = t?.bottomTitle
                        }
                        0 -> {
                            t?.colorTop?.let {
                                (findCachedView(R.id.legend_top) as LegendView).setLegendColor(it)
                            }
                            (findCachedView(R.id.tv_top_intro) as TextView).text = t?.topRate
                            (findCachedView(R.id.tv_top) as DinBoldTextView).text = t?.topTitle
                        }
                        1 -> {
                            t?.colorMid?.let {
                                (findCachedView(R.id.legend_middle) as LegendView).setLegendColor(it)
                            }
                            (findCachedView(R.id.tv_middle_intro) as TextView).text = t?.middleRate
                            (findCachedView(R.id.tv_middle) as DinBoldTextView).text = t?.middleTitle
                        }
                    }
                }
            }
        }
        super.refreshContent(entry, highlight)
    }

    /**
     * The default offset shifts the marker 8dp right, and minus its height places it above the
     * point.
     */
    override fun getOffset(): MPPointF = MPPointF(8.dpToPx().toFloat(), (-height).toFloat())

    // Shows the marker on the side of the point facing the chart's horizontal centre
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // The default x is kept only when posX equals exactly half of chartView.right.
        reusablePoint.x = offset.x
        when {
            posX > chartView.right / 2 -> {
                // With right = 1000 and posX = 700, the popup is drawn width + 8dp to the left of
                // the point.
                reusablePoint.x = (-width - 8.dpToPx()).toFloat()
            }
            posX < chartView.right / 2 -> {
                reusablePoint.x = 8.dpToPx().toFloat()
            }
        }
        // Drawing happens at posY plus this offset, so the marker's top lands at
        // viewPortHandler.I() whatever the point's height.
        reusablePoint.y = -posY + chartView.viewPortHandler.I()
        // The same instance is returned every time, and each call overwrites it.
        return reusablePoint
    }

    fun setData(data: List<MarkerViewBean>) {
        // The list is kept as given; its positions must match the entries' x values.
        legendItems = data
    }

    fun hideBottomLayout() {
        (findCachedView(R.id.ll_marker_bottom) as LinearLayout).setGone()
    }

    /**
     * The nullable cast means a layout without legend_middle is skipped.
     */
    fun setMiddleLegendSquare() {
        (findCachedView(R.id.legend_middle) as LegendView?)?.setIsCircle(false)
    }

    fun findCachedView(id: Int): View? {
        var view: View?
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null result is stored but still counts as a miss, so absent ids are searched again on
        // each call.
        view = viewCache!![id]
        return if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
            view
        } else {
            view
        }
    }

}
