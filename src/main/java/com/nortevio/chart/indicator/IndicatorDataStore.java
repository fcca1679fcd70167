/*
 * Contract for an indicator store: bars are saved, updated and loaded per category id and line
 * type, and loadValues returns IndexLine lists for the same key. getParams exposes the indicator's
 * settings, and clear takes no key.
 */
package com.nortevio.chart.indicator;

import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.chart.model.LineType2;

import java.util.List;

public interface IndicatorDataStore {

    void saveBars(String categoryId, LineType2 lineType, List<ChartPoint> points);

    List<ChartPoint> loadBars(String categoryId, LineType2 lineType);

    IndicatorParams getParams();

    void clear();

    void updateBars(String categoryId, LineType2 lineType, List<ChartPoint> points);

    List<IndexLine> loadValues(String categoryId, LineType2 lineType);
}
