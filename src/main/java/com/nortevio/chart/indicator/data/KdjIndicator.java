/*
 * Produces the K, D and J lines. compute hands the three configured values to one KdjIndex run and
 * labels the three arrays it returns by position.
 */
package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.KdjIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.stock.chart.indicator.source.KdjIndex;

import java.util.ArrayList;
import java.util.List;

/** KDJ: RSV over N bars smoothed into K (by M1) and D (by M2); J = 3K - 2D. */
public class KdjIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return KdjIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        // The three values are passed in their configured order. A config with fewer than three
        // values fails here with ArrayIndexOutOfBoundsException.
        List<float[]> values = values(new KdjIndex(), points, params[0], params[1], params[2]);
        List<IndexLine> lines = new ArrayList<>();
        lines.add(line("KDJ", "K", values.get(0), 0));
        lines.add(line("KDJ", "D", values.get(1), 1));
        lines.add(line("KDJ", "J", values.get(2), 2));
        return lines;
    }
}
