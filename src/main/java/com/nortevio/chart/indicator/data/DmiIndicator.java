package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.DmiIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.stock.chart.indicator.source.DmiIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * DMI: PDI and MDI (upward and downward movement over the true range, summed over N bars), ADX
 * (the M-period average of their spread) and ADXR (ADX averaged with its value M bars before).
 */
public class DmiIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return DmiIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        List<float[]> values = values(new DmiIndex(), points, params[0], params[1]);
        List<IndexLine> lines = new ArrayList<>();
        lines.add(line("DMI", "PDI", values.get(0), 0));
        lines.add(line("DMI", "MDI", values.get(1), 1));
        lines.add(line("DMI", "ADX", values.get(2), 2));
        lines.add(line("DMI", "ADXR", values.get(3), 3));
        return lines;
    }
}
