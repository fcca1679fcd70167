// Stand-in for the patched MPAndroidChart's OnChartGestureListener (obfuscated e.c_2), with the
// chart passed along on some callbacks. It is an OnChartGestureListener, so a chart holds either
// kind in one place; the real-named callbacks lead to these.
package com.github.mikephil.charting.e;

import android.view.MotionEvent;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;

public interface c_2 extends com.github.mikephil.charting.listener.OnChartGestureListener {
    /** fling */
    void a(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);
    /** long press */
    void b(MotionEvent me);
    /** gesture start */
    void c(MotionEvent me, b_2.a lastPerformedGesture);
    /** scale */
    void d(MotionEvent me, float scaleX, float scaleY, BarLineChartBase<? extends com.github.mikephil.charting.data.BarLineScatterCandleBubbleData<? extends com.github.mikephil.charting.d.b.b_2<? extends com.github.mikephil.charting.data.Entry>>> chart);
    /** single tap */
    void e(Chart chart, MotionEvent me);
    /** translate */
    void f(MotionEvent me, float dX, float dY);
    /** gesture end */
    void g(MotionEvent me, b_2.a lastPerformedGesture);
    /** double tap */
    void h(MotionEvent me, BarLineChartBase<? extends com.github.mikephil.charting.data.BarLineScatterCandleBubbleData<? extends com.github.mikephil.charting.d.b.b_2<? extends com.github.mikephil.charting.data.Entry>>> chart);
    /** touch up */
    void i(Chart chart, MotionEvent me);

    static b_2.a obf(ChartTouchListener.ChartGesture g) { return g == null ? b_2.a.NONE : b_2.a.valueOf(g.name()); }
    @Override default void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture g) { c(me, obf(g)); }
    @Override default void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture g) { g(me, obf(g)); }
    @Override default void onChartLongPressed(MotionEvent me) { b(me); }
    @Override default void onChartDoubleTapped(MotionEvent me) { h(me, null); }
    @Override default void onChartSingleTapped(MotionEvent me) { e(null, me); }
    @Override default void onChartFling(MotionEvent me1, MotionEvent me2, float vx, float vy) { a(me1, me2, vx, vy); }
    @Override default void onChartScale(MotionEvent me, float sx, float sy) { d(me, sx, sy, null); }
    @Override default void onChartTranslate(MotionEvent me, float dX, float dY) { f(me, dX, dY); }
}
