/*
 * Produces the volume bars plus moving averages of volume. compute takes the first array from a
 * VolumeIndex run with no parameters, then passes that same array to ma once per configured
 * period.
 */
package com.nortevio.chart.indicator.data;

import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.indicator.config.VolumeIndicatorConfig;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.stock.chart.indicator.source.VolumeIndex;

import java.util.ArrayList;
import java.util.List;

/** VOLUME: the volume bars and one moving average of the volume per parameter. */
public class VolumeIndicator extends BaseIndicator {

    @Override
    public IndicatorParams getParams() {
        return VolumeIndicatorConfig.getInstance();
    }

    @Override
    protected List<IndexLine> compute(List<ChartPoint> points, int[] params) {
        float[] volume = values(new VolumeIndex(), points).get(0);
        List<IndexLine> lines = new ArrayList<>();
        // The bars are built with IndexLine directly and take LINE_COLORS[0].
        lines.add(new IndexLine("VOLUME", "VOL", volume, LINE_COLORS[0], true));
        for (int i = 0; i < params.length; i++) {
            // Positions start at i + 1, so the averages follow the VOL line at slot 0. Periods {5,
            // 10} give MA5 at 1 and MA10 at 2, under the group MAVOL.
            lines.add(line("MAVOL", "MA" + params[i], ma(volume, params[i]), i + 1));
        }
        return lines;
    }
}
