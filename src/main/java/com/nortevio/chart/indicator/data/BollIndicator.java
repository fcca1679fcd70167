package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.BollIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;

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
        int n = params[0];
        int p = params[1];
        float[] close = close(points);
        float[] mid = ma(close, n);
        float[] upper = nan(close.length);
        float[] lower = nan(close.length);
        for (int i = n - 1; i < close.length; i++) {
            double sum = 0;
            for (int j = i - n + 1; j <= i; j++) {
                sum += (close[j] - mid[i]) * (close[j] - mid[i]);
            }
            float sd = (float) Math.sqrt(sum / n);
            upper[i] = mid[i] + p * sd;
            lower[i] = mid[i] - p * sd;
        }
        List<IndexLine> lines = new ArrayList<>();
        lines.add(line("BOLL", "MID", mid, 0));
        lines.add(line("BOLL", "UPPER", upper, 1));
        lines.add(line("BOLL", "LOWER", lower, 2));
        return lines;
    }
}
