package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.MacdIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;

import java.util.ArrayList;
import java.util.List;

/** MACD: DIF (fast minus slow EMA of the close), DEA (its EMA) and the MACD bars 2 * (DIF - DEA). */
public class MacdIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return MacdIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        float[] close = close(points);
        float[] fast = ema(close, params[0]);
        float[] slow = ema(close, params[1]);
        float[] dif = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            dif[i] = fast[i] - slow[i];
        }
        float[] dea = ema(dif, params[2]);
        float[] macd = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            macd[i] = 2 * (dif[i] - dea[i]);
        }
        List<IndexLine> lines = new ArrayList<>();
        lines.add(line("MACD", "DIF", dif, 0));
        lines.add(line("MACD", "DEA", dea, 1));
        lines.add(new IndexLine("MACD", "MACD", macd, LINE_COLORS[2], true));
        return lines;
    }
}
