package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.AvgIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;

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
        float[] average = new float[points.size()];
        for (int i = 0; i < average.length; i++) {
            average[i] = points.get(i).average;
        }
        List<IndexLine> lines = new ArrayList<>();
        lines.add(line("AVG", "价格", close(points), 1));
        lines.add(line("AVG", "均价", average, 0));
        return lines;
    }
}
