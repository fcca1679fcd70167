/*
 * Receives the MotionEvent that ChartGestureHandler passes on from its i callback.
 */
package com.nortevio.stock.chart.interaction;

import android.view.MotionEvent;

public interface OnChartClickListener {
    void onChartClick(MotionEvent event);
}
