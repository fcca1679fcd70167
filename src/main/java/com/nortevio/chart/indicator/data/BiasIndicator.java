/*
 * Turns the configured BIAS periods into chart lines. getParams supplies the shared parameter
 * object, and compute runs a fresh BiasIndex source for each period, keeping the first array it
 * returns.
 */
package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.BiasIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.stock.chart.indicator.source.BiasIndex;

import java.util.ArrayList;
import java.util.List;

/** BIAS: how far, in percent, the close stands from its moving average, one line per period. */
public class BiasIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return BiasIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        List<IndexLine> lines = new ArrayList<>();
        for (int p = 0; p < params.length; p++) {
            // With periods {6, 12}, the lines are BIAS6 at position 0 and BIAS12 at position 1. An
            // empty params array yields an empty list.
            lines.add(line("BIAS", "BIAS" + params[p], values(new BiasIndex(), points, params[p]).get(0), p));
        }
        return lines;
    }
}
