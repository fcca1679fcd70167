/*
 * Draws a fixed placeholder chart: sample dates along the bottom, sample percentages down the
 * left, five dashed grid lines and an optional centred hint message. onSizeChanged lays out three
 * rects from label sizes measured once at construction. onDraw does nothing until those rects
 * exist, then clips to each rect in turn and draws into it. setShowDesc turns the hint on or off
 * and asks for a redraw.
 */
package com.soltetec.newstar.module.trendtrack.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.utils.Utils
import com.soltetec.android.kotlin.ext.dp2px
import kotlin.math.max

/**
 * Placeholder chart frame with sample axis labels, dashed grid lines and a "calculating" hint.
 */
class NoChartDataView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Set together in onSizeChanged; onDraw returns early only while all three are null, and
     * otherwise dereferences each one with !!.
     */
    private var yAxisRect: RectF? = null
    private var xAxisRect: RectF? = null
    private var plotRect: RectF? = null
    private val typeface: Typeface by lazy { Typeface.DEFAULT }

    private val labelPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF888888")
        textSize = 10.dp2px().toFloat()
        typeface = this@NoChartDataView.typeface
    }

    private val axisPaint: Paint = Paint().apply {
        color = Color.parseColor("#FF999999")
        strokeWidth = 1.dp2px().toFloat()
    }

    private val gridPaint: Paint = Paint().apply {
        color = Color.parseColor("#FFEEEEEE")
        strokeWidth = 1.dp2px().toFloat()
        pathEffect = DashPathEffect(floatArrayOf(6f, 6f), 0f)
    }

    /**
     * Measured once from sample strings with 3 dp padding; xLabelOffset is both the height of the
     * bottom band and the label baseline offset inside it.
     */
    private val xLabelOffset = (Utils.calcTextHeight(labelPaint, "2020-01-01") + Utils.convertDpToPixel(3f))
    private val xLabelWidth = (Utils.calcTextWidth(labelPaint, "2020-01-01") + Utils.convertDpToPixel(3f))
    /**
     * Sized from "-25%", the widest of the five y labels, so the left column fits each of them.
     */
    private val yLabelWidth = (Utils.calcTextWidth(labelPaint, "-25%") + Utils.convertDpToPixel(3f))

    /**
     * Measured once so onDraw can centre the hint without measuring it on every frame.
     */
    private val messageWidth = Utils.calcTextWidth(labelPaint, "正在计算中，稍等片刻")
    private val messageHeight = Utils.calcTextHeight(labelPaint, "正在计算中，稍等片刻")

    /**
     * Defaults to true, so the hint is shown until setShowDesc(false) is called.
     */
    private var showDesc: Boolean = true

    override fun onDraw(canvas: Canvas) {
        if (xAxisRect == null && yAxisRect == null && plotRect == null) {
            return
        }

        // Each block saves, clips to one rect and restores to the saved count, so one clip does
        // not carry into the next block.
        canvas.save().also { saved ->
            val rect = xAxisRect!!
            canvas.clipRect(rect)
            // Dashed line along the top of the x band, which is also the bottom edge of the plot.
            canvas.drawLine(rect.left, rect.top, rect.right, rect.top, gridPaint)
            val firstText = "2020-01-01"
            val middleText = "2020-01-05"
            val lastText = "2020-01-09"
            val textTop = rect.top + xLabelOffset
            canvas.drawText(firstText, rect.left, textTop, labelPaint)
            // The middle label is centred on the sample width and the last is right-aligned by
            // subtracting that width, padding included.
            canvas.drawText(middleText, rect.centerX() - xLabelWidth / 2, textTop, labelPaint)
            canvas.drawText(lastText, rect.right - xLabelWidth, textTop, labelPaint)
            canvas.restoreToCount(saved)
        }

        canvas.save().also { saved ->
            val rect = yAxisRect!!
            canvas.clipRect(rect)
            val plotHeight = plotRect!!.bottom - plotRect!!.top
            // Five labels need four equal gaps over the plot height minus one band height. For
            // example, h = 240 and xLabelOffset = 20 give a plot of 220 and gaps of (220 - 20) / 4
            // = 50.
            val segmentHeight = (plotHeight - xAxisRect!!.height()) / 4
            // The "-25%" baseline sits half an offset below the x band top, less 2 dp, so the text
            // sits roughly centred on the bottom grid line.
            val textBaseline = rect.bottom - xAxisRect!!.height() + xLabelOffset / 2 - Utils.convertDpToPixel(2f)
            // Each label is right-aligned to the column edge, which is 2 dp past the plot's left
            // side, and sits one gap higher than the label below it.
            canvas.drawText("75%", rect.right - Utils.calcTextWidth(labelPaint, "75%"), textBaseline - segmentHeight * 4, labelPaint)
            canvas.drawText("50%", rect.right - Utils.calcTextWidth(labelPaint, "50%"), textBaseline - segmentHeight * 3, labelPaint)
            canvas.drawText("25%", rect.right - Utils.calcTextWidth(labelPaint, "25%"), textBaseline - segmentHeight * 2, labelPaint)
            canvas.drawText("0%", rect.right - Utils.calcTextWidth(labelPaint, "0%"), textBaseline - segmentHeight, labelPaint)
            canvas.drawText("-25%", rect.right - Utils.calcTextWidth(labelPaint, "-25%"), textBaseline, labelPaint)
            canvas.restoreToCount(saved)
        }

        canvas.save().also { saved ->
            val rect = plotRect!!
            canvas.clipRect(rect)
            // Same y as the top of the x band, which keeps the lowest grid line level with the
            // "-25%" label.
            val baseline = yAxisRect!!.bottom - xAxisRect!!.height()
            canvas.drawLine(rect.left, baseline, rect.right, baseline, gridPaint)
            val plotHeight = rect.bottom - rect.top
            // Uses the same formula as the y labels, so the grid lines and labels stay aligned.
            val segmentHeight = (plotHeight - xAxisRect!!.height()) / 4
            canvas.drawLine(rect.left, baseline - segmentHeight, rect.right, baseline - segmentHeight, gridPaint)
            canvas.drawLine(rect.left, baseline - segmentHeight * 2, rect.right, baseline - segmentHeight * 2, gridPaint)
            canvas.drawLine(rect.left, baseline - segmentHeight * 3, rect.right, baseline - segmentHeight * 3, gridPaint)
            canvas.drawLine(rect.left, baseline - segmentHeight * 4, rect.right, baseline - segmentHeight * 4, gridPaint)
            if (showDesc) {
                // Adding half the text height to centerY puts the baseline so the text roughly
                // centres vertically in the plot.
                canvas.drawText("正在计算中，稍等片刻", rect.centerX() - messageWidth / 2, rect.centerY() + messageHeight / 2, labelPaint)
            }
            canvas.restoreToCount(saved)
        }
    }

    /**
     * Asks for 50 dp each way; resolveSize keeps an exact spec, caps the size at an at-most spec,
     * and the result is never below the suggested minimum.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = 50.dp2px()
        val height = 50.dp2px()
        val size = resolveSize(width, widthMeasureSpec)
        val size1 = resolveSize(height, heightMeasureSpec)
        setMeasuredDimension(max(suggestedMinimumWidth, size), max(suggestedMinimumHeight, size1))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Bottom band, xLabelOffset tall, running from the right edge of the label column to the
        // view's right edge.
        xAxisRect = RectF(
            yLabelWidth,
            h - xLabelOffset,
            w.toFloat(), h.toFloat()
        )

        // Extends past the plot's left edge by Utils.convertDpToPixel(2f).
        yAxisRect = RectF(
            0f, 0f,
            yLabelWidth + Utils.convertDpToPixel(2f),
            h.toFloat()
        )

        // The plot fills everything above the x band and right of the label column.
        plotRect = RectF(
            yLabelWidth,
            0f,
            w.toFloat(),
            h - xLabelOffset
        )
    }

    fun setShowDesc(showDesc: Boolean) {
        this.showDesc = showDesc
        invalidate()
    }
}
