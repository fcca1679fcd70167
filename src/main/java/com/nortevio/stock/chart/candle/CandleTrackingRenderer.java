/*
 * Rebuilds the combined chart's sub-renderer list in the chart's draw order. Bar, bubble, line and
 * scatter data get library renderers and candle data gets a CandleRenderer, which is also kept so
 * other code can reach it through getCandleRenderer.
 */
package com.nortevio.stock.chart.candle;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.f.BarChartRenderer;
import com.github.mikephil.charting.f.BubbleChartRenderer;
import com.github.mikephil.charting.f.CombinedChartRenderer;
import com.github.mikephil.charting.f.LineChartRenderer;
import com.github.mikephil.charting.f.ScatterChartRenderer;
import com.github.mikephil.charting.g.ViewPortHandler;

public class CandleTrackingRenderer extends CombinedChartRenderer {

    private CandleRenderer candleRenderer;

    public CandleTrackingRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }


    @Override
    public void j() {
        // Clearing first means each rebuild holds one renderer per draw-order entry instead of
        // stacking onto the last build. If mChart.get() returns null, the list is left empty.
        g.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }

        for (CombinedChart.DrawOrder type : chart.getDrawOrder()) {
            switch (type) {
                case BAR:
                    g.add(new BarChartRenderer(chart, b, a_4));
                    break;
                case BUBBLE:
                    g.add(new BubbleChartRenderer(chart, b, a_4));
                    break;
                case LINE:
                    g.add(new LineChartRenderer(chart, b, a_4));
                    break;
                case CANDLE:
                    candleRenderer = new CandleRenderer(chart, b, a_4);
                    this.g.add(candleRenderer);
                    break;
                case SCATTER:
                    g.add(new ScatterChartRenderer(chart, b, a_4));
                    break;
            }
        }
    }

    /**
     * Null until j() has run with CANDLE in the draw order. Each rebuild with CANDLE replaces it,
     * and a rebuild without CANDLE keeps the previous instance.
     */
    public CandleRenderer getCandleRenderer() {
        return candleRenderer;
    }

}
