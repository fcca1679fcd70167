// Stand-in for the newchart fork's BarDataSet: bars, bar space, stack size and the colours of
// rising and falling bars.
package com.newchart.charting.data;

import java.util.List;

/**
 * Keeps bar settings and takes the stack size from the longest stacked entry. Unlike
 * MPAndroidChart 2.x, y min/max use only each entry's summed value.
 */
public class BarDataSet extends DataSet<BarEntry> {
    private float mBarSpace = 0.15f;
    private int mStackSize = 1;
    private int mHighLightAlpha = 120;
    private int mIncreaseColor, mDecreaseColor;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        for (BarEntry e : mYVals) if (e.getVals() != null && e.getVals().length > mStackSize) mStackSize = e.getVals().length;
    }
    public float getBarSpace() { return mBarSpace; }
    public void setBarSpacePercent(float percent) { mBarSpace = percent / 100f; }
    public int getStackSize() { return mStackSize; }
    public boolean isStacked() { return mStackSize > 1; }
    public void setHighLightAlpha(int a) { mHighLightAlpha = a; }
    public int getHighLightAlpha() { return mHighLightAlpha; }
    public void setIncreaseColor(int color) { mIncreaseColor = color; }
    public int getIncreaseColor() { return mIncreaseColor; }
    public void setDecreaseColor(int color) { mDecreaseColor = color; }
    public int getDecreaseColor() { return mDecreaseColor; }
}
