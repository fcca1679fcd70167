package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.StockCloudColors

/**
 * Legend under the stock cloud: the tile colours from the largest drop (left) to the largest rise
 * (right), with the bottom and top of the range the tiles were coloured with at the two ends.
 * sortType 0 shows the range as percent change, 1 as net inflow amounts.
 */
class StockCloudBottomView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var top = 0.0
    private var bottom = 0.0
    private var sortType = 0
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF666666")
        textSize = 11f * context.resources.displayMetrics.density
    }

    fun updateRange(top: Double, bottom: Double, sortType: Int) {
        this.top = top
        this.bottom = bottom
        this.sortType = sortType
        invalidate()
    }

    private fun label(value: Double): String =
            if (sortType == 0) StockCloudNumberFormatter.formatPercent(value) + "%" else StockCloudNumberFormatter.formatAmount(value)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = label(bottom)
        val right = label(top)
        val gap = text.textSize / 2
        val barLeft = text.measureText(left) + gap
        val barRight = width - text.measureText(right) - gap
        val baseline = (height - text.descent() - text.ascent()) / 2
        canvas.drawText(left, 0f, baseline, text)
        canvas.drawText(right, barRight + gap, baseline, text)
        val colors = StockCloudColors.colors.reversed()
        val cell = (barRight - barLeft) / colors.size
        val barTop = height / 4f
        for (i in colors.indices) {
            fill.color = Color.parseColor(colors[i])
            canvas.drawRect(barLeft + i * cell, barTop, barLeft + (i + 1) * cell, height - barTop, fill)
        }
    }
}
