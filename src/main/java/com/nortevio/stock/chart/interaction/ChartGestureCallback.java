package com.nortevio.stock.chart.interaction;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.Chart;

/**
 * 图表手势回调接口
 */

public interface ChartGestureCallback {
    /**
     * 被点击
     */
    boolean onChartTapped(Chart chart, MotionEvent event);

    /**
     * 取消点击
     */
    boolean onChartReleased(Chart chart, MotionEvent event);

}
