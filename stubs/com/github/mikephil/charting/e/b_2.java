// Stand-in for MPAndroidChart's ChartTouchListener (obfuscated e.b_2): the gesture kinds and the
// last one performed.
package com.github.mikephil.charting.e;

public abstract class b_2 {
    public enum a { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }
    protected a mLastGesture = a.NONE;
    public a getLastGesture() { return mLastGesture; }
}
