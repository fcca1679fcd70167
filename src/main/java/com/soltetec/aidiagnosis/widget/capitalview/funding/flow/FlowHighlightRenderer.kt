/*
 * Draws line-chart highlights in two layers: for each highlight, a filled dot goes on every
 * highlight-enabled data set at the highlighted x value, and then highlight lines are drawn for
 * the set the highlight belongs to. drawHighlighted loops over the highlights and calls
 * drawHighlights for the dots. All dots share one paint, and its colour is reset for each data
 * set. When a set's follow-motion-event flags are on, the line position is taken from the
 * highlight's touch coordinates while they fall inside the content rect, and becomes NaN
 * otherwise.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.flow

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 高亮渲染器，自定义高亮逻辑，实现辅助线跟随手势运动
 */
class FlowHighlightRenderer constructor(
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Shared by every dot, so any new use must set the colour first; drawHighlights overwrites it
     * for each data set.
     */
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
    }

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val lineData = mChart.lineData
        for (high in indices) {
            val set = lineData.getDataSetByIndex(high.d()) as ILineDataSet
            // This runs before the enabled check below, so dots are drawn on other enabled sets
            // even when this highlight's own set has highlighting turned off.
            drawHighlights(c, lineData, high)
            if (!set.isHighlightEnabled) continue
            val e = set.getEntryForXValue(high.m(), high.o())
            // Entries outside the currently visible x range get neither dots nor lines.
            if (!isInBoundsX(e, set)) continue
            val trans = mChart.getTransformer(set.axisDependency)
            val pix = trans.h(e.x, e.y)
            var ptX = pix.d.toFloat()
            if (set.isXHighlightFollowMotionEvent) {
                ptX = if (high.q(mChart.contentRect)) high.i() - high.g() else Float.NaN
            }
            var ptY = pix.e.toFloat()
            // This receives ptX and the entry's own pixel y, before ptY may be replaced by the
            // touch-following value below.
            high.t(ptX, ptY)
            if (set.isYHighlightFollowMotionEvent) {
                ptY = if (high.r(mChart.contentRect)) high.j() - high.l() else Float.NaN
            }
            drawHighlightLines(c, ptX, ptY, set)
        }
    }

    private fun drawHighlights(canvas: Canvas, lineData: LineData, highlight: Highlight) {
        lineData.dataSets.forEach { set ->
            if (set != null && set.isHighlightEnabled) {
                val e = set.getEntryForXValue(highlight.m(), highlight.o())
                if (isInBoundsX(e, set)) {
                    val trans = mChart.getTransformer(set.axisDependency)
                    val pix = trans.h(e.x, e.y)
                    // The 4 dp radius is truncated to whole pixels; for example, a density of
                    // 2.625 gives 10.5, which becomes 10.
                    val radius = Utils.convertDpToPixel(4f).toInt()
                    highlightPaint.color = set.color
                    canvas.drawCircle(pix.d.toFloat(), pix.e.toFloat(), radius.toFloat(), highlightPaint)
                }
            }
        }
    }

    /**
     * Exposes the renderer's protected chart reference to outside callers.
     */
    fun getChart(): LineDataProvider {
        return mChart
    }
}
