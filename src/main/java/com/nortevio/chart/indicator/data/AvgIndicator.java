/*
 * Computes the time-share chart's lines by running the stock chart's AvgIndex over the stored
 * bars; the params argument goes unused.
 */
package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.AvgIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.stock.chart.indicator.source.AvgIndex;

import java.util.ArrayList;
import java.util.List;

/** AVG: the time-share chart's price line and its average price line. */
public class AvgIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return AvgIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        // No periods are passed, as the AVG config defines none; the result lists values in the
        // source's line order.
        List<float[]> values = values(new AvgIndex(), points);
        List<IndexLine> lines = new ArrayList<>();
        // The first source line takes colour 1 and the second colour 0 of LINE_COLORS; at least
        // two lines must come back, or get throws IndexOutOfBoundsException.
        lines.add(line("AVG", "价格", values.get(0), 1));
        lines.add(line("AVG", "均价", values.get(1), 0));
        return lines;
    }
}
