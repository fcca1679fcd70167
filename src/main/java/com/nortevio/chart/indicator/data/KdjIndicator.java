package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.KdjIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;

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
        int size = points.size();
        float[] rsv = new float[size];
        for (int i = 0; i < size; i++) {
            float h = highest(points, i, params[0]);
            float l = lowest(points, i, params[0]);
            rsv[i] = h == l ? 50f : (points.get(i).close - l) / (h - l) * 100f;
        }
        float[] k = sma(rsv, params[1], 1);
        float[] d = sma(k, params[2], 1);
        float[] j = new float[size];
        for (int i = 0; i < size; i++) {
            j[i] = 3 * k[i] - 2 * d[i];
        }
        List<IndexLine> lines = new ArrayList<>();
        lines.add(line("KDJ", "K", k, 0));
        lines.add(line("KDJ", "D", d, 1));
        lines.add(line("KDJ", "J", j, 2));
        return lines;
    }
}
