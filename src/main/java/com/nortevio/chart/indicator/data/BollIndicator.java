/*
 * Maps the BOLL configuration onto three chart lines. compute runs the BollIndex source once with
 * the first two parameters and labels its returned arrays in order.
 */
package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.BollIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.stock.chart.indicator.source.BollIndex;

import java.util.ArrayList;
import java.util.List;

/** BOLL: the N-period average of the close and bands P standard deviations above and below. */
public class BollIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return BollIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        // Only params[0] and params[1] are read, so the config must hold at least two values; any
        // extra ones are ignored.
        List<float[]> values = values(new BollIndex(), points, params[0], params[1]);
        List<IndexLine> lines = new ArrayList<>();
        // The source's array order decides the labels: index 0 is MID, 1 is UPPER and 2 is LOWER.
        // Each line's position matches its array index.
        lines.add(line("BOLL", "MID", values.get(0), 0));
        lines.add(line("BOLL", "UPPER", values.get(1), 1));
        lines.add(line("BOLL", "LOWER", values.get(2), 2));
        return lines;
    }
}
