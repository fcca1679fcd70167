/*
 * Draws the outer labels of a radar chart as two stacked lines: a caption from firstLabels, raised
 * by labelOffset, and below it the entry's value or a dash placeholder. The override n walks the
 * entries of the chart's largest data set, computes each spoke's angle and a point just beyond the
 * web, and passes that point to drawLabelWithValue. Values come only from the first data set, at
 * the spoke's index.
 */
package com.soltetec.aidiagnosis.widget.radar

import android.graphics.Canvas
import android.graphics.Rect

import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.f.t
import com.github.mikephil.charting.g.e_2
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.g.k_2
import com.soltetec.android.kotlin.ext.dp2px

class RadarXAxisRenderer(viewPortHandler: k_2?, xAxis: XAxis?, private val radarChart: RadarChart, private val firstLabels: List<String>, private val labelOffset: Float) :
    t(viewPortHandler, xAxis, radarChart) {

    override fun n(c: Canvas?) {
        if (!h.f()) {
            return
        }

        if (!h.M()) {
            return
        }

        val labelRotationAngleDegrees = h.r0().toFloat()
        val drawLabelAnchor = e_2.c(0.5f, 0.25f)

        e.typeface = h.c()
        e.textSize = h.b()
        e.color = h.a()

        val sliceangle = radarChart.sliceAngle

        // calculate the factor that is needed for transforming the value to
        // pixels
        val factor = radarChart.factor * 1.1f

        val center = radarChart.centerOffsets
        val pOut = e_2.c(.0f, .0f)

        val data = radarChart.data as RadarData

        val dataSet = data.dataSets[0] as RadarDataSet

        for (i in 0 until radarChart.data.maxEntryCountSet.entryCount) {

            val label = h.G().a(i.toFloat(), h)

            // Example: five entries give a slice angle of 72; with rotation 270, spoke 2 sits at
            // (144 + 270) % 360 = 54 degrees.
            val angle = (sliceangle * i + radarChart.rotationAngle) % 360f

            // The radius is yRange times the factor enlarged by 10%, plus half the rotated label
            // width, so the text clears the outer web.
            Utils.getPosition(
                center, radarChart.yRange * factor + h.mLabelRotatedWidth / 2f, angle,
                pOut
            )

            drawLabelWithValue(dataSet.getValues()?.get(i), i, c, label, pOut.e, pOut.f - h.S / 2f, drawLabelAnchor,
                labelRotationAngleDegrees)
        }

        e_2.g(center)
        e_2.g(pOut)
        e_2.g(drawLabelAnchor)
    }

    private fun drawLabelWithValue(
        entry: RadarEntry?,
        index: Int,
        c: Canvas?,
        label: String?,
        x: Float,
        y: Float,
        anchor: e_2,
        angle: Float
    ) {
        // The caption is drawn before the null check, so it appears even when no label text
        // exists.
        super.g(c, firstLabels[index], x, y - labelOffset.dp2px(), anchor, angle)
        if (label == null) return
        // Only an entry whose data equals the Int 2 shows its value, and toInt truncates it, so
        // 87.9 prints 87.
        val curLabel = if (entry?.data == 2) {
            entry.value.toInt().toString()
        } else {
            "- -"
        }
        // The value line drops by the label's text height plus 5 dp, measured from the raised
        // caption position.
        val labelBounds = Rect()
        e.getTextBounds(label, 0, label.length, labelBounds)
        Utils.drawXAxisValue(
            c, curLabel, x, y + labelBounds.height() + 5.dp2px() - dp2px(
                labelOffset
            ), e, anchor, angle
        )
    }
}
