// Stand-in for MPAndroidChart's highlight.Highlight; all members are in c.d_2. The chart makes
// highlights of this class so they fit every name the callers use.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;

public class Highlight extends com.github.mikephil.charting.c.Highlight {
    public Highlight(float x, float y, int dataSetIndex) { super(x, y, dataSetIndex); }
    public Highlight(float x, int dataSetIndex, int stackIndex) { super(x, dataSetIndex, stackIndex); }
    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) { super(x, y, xPx, yPx, dataSetIndex, axis); }
    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, int stackIndex, YAxis.AxisDependency axis) { super(x, y, xPx, yPx, dataSetIndex, stackIndex, axis); }

    /**
     * Not in MPAndroidChart: gives null or one of this class back as is, else copies it into a new
     * one.
     */
    static Highlight of(com.github.mikephil.charting.c.d_2 h) {
        if (h == null || h instanceof Highlight) return (Highlight) h;
        Highlight n = new Highlight(h.getX(), h.getY(), h.getXPx(), h.getYPx(), h.getDataSetIndex(), h.getStackIndex(), h.getAxis());
        n.setDataIndex(h.getDataIndex());
        n.setDraw(h.getDrawX(), h.getDrawY());
        return n;
    }
    public static Highlight from(com.github.mikephil.charting.c.d_2 h) { return of(h); }
}
