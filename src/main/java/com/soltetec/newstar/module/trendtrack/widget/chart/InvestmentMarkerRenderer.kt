/*
 * Draws a trade marker on each candle whose quote data carries an investment action other than
 * NONE: a dashed vertical line from the candle's shadow up to a point above the viewport, and an
 * icon centred on the candle at that point. isEnabled follows the adapter's trade-label flag.
 * drawCandle reads the body and shadow coordinate buffers for one candle. Icons are decoded once
 * per action index and kept in a lazily created weak map that is reused across calls. The single
 * Paint is recoloured on every draw, so its colour always reflects the last marker drawn.
 */
package com.soltetec.newstar.module.trendtrack.widget.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import com.nortevio.stock.chart.candle.part.CandlePainter
import com.nortevio.stock.chart.candle.part.CandlePart
import com.nortevio.stock.chart.interaction.ChartAction
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.view.KlineChartView
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.utils.Utils
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.R
import java.util.WeakHashMap

/**
 * Description: 蜡烛上的投资标记绘制器
 */
@NBSInstrumented
class InvestmentMarkerRenderer(private val chartView: KlineChartView<*>) : CandlePainter {
    private val linePaint: Paint = Paint().apply {
        this.color = Color.parseColor("#FFFF3A28")
    }
    /**
     * Keyed by the action's index. Entries the weak map drops are simply decoded again on the next
     * draw.
     */
    private var bitmapCache: WeakHashMap<Int, Bitmap>? = null

    /**
     * Requires the chart adapter to be a ChartDataBuilder, or the cast throws.
     */
    override fun isEnabled(): Boolean =
        (chartView.adapter as ChartDataBuilder).isShowTradeLabels()

    override fun drawCandle(
            entry: CandleEntry,
            canvas: Canvas,
            buffersMap: HashMap<CandlePart, FloatArray>
    ) {
        val quoteData = entry.data as QuoteData?
        if (quoteData == null || chartView.viewPortHandler == null || quoteData.investmentPositionType == ChartAction.NONE) {
            return
        }

        if (bitmapCache == null) {
            bitmapCache = WeakHashMap()
        }
        var bitmap: Bitmap? = bitmapCache?.get(quoteData.investmentPositionType.index)
        if (bitmap == null) {
            // Actions outside the five listed map to -1. For those nothing is decoded or cached,
            // so every draw repeats this lookup.
            val bitmapId = when (quoteData.investmentPositionType) {
                ChartAction.OPEN -> R.drawable.ic_chart_tag_open
                ChartAction.INCREASE -> R.drawable.ic_chart_tag_increase
                ChartAction.DECREASE -> R.drawable.ic_chart_tag_decrease
                ChartAction.ADJUST -> R.drawable.ic_chart_tag_adjust
                ChartAction.CLEAR -> R.drawable.ic_chart_tag_clear
                else -> -1
            }
            if (bitmapId != -1) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeResource(chartView.resources, bitmapId)
                bitmapCache?.put(quoteData.investmentPositionType.index, bitmap)
            }
        }

        // A decode that returned null, or a cached bitmap that has since been recycled, skips the
        // marker.
        if (bitmap == null || bitmap.isRecycled) {
            return
        }

        val strokeWidth = Utils.convertDpToPixel(1F)
        val body = buffersMap[CandlePart.BODY]
        val shadow = buffersMap[CandlePart.SHADOW]
        val viewPortHandler = chartView.viewPortHandler
        // The icon's top edge sits 100 px plus the icon height above the value from l(), so the
        // whole icon clears that edge by 100 px.
        val top = viewPortHandler.l() - 100 - bitmap.height
        // Index 5 of the shadow buffer is the line's lower end. Without a shadow buffer the line
        // starts at 1 dp converted to pixels.
        val bottom: Float = shadow?.get(5) ?: strokeWidth
        // Midpoint of the body's x values at indices 0 and 2, plus half a pixel; body edges 10 and
        // 20 give 15.5. A missing body buffer yields 0.5.
        val centerX = ((body?.get(0) ?: 0f) + (body?.get(2) ?: 0f)) / 2 + 0.5f
        // An action without a case here keeps whatever colour the previous marker set.
        when (quoteData.investmentPositionType) {
            ChartAction.OPEN -> linePaint.color = Color.parseColor("#FFFA5252")
            ChartAction.INCREASE -> linePaint.color = Color.parseColor("#FFFF0042")
            ChartAction.DECREASE -> linePaint.color = Color.parseColor("#FF00C0FF")
            ChartAction.ADJUST -> linePaint.color = Color.parseColor("#FFD676FF")
            ChartAction.CLEAR -> linePaint.color = Color.parseColor("#FF00B474")
            else -> {
            }
        }
        // 6 px dashes with 6 px gaps, starting at phase 0.
        linePaint.pathEffect = DashPathEffect(floatArrayOf(6f, 6f), 0f)
        canvas.drawLine(centerX, bottom, centerX, top.toFloat(), linePaint)

        // 居中
        val left2: Float = centerX - bitmap.width / 2F
        // Drawn after the line so the icon covers the line's upper end; left2 shifts it left by
        // half its width to centre it on centerX.
        canvas.drawBitmap(bitmap, left2, top.toFloat(), null)
    }

}
