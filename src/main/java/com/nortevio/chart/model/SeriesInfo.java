/*
 * Holds only a series name, shared by reference between ChartSeries copies.
 */
package com.nortevio.chart.model;

public class SeriesInfo {
    public String name;
}
