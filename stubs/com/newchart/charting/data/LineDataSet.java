// Stand-in for the newchart fork's LineDataSet: line width, circles, fill, cubic mode.
package com.newchart.charting.data;

import java.util.List;
import com.newchart.charting.utils.Utils;

public class LineDataSet extends DataSet<Entry> {
    private float mLineWidth = 1f, mCircleSize = 8f, mCubicIntensity = 0.2f;
    private boolean mDrawCircles = true, mDrawCircleHole = true, mDrawCubic = false, mDrawFilled = false;
    private int mFillColor = 0xff8ceaff, mFillAlpha = 85, mCircleColor = 0xff8ceaff;

    public LineDataSet(List<Entry> yVals, String label) { super(yVals, label); }
    public void setLineWidth(float w) { mLineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, w))); }
    public float getLineWidth() { return mLineWidth; }
    public void setCircleSize(float size) { mCircleSize = Utils.convertDpToPixel(size); }
    public float getCircleSize() { return mCircleSize; }
    public void setDrawCircles(boolean e) { mDrawCircles = e; }
    public boolean isDrawCirclesEnabled() { return mDrawCircles; }
    public void setDrawCircleHole(boolean e) { mDrawCircleHole = e; }
    public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }
    public void setCircleColor(int c) { mCircleColor = c; }
    public int getCircleColor() { return mCircleColor; }
    public void setDrawCubic(boolean e) { mDrawCubic = e; }
    public boolean isDrawCubicEnabled() { return mDrawCubic; }
    /**
     * The intensity is stored as given here, while MPAndroidChart limits it to between 0.05 and 1.
     */
    public void setCubicIntensity(float i) { mCubicIntensity = i; }
    public void setDrawFilled(boolean e) { mDrawFilled = e; }
    public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setFillColor(int c) { mFillColor = c; }
    public int getFillColor() { return mFillColor; }
    public void setFillAlpha(int a) { mFillAlpha = a; }
    public int getFillAlpha() { return mFillAlpha; }
}
