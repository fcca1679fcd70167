/*
 * Contract for painters that each draw one part of a candle entry, sharing a map of cached
 * coordinate arrays keyed by CandlePart.
 */
package com.nortevio.stock.chart.candle.part

import android.graphics.Canvas
import com.github.mikephil.charting.data.CandleEntry
import java.util.HashMap

interface CandlePainter {

    fun isEnabled(): Boolean

    /**
     * 直接就是绘制K线上的某一部分.
     */
    fun drawCandle(e: CandleEntry, c: Canvas, cacheRectMap: HashMap<CandlePart, FloatArray>)

}
