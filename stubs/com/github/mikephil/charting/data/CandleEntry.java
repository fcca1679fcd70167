// Stand-in for MPAndroidChart's CandleEntry: high, low, open and close at an x; y is the middle.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class CandleEntry extends Entry {
    private float mShadowHigh, mShadowLow, mOpen, mClose;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        mShadowHigh = shadowH; mShadowLow = shadowL; mOpen = open; mClose = close;
    }
    public CandleEntry(float x, float shadowH, float shadowL, float open, float close, Object data) {
        super(x, (shadowH + shadowL) / 2f, data);
        mShadowHigh = shadowH; mShadowLow = shadowL; mOpen = open; mClose = close;
    }
    public CandleEntry(float x, float shadowH, float shadowL, float open, float close, Drawable icon) {
        super(x, (shadowH + shadowL) / 2f, icon);
        mShadowHigh = shadowH; mShadowLow = shadowL; mOpen = open; mClose = close;
    }
    public float getShadowRange() { return Math.abs(mShadowHigh - mShadowLow); }
    public float getBodyRange() { return Math.abs(mOpen - mClose); }
    public float getHigh() { return mShadowHigh; }
    public void setHigh(float v) { mShadowHigh = v; }
    public float getLow() { return mShadowLow; }
    public void setLow(float v) { mShadowLow = v; }
    public float getOpen() { return mOpen; }
    public void setOpen(float v) { mOpen = v; }
    public float getClose() { return mClose; }
    public void setClose(float v) { mClose = v; }
    @Override public float getY() { return super.getY(); }
    @Override public CandleEntry copy() { return new CandleEntry(getX(), mShadowHigh, mShadowLow, mOpen, mClose, getData()); }
}
