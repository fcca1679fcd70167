// Stand-in for the newchart fork's AxisBase: grid/axis line style and label switches.
package com.newchart.charting.components;

import android.graphics.Color;
import com.newchart.charting.utils.Utils;

public abstract class AxisBase extends ComponentBase {
    protected int mGridColor = Color.GRAY, mAxisLineColor = Color.GRAY;
    protected float mGridLineWidth = 1f, mAxisLineWidth = 1f;
    protected boolean mDrawGridLines = true, mDrawAxisLine = true, mDrawLabels = true;

    public void setAxisLineColor(int c) { mAxisLineColor = c; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public void setAxisLineWidth(float w) { mAxisLineWidth = Utils.convertDpToPixel(w); }
    public float getAxisLineWidth() { return mAxisLineWidth; }
    public void setDrawAxisLine(boolean e) { mDrawAxisLine = e; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawGridLines(boolean e) { mDrawGridLines = e; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawLabels(boolean e) { mDrawLabels = e; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setGridColor(int c) { mGridColor = c; }
    public int getGridColor() { return mGridColor; }
    public void setGridLineWidth(float w) { mGridLineWidth = Utils.convertDpToPixel(w); }
    public float getGridLineWidth() { return mGridLineWidth; }

    protected android.graphics.DashPathEffect mGridDashPathEffect;
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { mGridDashPathEffect = new android.graphics.DashPathEffect(new float[]{lineLength, spaceLength}, phase); }
    public android.graphics.DashPathEffect m() { return mGridDashPathEffect; }
}
