// Stand-in for MPAndroidChart's LineScatterCandleRadarDataSet: highlight indicator lines.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import java.util.List;

public abstract class LineScatterCandleRadarDataSet<T extends Entry> extends BarLineScatterCandleBubbleDataSet<T>
        implements com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet<T> {
    protected boolean mDrawVerticalHighlightIndicator = true;
    protected boolean mDrawHorizontalHighlightIndicator = true;
    /**
     * This stub keeps 0.5 as raw pixels; the library's constructor converts the 0.5 dp default to
     * pixels, as setHighlightLineWidth does here.
     */
    protected float mHighlightLineWidth = 0.5f;
    protected DashPathEffect mHighlightDashPathEffect = null;

    public LineScatterCandleRadarDataSet(List<T> yVals, String label) { super(yVals, label); }
    public void setDrawHorizontalHighlightIndicator(boolean e) { mDrawHorizontalHighlightIndicator = e; }
    public void setDrawVerticalHighlightIndicator(boolean e) { mDrawVerticalHighlightIndicator = e; }
    public void setDrawHighlightIndicators(boolean e) { setDrawVerticalHighlightIndicator(e); setDrawHorizontalHighlightIndicator(e); }
    @Override public boolean isVerticalHighlightIndicatorEnabled() { return mDrawVerticalHighlightIndicator; }
    @Override public boolean isHorizontalHighlightIndicatorEnabled() { return mDrawHorizontalHighlightIndicator; }
    public void setHighlightLineWidth(float width) { mHighlightLineWidth = com.github.mikephil.charting.g.j_2.convertDpToPixel(width); }
    @Override public float getHighlightLineWidth() { return mHighlightLineWidth; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    public void disableDashedHighlightLine() { mHighlightDashPathEffect = null; }
    @Override public DashPathEffect getDashPathEffectHighlight() { return mHighlightDashPathEffect; }
}
