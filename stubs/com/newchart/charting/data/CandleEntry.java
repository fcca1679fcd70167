// Stand-in for the newchart fork's CandleEntry: high, low, open and close at an x index, with the
// time of the candle (patched fork) and its data; the entry value is the close.
package com.newchart.charting.data;

public class CandleEntry extends Entry {
    private float mShadowHigh, mShadowLow, mOpen, mClose;
    private long mTime;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super((shadowH + shadowL) / 2f, xIndex);
        mShadowHigh = shadowH; mShadowLow = shadowL; mOpen = open; mClose = close;
    }
    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close, Object data) {
        this(xIndex, shadowH, shadowL, open, close);
        setData(data);
    }
    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close, long time, Object data) {
        this(xIndex, shadowH, shadowL, open, close, data);
        mTime = time;
    }
    public float getHigh() { return mShadowHigh; }
    public float getLow() { return mShadowLow; }
    public float getOpen() { return mOpen; }
    public float getClose() { return mClose; }
    public long getTime() { return mTime; }
    public float getShadowRange() { return Math.abs(mShadowHigh - mShadowLow); }
    public float getBodyRange() { return Math.abs(mOpen - mClose); }
}
