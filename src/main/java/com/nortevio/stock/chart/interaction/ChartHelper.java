/*
 * Offers static bindChart and unbindChart calls that pair a ChartLifecycleListener with a
 * BarLineChartBase chart.
 */
package com.nortevio.stock.chart.interaction;

import com.github.mikephil.charting.charts.BarLineChartBase;

/**
 * Chart Helper
 */
public final class ChartHelper {

    public static void bindChart(
            ChartLifecycleListener listener
            , BarLineChartBase chart
    ) {
    }

    public static void unbindChart(
            ChartLifecycleListener listener
            , BarLineChartBase chart
    ) {
    }
}
