// Stand-in for MPAndroidChart's ChartTouchListener (real name): the gesture kinds.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener extends com.github.mikephil.charting.e.b_2 {
    public enum ChartGesture { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }
    static ChartGesture real(com.github.mikephil.charting.e.b_2.a g) { return g == null ? ChartGesture.NONE : ChartGesture.valueOf(g.name()); }
    /**
     * Not in MPAndroidChart; null maps to NONE.
     */
    public static ChartGesture of(com.github.mikephil.charting.e.b_2.a g) { return real(g); }
}
