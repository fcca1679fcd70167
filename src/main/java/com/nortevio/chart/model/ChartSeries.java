package com.nortevio.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart series model, containing a series of points.
 */
public class ChartSeries {

    public List<ChartPoint> points;
    public SeriesInfo info;

    /**
     * Starts with an empty, modifiable list, never null.
     */
    public ChartSeries() {
        points = new ArrayList<>();
    }

    /**
     * 浅拷贝
     */
    public ChartSeries copy() {
        // The list is new but the points are the same objects. Adding or removing points affects
        // one series; editing a point affects both.
        ChartSeries result = new ChartSeries();
        result.points = new ArrayList<>(points);
        result.info = info;
        return result;
    }
}
