package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.BiasIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;

import java.util.ArrayList;
import java.util.List;

/** BIAS: how far, in percent, the close stands from its moving average, one line per period. */
public class BiasIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return BiasIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        float[] close = close(points);
        List<IndexLine> lines = new ArrayList<>();
        for (int p = 0; p < params.length; p++) {
            float[] avg = ma(close, params[p]);
            float[] bias = nan(close.length);
            for (int i = 0; i < close.length; i++) {
                if (!Float.isNaN(avg[i]) && avg[i] != 0) {
                    bias[i] = (close[i] - avg[i]) / avg[i] * 100f;
                }
            }
            lines.add(line("BIAS", "BIAS" + params[p], bias, p));
        }
        return lines;
    }
}
