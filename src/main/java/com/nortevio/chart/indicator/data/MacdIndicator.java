package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.MacdIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.stock.chart.indicator.source.MacdIndex;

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
        // The index source takes its periods as short, signal, long.
        List<float[]> values = values(new MacdIndex(), points, params[0], params[2], params[1]);
        List<IndexLine> lines = new ArrayList<>();
        lines.add(line("MACD", "DIF", values.get(0), 0));
        lines.add(line("MACD", "DEA", values.get(1), 1));
        lines.add(new IndexLine("MACD", "MACD", values.get(2), LINE_COLORS[2], true));
        return lines;
    }
}
