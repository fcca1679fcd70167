/*
 * Produces one WR line per configured period. compute runs a new WrIndex source for each period
 * and keeps only the first array of its output.
 */
package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.WrIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.stock.chart.indicator.source.WrIndex;

import java.util.ArrayList;
import java.util.List;

/** WR: where the close stands below the highest high of the period, in percent of its range. */
public class WrIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return WrIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        List<IndexLine> lines = new ArrayList<>();
        for (int p = 0; p < params.length; p++) {
            // Position follows the period's index in params, so periods {10, 6} give WR10 at 0 and
            // WR6 at 1. An empty params array yields no lines.
            lines.add(line("WR", "WR" + params[p], values(new WrIndex(), points, params[p]).get(0), p));
        }
        return lines;
    }
}
