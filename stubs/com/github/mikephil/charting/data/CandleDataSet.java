// Stand-in for MPAndroidChart's CandleDataSet: candle colours/styles; y range from highs and lows.
package com.github.mikephil.charting.data;

import android.graphics.Paint;
import java.util.ArrayList;
import java.util.List;

public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> implements com.github.mikephil.charting.interfaces.datasets.ICandleDataSet {
    private float mShadowWidth = 3f;
    private boolean mShowCandleBar = true;
    private float mBarSpace = 0.1f;
    private boolean mShadowColorSameAsCandle = false;
    protected Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    protected Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    protected int mNeutralColor = 0x112233;
    protected int mIncreasingColor = 0x112233;
    protected int mDecreasingColor = 0x112233;
    protected int mShadowColor = 0x112233;

    public CandleDataSet(List<CandleEntry> yVals, String label) { super(yVals, label); }

    @Override
    public DataSet<CandleEntry> copy() {
        List<CandleEntry> entries = new ArrayList<>();
        for (CandleEntry e : mValues) entries.add(e.copy());
        CandleDataSet copied = new CandleDataSet(entries, getLabel());
        // This code carries none of the candle settings declared in this class over to the copy.
        // Shadow width and colour, bar space, candle-bar visibility, and the increasing,
        // decreasing and neutral colours and paint styles all stay at their defaults in this stub.
        // MPAndroidChart's copy carries all of these over.
        copy(copied);
        return copied;
    }
    @Override
    protected void calcMinMax(CandleEntry e) {
        if (e.getLow() < mYMin) mYMin = e.getLow();
        if (e.getHigh() > mYMax) mYMax = e.getHigh();
        calcMinMaxX(e);
    }
    @Override
    protected void calcMinMaxY(CandleEntry e) {
        if (e.getHigh() < mYMin) mYMin = e.getHigh();
        if (e.getHigh() > mYMax) mYMax = e.getHigh();
        if (e.getLow() < mYMin) mYMin = e.getLow();
        if (e.getLow() > mYMax) mYMax = e.getLow();
    }
    /** patched library: high/low value labels and lines, their decimals */
    private boolean mDrawHighAndLowValue, mDrawHighAndLowLine, mIsBoll;
    private int mHighAndLowDecimal = 2;
    public void setDrawHighAndLowValue(boolean b) { mDrawHighAndLowValue = b; }
    public boolean isDrawHighAndLowValue() { return mDrawHighAndLowValue; }
    public void setDrawHighAndLowLine(boolean b) { mDrawHighAndLowLine = b; }
    public boolean isDrawHighAndLowLine() { return mDrawHighAndLowLine; }
    public void setHighAndLowDecimal(int d) { mHighAndLowDecimal = d; }
    private int mHighAndLowColor;
    public void setHighAndLowColor(int c) { mHighAndLowColor = c; }
    public int getHighAndLowColor() { return mHighAndLowColor; }
    public int getHighAndLowDecimal() { return mHighAndLowDecimal; }
    public void setBarSpace(float space) { mBarSpace = Math.max(0f, Math.min(0.45f, space)); }
    @Override public float getBarSpace() { return mBarSpace; }
    public void setShadowWidth(float width) { mShadowWidth = com.github.mikephil.charting.g.j_2.convertDpToPixel(width); }
    @Override public float getShadowWidth() { return mShadowWidth; }
    public void setShowCandleBar(boolean show) { mShowCandleBar = show; }
    @Override public boolean getShowCandleBar() { return mShowCandleBar; }
    public void setNeutralColor(int c) { mNeutralColor = c; }
    @Override public int getNeutralColor() { return mNeutralColor; }
    public void setIncreasingColor(int c) { mIncreasingColor = c; }
    @Override public int getIncreasingColor() { return mIncreasingColor; }
    public void setDecreasingColor(int c) { mDecreasingColor = c; }
    @Override public int getDecreasingColor() { return mDecreasingColor; }
    public void setIncreasingPaintStyle(Paint.Style s) { mIncreasingPaintStyle = s; }
    @Override public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }
    public void setDecreasingPaintStyle(Paint.Style s) { mDecreasingPaintStyle = s; }
    @Override public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }
    public void setShadowColor(int c) { mShadowColor = c; }
    @Override public int getShadowColor() { return mShadowColor; }
    public void setShadowColorSameAsCandle(boolean b) { mShadowColorSameAsCandle = b; }
    @Override public boolean getShadowColorSameAsCandle() { return mShadowColorSameAsCandle; }
}
