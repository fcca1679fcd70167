/*
 * Rebuilds the combined chart's sub-renderer list in the chart's draw order, using
 * IndexHighlightRenderer for line data, the library CandleStickChartRenderer for candle data and
 * library renderers for bar, bubble and scatter. Unlike CandleTrackingRenderer, it keeps no
 * reference to any sub-renderer.
 */
package com.nortevio.stock.chart.candle;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.f.BarChartRenderer;
import com.github.mikephil.charting.f.BubbleChartRenderer;
import com.github.mikephil.charting.f.CandleStickChartRenderer;
import com.github.mikephil.charting.f.CombinedChartRenderer;
import com.github.mikephil.charting.f.ScatterChartRenderer;
import com.github.mikephil.charting.g.ViewPortHandler;

public class DrawOrderRenderer extends CombinedChartRenderer {

    public DrawOrderRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }


    @Override
    public void j() {
        // Clearing first stops repeated calls from stacking renderers, but a type listed twice in
        // the draw order still yields two renderers. A null mChart.get() leaves the list empty.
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
                    g.add(new IndexHighlightRenderer(chart, b, a_4));
                    break;
                case CANDLE:
                    g.add(new CandleStickChartRenderer(chart, b, a_4));
                    break;
                case SCATTER:
                    g.add(new ScatterChartRenderer(chart, b, a_4));
                    break;
            }
        }
    }
}
