/*
 * Produces the single CCI line. compute passes only the first configured period to a CciIndex
 * source and wraps its first result array as the line at position 0.
 */
package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.CciIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.stock.chart.indicator.source.CciIndex;

import java.util.ArrayList;
import java.util.List;

/** CCI: the typical price against its N-period average, scaled by 0.015 times the mean deviation. */
public class CciIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return CciIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        List<IndexLine> lines = new ArrayList<>();
        // Parameters after the first are ignored. An empty params array throws
        // ArrayIndexOutOfBoundsException here.
        lines.add(line("CCI", "CCI", values(new CciIndex(), points, params[0]).get(0), 0));
        return lines;
    }
}
