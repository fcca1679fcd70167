package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.WrIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;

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
            float[] wr = nan(points.size());
            for (int i = params[p] - 1; i < points.size(); i++) {
                float h = highest(points, i, params[p]);
                float l = lowest(points, i, params[p]);
                if (h != l) {
                    wr[i] = (h - points.get(i).close) / (h - l) * 100f;
                }
            }
            lines.add(line("WR", "WR" + params[p], wr, p));
        }
        return lines;
    }
}
