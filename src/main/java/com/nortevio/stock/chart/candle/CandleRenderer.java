/*
 * Extends the chart library's candle renderer only to hold a CandlePainter. Drawing is inherited
 * unchanged, and the painter is just stored and returned.
 */
package com.nortevio.stock.chart.candle;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.f.CandleStickChartRenderer;
import com.github.mikephil.charting.g.ViewPortHandler;
import com.nortevio.stock.chart.candle.part.CandlePainter;

/**
 * The candle renderer of CandleTrackingRenderer, carrying the CandlePainter that paints extra
 * parts on the candles.
 */
public class CandleRenderer extends CandleStickChartRenderer {

    /**
     * Null until setCandlePainter is called.
     */
    private CandlePainter candlePainter;

    public CandleRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setCandlePainter(CandlePainter candlePainter) {
        this.candlePainter = candlePainter;
    }

    public CandlePainter getCandlePainter() {
        return candlePainter;
    }
}
