// Stand-in for the newchart fork's OnChartGestureListener.
package com.newchart.charting.listener;

import android.view.MotionEvent;

/**
 * Callbacks default to empty here, while MPAndroidChart requires implementing each one.
 */
public interface OnChartGestureListener {
    default void onChartGestureStart(MotionEvent me) {}
    default void onChartGestureEnd(MotionEvent me) {}
    default void onChartLongPressed(MotionEvent me) {}
    default void onChartDoubleTapped(MotionEvent me) {}
    default void onChartSingleTapped(MotionEvent me) {}
    default void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {}
    default void onChartScale(MotionEvent me, float scaleX, float scaleY) {}
    default void onChartTranslate(MotionEvent me, float dX, float dY) {}
}
