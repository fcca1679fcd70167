// Stand-in for the patched MPAndroidChart's OnChartGestureListener (obfuscated e.c_2), with the
// chart passed along on some callbacks.
package com.github.mikephil.charting.e;

import android.view.MotionEvent;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;

public interface c_2 {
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
}
