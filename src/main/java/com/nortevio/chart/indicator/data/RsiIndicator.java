package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.RsiIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;

import java.util.ArrayList;
import java.util.List;

/** RSI: smoothed rises over smoothed absolute moves of the close, one line per period. */
public class RsiIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return RsiIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        List<IndexLine> lines = new ArrayList<>();
        for (int p = 0; p < params.length; p++) {
            // The RSI builder computes an N and an M line; both get this period here.
            float[] rsi = values(new com.nortevio.stock.chart.indicator.builder.RsiIndicator(), points, params[p], params[p]).get(0);
            lines.add(line("RSI", "RSI" + params[p], rsi, p));
        }
        return lines;
    }
}
