// Stand-in for MPAndroidChart's Highlight (name kept in package c); all members are in d_2.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.components.YAxis;

public class Highlight extends d_2 {
    public Highlight(float x, float y, int dataSetIndex) { super(x, y, dataSetIndex); }
    public Highlight(float x, int dataSetIndex, int stackIndex) { super(x, dataSetIndex, stackIndex); }
    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) { super(x, y, xPx, yPx, dataSetIndex, axis); }
    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, int stackIndex, YAxis.AxisDependency axis) { super(x, y, xPx, yPx, dataSetIndex, stackIndex, axis); }
}
