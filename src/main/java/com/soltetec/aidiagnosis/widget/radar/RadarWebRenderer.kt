/*
 * Replaces the radar's web drawing with three layers in a fixed order: a filled polygon slightly
 * larger than the outer ring, dashed spokes from the center, and two solid rings at a middle level
 * and at the outer level. drawWeb sets mWebPaint's style, color and path effect before each layer,
 * so the helpers draw with whatever paint state was set last. The point objects p1out and p2out
 * are reused across the fill and both rings.
 */
package com.soltetec.aidiagnosis.widget.radar

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.renderer.RadarChartRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.soltetec.aidiagnosis.R
import com.soltetec.newstar.base.format.DensityUtils

class RadarWebRenderer(chart: RadarChart?, animator: ChartAnimator?, viewPortHandler: ViewPortHandler?) : RadarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * The path is reused for each fill and reset at the start of it.
     */
    private val webPath = Path()

    override fun drawWeb(c: Canvas?) {
        val sliceangle = mChart.getSliceAngle()

        val factor = mChart.getFactor()
        val rotationangle = mChart.getRotationAngle()
        val center = mChart.getCenterOffsets()

        val yAxis = mChart.getYAxis()
        // The y-axis needs at least one entry, since the last one sets the outer radius.
        val labelCount = yAxis.mEntryCount

        mWebPaint.setStyle(Paint.Style.FILL)
        mWebPaint.setColor(ContextCompat.getColor(mChart.getContext(), R.color.color_FFF2ED))
        // The fill reaches 4 dp beyond the outer ring, so that ring sits inside the colored area.
        var lastYRadius = (yAxis.mEntries[labelCount - 1] - mChart.getYChartMin()) * factor + DensityUtils.dpToPx(4f)
        var p1out = MPPointF.getInstance(0f, 0f)
        var p2out = MPPointF.getInstance(0f, 0f)
        drawWebPolygon(lastYRadius, center, sliceangle, rotationangle, p1out, p2out, c)


        mWebPaint.setStyle(Paint.Style.STROKE)
        mWebPaint.setStrokeWidth(mChart.getWebLineWidth())
        mWebPaint.setColor(mChart.getWebColor())
        mWebPaint.setAlpha(mChart.getWebAlpha())
        // Spokes are dashed, 4 px on and 4 px off.
        mWebPaint.setPathEffect(DashPathEffect(floatArrayOf(4f, 4f), 0f))
        // With a skip count of 1, xIncrements is 2 and only every second spoke is drawn.
        val xIncrements = 1 + mChart.getSkipWebLineCount()
        val maxEntryCount = (mChart.getData() as RadarData).getMaxEntryCountSet()!!.getEntryCount()

        val p = MPPointF.getInstance(0f, 0f)
        drawSpokes(maxEntryCount, center, factor, sliceangle, rotationangle, p, c, xIncrements)
        MPPointF.recycleInstance(p)

        mWebPaint.setStyle(Paint.Style.STROKE)
        mWebPaint.setStrokeWidth(mChart.getWebLineWidthInner())
        mWebPaint.setColor(mChart.getWebColorInner())
        mWebPaint.setAlpha(mChart.getWebAlpha())
        // A bare PathEffect clears the dash, so the rings are drawn solid.
        mWebPaint.setPathEffect(PathEffect())

        // For an odd count, such as entries 0, 25, 50, 75, 100, this picks the middle entry,
        // giving 50 × factor. For an even count, such as 0, 20, 40, 60, it takes the midpoint
        // between indices 2 and 1: 40f − (40f − 20f)/2 = 30 × factor.
        var innerRadius = if (labelCount % 2 == 0) (yAxis.mEntries[labelCount / 2] - mChart.getYChartMin()) * factor - ((yAxis.mEntries[labelCount / 2] - mChart.getYChartMin()) * factor - (yAxis.mEntries[labelCount / 2 - 1] - mChart.getYChartMin()) * factor) / 2 else (yAxis.mEntries[labelCount / 2] - mChart.getYChartMin()) * factor
        drawLevelEdges(innerRadius, center, sliceangle, rotationangle, p1out, p2out, c)
        // The outer ring uses the exact last-entry radius, without the fill's padding.
        lastYRadius = (yAxis.mEntries[labelCount - 1] - mChart.getYChartMin()) * factor
        drawLevelEdges(lastYRadius, center, sliceangle, rotationangle, p1out, p2out, c)

        MPPointF.recycleInstance(p1out)
        MPPointF.recycleInstance(p2out)
    }

    /**
     * 画边界
     */
    private fun drawLevelEdges(radius: Float, center: MPPointF, sliceangle: Float, rotationangle: Float, p1out: MPPointF, p2out: MPPointF, c: Canvas?) {
        val count = (mChart.getData() as RadarData).getEntryCount()
        for (j in 0..count - 1) {
            // Each step joins vertex j to vertex j + 1; the last angle equals the first plus 360°,
            // which closes the ring.
            Utils.getPosition(center, radius, sliceangle * j + rotationangle, p1out)
            Utils.getPosition(center, radius, sliceangle * (j + 1) + rotationangle, p2out)
            c!!.drawLine(p1out.x, p1out.y, p2out.x, p2out.y, mWebPaint)
        }
    }

    /**
     * 填充多边形背景
     */
    private fun drawWebPolygon(radius: Float, center: MPPointF, sliceangle: Float, rotationangle: Float, p1out: MPPointF, p2out: MPPointF, c: Canvas?) {
        val count = (mChart.getData() as RadarData).getEntryCount()
        webPath.reset()
        for (j in 0..count - 1) {
            Utils.getPosition(center, radius, sliceangle * j + rotationangle, p1out)
            Utils.getPosition(center, radius, sliceangle * (j + 1) + rotationangle, p2out)
            // The path starts at the first vertex only; later steps extend it.
            if (j == 0) webPath.moveTo(p1out.x, p1out.y)
            webPath.lineTo(p2out.x, p2out.y)
            // Each step paints the partial path, and the final step covers the whole polygon.
            c?.drawPath(webPath, mWebPaint)
        }
    }

    /**
     * 画中心到各顶点的连线
     */
    private fun drawSpokes(count: Int, center: MPPointF, factor: Float, sliceangle: Float, rotationangle: Float, p: MPPointF, c: Canvas?, xIncrements: Int) {
        for (i in 0..count - 1 step xIncrements) {
            // Spokes end at the full range radius, the same outer edge the axis labels use.
            Utils.getPosition(center, mChart.getYRange() * factor, sliceangle * i + rotationangle, p)
            c?.drawLine(center.x, center.y, p.x, p.y, mWebPaint)
        }
    }
}
