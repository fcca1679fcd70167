/*
 * Produces one moving-average line per configured period. compute loops over the periods, runs a
 * fresh MaIndex for each one and names the line after its period.
 */
package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.MaIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.stock.chart.indicator.source.MaIndex;

import java.util.ArrayList;
import java.util.List;

/** MA: one moving average of the close per parameter. */
public class MaIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return MaIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        List<IndexLine> lines = new ArrayList<>();
        for (int i = 0; i < params.length; i++) {
            // Periods {5, 10, 20} give MA5, MA10 and MA20 at positions 0, 1 and 2. A duplicate
            // period gives two lines with the same name.
            lines.add(line("MA", "MA" + params[i], values(new MaIndex(), points, params[i]).get(0), i));
        }
        return lines;
    }
}
