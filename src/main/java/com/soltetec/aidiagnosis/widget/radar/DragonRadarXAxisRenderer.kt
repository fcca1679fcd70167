/*
 * Draws the radar's axis labels as two lines: a category name from firstLabels, and under it the
 * matching entry value or a dash placeholder. renderAxisLabels places one anchor per axis just
 * outside the web and hands each anchor to drawLabelWithValue. Both lines are shifted up by
 * labelOffset.
 */
package com.soltetec.aidiagnosis.widget.radar

import android.graphics.Canvas
import android.graphics.Rect
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.renderer.XAxisRendererRadarChart
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.intDp2px

class DragonRadarXAxisRenderer(viewPortHandler: ViewPortHandler?, xAxis: XAxis?, private val radarChart: RadarChart, private val firstLabels: List<String>, private val labelOffset: Float) : XAxisRendererRadarChart(viewPortHandler, xAxis, radarChart) {

    override fun renderAxisLabels(c: Canvas?) {
        if (!mXAxis.isEnabled()) return
        if (!mXAxis.isDrawLabelsEnabled()) return
        val labelRotationAngleDegrees = mXAxis.getLabelRotationAngle()
        val labelPoint = MPPointF.getInstance(0.5f, 0.25f)
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface())
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize())
        mAxisLabelPaint.setColor(mXAxis.getTextColor())
        val sliceangle = radarChart.getSliceAngle()
        val factor = radarChart.getFactor()
        val center = radarChart.getCenterOffsets()
        val pOut = MPPointF.getInstance(0F, 0F)
        // Values come from the first data set only, so at least one set must exist.
        val dataSet = (radarChart.getData() as RadarData).getDataSets()!![0] as RadarDataSet
        // The axis count comes from the largest set, so the first set and firstLabels need an item
        // for each index.
        val maxEntryCount = (radarChart.getData() as RadarData).getMaxEntryCountSet()!!.getEntryCount()
        for (i in 0..maxEntryCount - 1) {
            val label = mXAxis.getValueFormatter().a(i.toFloat(), mXAxis)
            // With 5 axes, a 72° slice and a 270° rotation, i = 1 gives (72 + 270) % 360 = 342°.
            val angle = (sliceangle * i + radarChart.getRotationAngle()) % 360
            // The radius is the outer web edge plus half the rotated label width, which keeps the
            // label clear of the web.
            Utils.getPosition(center, factor * radarChart.getYRange() + mXAxis.mLabelRotatedWidth / 2f, angle, pOut)
            drawLabelWithValue(dataSet.getValues()?.get(i), i, c, label, pOut.x, pOut.y - mXAxis.mLabelRotatedHeight / 2f, labelPoint, labelRotationAngleDegrees)
        }
        // center and the two created points come from MPPointF's pool and go back to it here.
        MPPointF.recycleInstance(center)
        MPPointF.recycleInstance(pOut)
        MPPointF.recycleInstance(labelPoint)
    }

    private fun drawLabelWithValue(entry: RadarEntry?, index: Int, c: Canvas?, label: String?, xTextPosition: Float, yTextPosition: Float,
                                   labelPoint: MPPointF, labelRotationAngleDegrees: Float) {
        // The name comes from firstLabels by index, not from the formatter's label, which only
        // sizes the gap below.
        super.drawLabel(c, firstLabels[index], xTextPosition, yTextPosition - labelOffset.dp2px(), labelPoint, labelRotationAngleDegrees)

        // 在标签下方绘制对应的数值
        if (label != null) {
            // The value shows only when the entry's data equals 2, cut to an integer, so 73.8
            // gives "73"; otherwise "- -".
            val entryValue = if (entry != null && entry.getData() == 2) entry.value.toInt().toString() else "- -"
            val bounds = Rect()
            mAxisLabelPaint.getTextBounds(label, 0, label.length, bounds)
            // The value sits below the anchor by the label's measured height plus 5 dp, with the
            // same offset shift.
            Utils.drawXAxisValue(c, entryValue, xTextPosition, yTextPosition + bounds.height() + intDp2px(5) - labelOffset.dp2px(), mAxisLabelPaint, labelPoint, labelRotationAngleDegrees)
        }
    }

}
