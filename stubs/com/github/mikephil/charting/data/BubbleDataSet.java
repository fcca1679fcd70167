// Stand-in for MPAndroidChart's BubbleDataSet: bubbles; keeps the largest bubble size.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BubbleDataSet extends BarLineScatterCandleBubbleDataSet<BubbleEntry> implements com.github.mikephil.charting.d.b.c_2 {
    protected float mMaxSize;
    protected boolean mNormalizeSize = true;
    private float mHighlightCircleWidth = 2.5f;

    public BubbleDataSet(List<BubbleEntry> yVals, String label) { super(yVals, label); }
    @Override
    protected void calcMinMax(BubbleEntry e) {
        super.calcMinMax(e);
        if (e.getSize() > mMaxSize) mMaxSize = e.getSize();
    }
    @Override
    public DataSet<BubbleEntry> copy() {
        List<BubbleEntry> entries = new ArrayList<>();
        for (BubbleEntry e : mValues) entries.add(e.copy());
        BubbleDataSet copied = new BubbleDataSet(entries, getLabel());
        // The copy keeps the default highlight circle width and size normalisation in this stub,
        // unlike MPAndroidChart, whose copy carries both over.
        copy(copied);
        return copied;
    }
    @Override public float getMaxSize() { return mMaxSize; }
    @Override public boolean isNormalizeSizeEnabled() { return mNormalizeSize; }
    public void setNormalizeSizeEnabled(boolean n) { mNormalizeSize = n; }
    @Override public float getHighlightCircleWidth() { return mHighlightCircleWidth; }
    @Override public void setHighlightCircleWidth(float w) { mHighlightCircleWidth = com.github.mikephil.charting.g.j_2.convertDpToPixel(w); }
}
