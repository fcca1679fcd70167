// Stand-in for the newchart fork's CandleDataSet: candle colours and styles; y range from highs
// and lows.
package com.newchart.charting.data;

import android.graphics.Paint;
import java.util.List;
import com.newchart.charting.utils.Utils;

public class CandleDataSet extends DataSet<CandleEntry> {
    private float mShadowWidth = 3f, mBodySpace = 0.1f;
    private int mIncreasingColor, mDecreasingColor, mImmobileColor, mShadowColor;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.FILL, mDecreasingPaintStyle = Paint.Style.STROKE;
    private boolean mIsBoll, mDrawHighAndLowValue = true;

    public CandleDataSet(List<CandleEntry> yVals, String label) { super(yVals, label); }
    @Override
    protected void calcMinMax(int start, int end) {
        // The start and end arguments are ignored here, so the range always spans the low and high
        // of every candle, while MPAndroidChart's CandleDataSet scans only the entries from start
        // to end.
        if (mYVals.isEmpty()) { mYMin = mYMax = 0f; return; }
        mYMin = Float.MAX_VALUE; mYMax = -Float.MAX_VALUE;
        for (CandleEntry e : mYVals) {
            if (e.getLow() < mYMin) mYMin = e.getLow();
            if (e.getHigh() > mYMax) mYMax = e.getHigh();
        }
    }
    public void setShadowWidth(float w) { mShadowWidth = Utils.convertDpToPixel(w); }
    public float getShadowWidth() { return mShadowWidth; }
    /**
     * Any value is kept as given in this stub, whereas MPAndroidChart clamps the body space to
     * between 0 and 0.45.
     */
    public void setBodySpace(float s) { mBodySpace = s; }
    public float getBodySpace() { return mBodySpace; }
    public void setIncreasingColor(int c) { mIncreasingColor = c; }
    public int getIncreasingColor() { return mIncreasingColor; }
    public void setDecreasingColor(int c) { mDecreasingColor = c; }
    public int getDecreasingColor() { return mDecreasingColor; }
    /** colour of candles that open and close at one price (patched fork) */
    public void setImmobileColor(int c) { mImmobileColor = c; }
    public int getImmobileColor() { return mImmobileColor; }
    public void setShadowColor(int c) { mShadowColor = c; }
    public int getShadowColor() { return mShadowColor; }
    public void setIncreasingPaintStyle(Paint.Style s) { mIncreasingPaintStyle = s; }
    public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }
    public void setDecreasingPaintStyle(Paint.Style s) { mDecreasingPaintStyle = s; }
    public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }
    /** Bollinger-band candles (patched fork) */
    public void setIsBoll(boolean b) { mIsBoll = b; }
    public boolean isBoll() { return mIsBoll; }
    public void setDrawHighAndLowValue(boolean b) { mDrawHighAndLowValue = b; }
    public boolean isDrawHighAndLowValue() { return mDrawHighAndLowValue; }
}
