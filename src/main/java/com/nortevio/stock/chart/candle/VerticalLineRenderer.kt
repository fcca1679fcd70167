/*
 * Adds one vertical line on top of what the base renderer r draws in p. The line is shown only
 * after setVisible(true) and takes its colour from setLineColor, while its width stays 0.5 dp.
 * Each draw saves the canvas, clips to the rectangle from a_4.o() grown by the stroke width,
 * strokes a path at the x from c_4.h(0f, 0f) between a_4.j() and a_4.f(), and then restores the
 * canvas. The path, rectangle and paint are created once and reused on every draw.
 */
package com.nortevio.stock.chart.candle

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.f.r
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.g.k_2

/**
 * 召唤线的具体实现逻辑
 */
class VerticalLineRenderer(
        viewPortHandler: k_2?,
        axis: XAxis?,
        transformer: com.github.mikephil.charting.g.h_2?
) : r(viewPortHandler, axis, transformer) {

    /**
     * 召唤线是否显示
     */
    private var visible: Boolean? = false

    /**
     * 召唤线的颜色
     */
    private var lineColor: Int? = Color.BLACK

    /**
     * 召唤线的宽度
     */
    private var lineWidth: Float? = 0.5f

    /**
     * 获取宽度的px值
     */
    private fun getLineWidthPx(): Float {
        // Converts on each call, e.g. 0.5 dp at density 2 gives 1 px.
        return Utils.convertDpToPixel(lineWidth!!)
    }

    /**
     * Reset before each use, so one instance serves every frame.
     */
    private val linePath by lazy {
        Path()
    }

    private val clipRect by lazy {
        RectF()
    }

    private val linePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = Utils.convertDpToPixel(10f)
            color = Color.GRAY
            strokeWidth = 1f
            style = Paint.Style.STROKE
        }
    }

    /**
     * 绘制召唤线
     */
    private fun drawVerticalLine(canvas: Canvas) {
        val count = canvas.save()
        // Reusing the lazy rectangle avoids allocating during drawing.
        clipRect.set(a_4.o())
        // A negative inset grows the clip, e.g. by 1 px above and below, so a stroke on the top or
        // bottom edge is not cut off.
        clipRect.inset(0f, -getLineWidthPx())
        canvas.clipRect(clipRect)
        val pointValuePosition = c_4.h(0f, 0f)
        // Throws if setLineColor was given null.
        linePaint.color = lineColor!!
        linePaint.strokeWidth = getLineWidthPx()
        linePath.reset()
        // Both points share one x, which keeps the line vertical.
        linePath.moveTo(pointValuePosition.d.toFloat(), a_4.j())
        linePath.lineTo(pointValuePosition.d.toFloat(), a_4.f())
        canvas.drawPath(linePath, linePaint)
        // Restores to the saved count, which also undoes the clip for later drawing.
        canvas.restoreToCount(count)

    }

    fun setVisible(visible: Boolean?) {
        this.visible = visible
    }

    fun setLineColor(color: Int?) {
        this.lineColor = color
    }

    /**
     * The base drawing comes first, so the line sits above it; a null visible throws here.
     */
    override fun p(c: Canvas) {
        super.p(c)
        if (visible!!) {
            drawVerticalLine(c)
        }
    }
}
