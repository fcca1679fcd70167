/*
 * Shows a popup over a touched line-chart point with the date and three percentage changes (stock,
 * industry, market) taken from the EarningsModel at the entry's x index. The chart calls
 * refreshContent to fill the views, then asks for an offset to place the popup beside the point on
 * the side facing the chart's centre. setData must supply the list first, and views are found once
 * and kept by id.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.marker

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.sina.ggt.httpprovider.data.diagnosis.EarningsModel
import org.jetbrains.anko.textColor

@SuppressLint("ViewConstructor")
class EarningsTrendLineChartMarkerView(context: Context?, layoutResource: Int) :
    MarkerView(context, layoutResource) {

    private val offsetBuffer = MPPointF()
    /**
     * Indexed by the entry's x value, so item i must belong to x = i; while null, the popup keeps
     * its old text.
     */
    private var trendData: List<EarningsModel>? = null
    private var viewCache: HashMap<Int, View>? = null

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        entry ?: return
        if (chartView is LineChart) {
            val data = trendData?.get(entry.x.toInt())
            data?.let {
                (getCachedView(R.id.tv_year) as TextView).text =
                    DateUtils2.convertToDate(it.tradingDay, "yyyyMMdd")

                (getCachedView(R.id.tv_stock_value) as DinBoldTextView).applyTrendColor(it.changePctStTrends)
                (getCachedView(R.id.tv_industry_value) as DinBoldTextView).applyTrendColor(it.changePctInTrends)
                (getCachedView(R.id.tv_market_value) as DinBoldTextView).applyTrendColor(it.changePctHsTrends)


                (getCachedView(R.id.tv_stock_value) as DinBoldTextView).text =
                    "${NumberFormatUtil.formatAbbreviated(it.changePctStTrends.toDouble())}%"
                (getCachedView(R.id.tv_industry_value) as DinBoldTextView).text =
                    "${NumberFormatUtil.formatAbbreviated(it.changePctInTrends.toDouble())}%"
                (getCachedView(R.id.tv_market_value) as DinBoldTextView).text =
                    "${NumberFormatUtil.formatAbbreviated(it.changePctHsTrends.toDouble())}%"
            }
        }
        // Runs even when no row is found, so the base class still re-measures the popup whose
        // width the offset code reads.
        super.refreshContent(entry, highlight)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // This 8dp default from getOffset survives only when posX sits exactly on the chart's
        // centre line.
        offsetBuffer.x = offset.x

        //点位于图表右半边时标记显示在左侧，位于左半边时显示在右侧
        if (posX > (chartView.width / 2).toFloat()) {
            // E.g. on a 1000px-wide chart a tap at x=700 exceeds 500, so the popup's right edge
            // ends 8dp left of the point.
            offsetBuffer.x = -width.toFloat() - 8.dpToPx()
        } else if (posX < (chartView.width / 2).toFloat()) {
            offsetBuffer.x = 8.dpToPx().toFloat()
        }

        //y轴坐标向上调整高度
        offsetBuffer.y = -posY + chartView.viewPortHandler.I()
        // Adding -posY cancels the point's own y, so the popup's height on screen does not follow
        // the touched point.
        return offsetBuffer
    }

    override fun getOffset(): MPPointF {
        return MPPointF(8.dpToPx().toFloat(), -height.toFloat())
    }

    fun setData(data: List<EarningsModel>?) {
        this.trendData = data
    }

    /**
     * Positive values get the rise color, negative the fall color, and exactly zero the unchanged
     * color.
     */
    private fun TextView.applyTrendColor(value: Float) {
        val markerContext = this@EarningsTrendLineChartMarkerView.context
        when {
            value > 0f -> textColor = ContextCompat.getColor(markerContext, R.color.stock_rish)
            value < 0f -> textColor = ContextCompat.getColor(markerContext, R.color.stock_fall)
            else -> textColor = ContextCompat.getColor(markerContext, R.color.stock_stop)
        }
    }

    private fun getCachedView(@IdRes id: Int): View? {
        // The map is made on first use; a null lookup is stored but fails the check below, so it
        // is searched again each time.
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        val cached = cache[id]
        if (cached != null) return cached

        val view = findViewById<View>(id)
        cache[id] = view
        return view
    }
}
