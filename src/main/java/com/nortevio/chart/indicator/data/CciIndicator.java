package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.CciIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;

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
        int n = params[0];
        float[] tp = new float[points.size()];
        for (int i = 0; i < tp.length; i++) {
            ChartPoint p = points.get(i);
            tp[i] = (p.high + p.low + p.close) / 3f;
        }
        float[] avg = ma(tp, n);
        float[] cci = nan(tp.length);
        for (int i = n - 1; i < tp.length; i++) {
            float dev = 0;
            for (int j = i - n + 1; j <= i; j++) {
                dev += Math.abs(tp[j] - avg[i]);
            }
            dev /= n;
            if (dev != 0) {
                cci[i] = (tp[i] - avg[i]) / (0.015f * dev);
            }
        }
        List<IndexLine> lines = new ArrayList<>();
        lines.add(line("CCI", "CCI", cci, 0));
        return lines;
    }
}
