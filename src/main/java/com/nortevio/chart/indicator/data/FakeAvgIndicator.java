/*
 * Builds the average-price line without any index source. compute copies each point's cached
 * average field into an array and returns it as one line.
 */
package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.AvgIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;

import java.util.ArrayList;
import java.util.List;

/**
 * FAKE_AVG: the average price line alone, drawn over the time-share chart from the cached
 * average points.
 */
public class FakeAvgIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return AvgIndicatorConfig.getInstance();
    }

    /**
     * params is never read here; the configuration only serves getParams.
     */
    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        // The array has the same length as points, so entry i lines up with bar i. An empty list
        // gives a line with no values.
        float[] average = new float[points.size()];
        for (int i = 0; i < average.length; i++) {
            average[i] = points.get(i).average;
        }
        List<IndexLine> lines = new ArrayList<>();
        lines.add(line("FAKE_AVG", "均价", average, 0));
        return lines;
    }
}
