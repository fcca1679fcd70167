package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.RsiIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;

import java.util.ArrayList;
import java.util.List;

/** RSI: smoothed rises over smoothed absolute moves of the close, one line per period. */
public class RsiIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return RsiIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        float[] close = close(points);
        float[] up = new float[close.length];
        float[] move = new float[close.length];
        for (int i = 1; i < close.length; i++) {
            float diff = close[i] - close[i - 1];
            up[i] = Math.max(diff, 0);
            move[i] = Math.abs(diff);
        }
        List<IndexLine> lines = new ArrayList<>();
        for (int p = 0; p < params.length; p++) {
            float[] avgUp = sma(up, params[p], 1);
            float[] avgMove = sma(move, params[p], 1);
            float[] rsi = nan(close.length);
            for (int i = 1; i < close.length; i++) {
                rsi[i] = avgMove[i] == 0 ? Float.NaN : avgUp[i] / avgMove[i] * 100f;
            }
            lines.add(line("RSI", "RSI" + params[p], rsi, p));
        }
        return lines;
    }
}
