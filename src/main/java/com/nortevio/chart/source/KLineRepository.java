/*
 * Storage contract for a chart series per category and line type: saving by fetch mode, counting
 * stored points, loading the whole series and loading its newest point.
 */
package com.nortevio.chart.source;

import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.FetchMode;
import com.nortevio.chart.model.LineType2;

public interface KLineRepository {

    void save(ChartSeries kLineData, String category, LineType2 lineType, FetchMode baseMode);

    int count(String category, LineType2 lineType);

    ChartSeries getKLineData(String category, LineType2 lineType);

    ChartPoint getLastItem(String category, LineType2 lineType);
}
