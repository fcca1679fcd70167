/*
 * Fills a bar-chart popup with a report year plus estimated and actual amounts from the
 * OperatingReenueModel at the entry's x index, then places it beside the bar on the side facing
 * the chart's centre. setData supplies the list, and views are found once and cached by id.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.marker

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.sina.ggt.httpprovider.data.diagnosis.OperatingReenueModel

@SuppressLint("ViewConstructor")
class ReportBarChartMarkerView(context: Context?, layoutResource: Int) :
    MarkerView(context, layoutResource) {

    private val offsetBuffer = MPPointF()
    /**
     * Item i must match the bar at x = i.
     */
    private var reportData: List<OperatingReenueModel>? = null
    private var viewCache: HashMap<Int, View>? = null

    /**
     * A missing amount reads as not disclosed rather than 0; any other value is abbreviated and
     * given the yuan suffix.
     */
    private fun formatAmount(value: Double?): String {
        if (value == null) {
            return "未披露"
        }
        val formatted = NumberFormatUtil.formatAbbreviated(value)
        return "${formatted}元"
    }

    @SuppressLint("SetTextI18n")
    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        entry ?: return
        if (chartView is BarChart) {
            val data = reportData?.get(entry.x.toInt())
            data?.let {
                (getCachedView(R.id.tv_year) as TextView).text = "${it.forecastYear}年"
                (getCachedView(R.id.tv_estimate_value) as DinBoldTextView).text = formatAmount(it.predictiveValue?.toDouble())
                (getCachedView(R.id.tv_actual_value) as DinBoldTextView).text = formatAmount(it.actualValue?.toDouble())
            }
        }
        // Runs even for a missing row so the base class re-measures the popup.
        super.refreshContent(entry, highlight)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        offsetBuffer.x = offset.x

        //点位于图表右半边时标记显示在左侧，位于左半边时显示在右侧
        if (posX > (chartView.right / 2).toFloat()) {
            // The split is at half of chartView.right, which includes the chart's left position,
            // and the popup keeps a 32dp gap from the point.
            offsetBuffer.x = -width.toFloat() - 32.dpToPx()
        } else if (posX < (chartView.right / 2).toFloat()) {
            offsetBuffer.x = 32.dpToPx().toFloat()
        }

        //y轴坐标向上调整高度
        offsetBuffer.y = -posY + chartView.viewPortHandler.I()
        // posY cancels out, leaving the popup's vertical position to the viewport value alone.
        return offsetBuffer
    }

    override fun getOffset(): MPPointF {
        return MPPointF(8.dpToPx().toFloat(), -height.toFloat())
    }

    fun setData(data: List<OperatingReenueModel>) {
        reportData = data
    }

    private fun getCachedView(@IdRes id: Int): View? {
        // Same cache as the line marker: created on demand, with null results looked up again.
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        val cached = cache[id]
        if (cached != null) return cached

        val view = findViewById<View>(id)
        cache[id] = view
        return view
    }
}
