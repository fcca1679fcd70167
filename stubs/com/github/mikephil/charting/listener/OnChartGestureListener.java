// Stand-in for MPAndroidChart's OnChartGestureListener. Callers implement it either with the real
// callback names or with the obfuscated letters a..i; each real callback leads to its letter, so
// either kind works.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;

public interface OnChartGestureListener {
    default void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) { c(me, lastPerformedGesture); }
    default void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) { g(me, lastPerformedGesture); }
    default void onChartLongPressed(MotionEvent me) { b(me); }
    default void onChartDoubleTapped(MotionEvent me) { h(me, null); }
    default void onChartSingleTapped(MotionEvent me) { e(null, me); }
    default void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) { a(me1, me2, velocityX, velocityY); }
    default void onChartScale(MotionEvent me, float scaleX, float scaleY) { d(me, scaleX, scaleY, null); }
    default void onChartTranslate(MotionEvent me, float dX, float dY) { f(me, dX, dY); }

    /** fling */
    default void a(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {}
    /** long press */
    default void b(MotionEvent me) {}
    /** gesture start */
    default void c(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {}
    /** scale */
    default void d(MotionEvent me, float scaleX, float scaleY, BarLineChartBase<? extends com.github.mikephil.charting.data.BarLineScatterCandleBubbleData<? extends com.github.mikephil.charting.d.b.b_2<? extends com.github.mikephil.charting.data.Entry>>> chart) {}
    /** single tap */
    default void e(Chart chart, MotionEvent me) {}
    /** translate */
    default void f(MotionEvent me, float dX, float dY) {}
    /** gesture end */
    default void g(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {}
    /** double tap */
    default void h(MotionEvent me, BarLineChartBase<? extends com.github.mikephil.charting.data.BarLineScatterCandleBubbleData<? extends com.github.mikephil.charting.d.b.b_2<? extends com.github.mikephil.charting.data.Entry>>> chart) {}
    /** touch up */
    default void i(Chart chart, MotionEvent me) {}
}
