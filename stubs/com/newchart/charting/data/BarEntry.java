// Stand-in for the newchart fork's BarEntry: a bar at an x index, optionally stacked, with its own colour.
package com.newchart.charting.data;

public class BarEntry extends Entry {
    private float[] mVals;
    private int mColor;
    public BarEntry(float val, int xIndex) { super(val, xIndex); }
    public BarEntry(float val, int xIndex, Object data) { super(val, xIndex, data); }
    public BarEntry(float[] vals, int xIndex) { super(sum(vals), xIndex); mVals = vals; }
    private static float sum(float[] vals) { float s = 0; if (vals != null) for (float v : vals) s += v; return s; }
    public float[] getVals() { return mVals; }
    public boolean isStacked() { return mVals != null; }
    public void setColor(int color) { mColor = color; }
    public int getColor() { return mColor; }
}
