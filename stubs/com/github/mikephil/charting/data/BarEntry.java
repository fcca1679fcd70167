// Stand-in for MPAndroidChart's BarEntry: a bar, optionally stacked (yVals), y = sum of the stack.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {
    private float[] mYVals;
    private float mNegativeSum, mPositiveSum;

    public BarEntry(float x, float y) { super(x, y); }
    public BarEntry(float x, float y, Object data) { super(x, y, data); }
    public BarEntry(float x, float y, Drawable icon) { super(x, y, icon); }
    public BarEntry(float x, float y, Drawable icon, Object data) { super(x, y, icon, data); }
    public BarEntry(float x, float[] vals) { super(x, sum(vals)); setVals(vals); }
    public BarEntry(float x, float[] vals, Object data) { super(x, sum(vals), data); setVals(vals); }
    public BarEntry(float x, float[] vals, Drawable icon) { super(x, sum(vals), icon); setVals(vals); }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) for (float f : vals) s += f;
        return s;
    }
    private void setVals(float[] vals) {
        mYVals = vals;
        mNegativeSum = 0; mPositiveSum = 0;
        if (vals != null) for (float f : vals) { if (f <= 0f) mNegativeSum += Math.abs(f); else mPositiveSum += f; }
    }
    public float[] getYVals() { return mYVals; }
    /** from/to of each stacked value: negatives go down from 0, positives up from 0 */
    public com.github.mikephil.charting.c.j_2[] getRanges() {
        // For an entry without stack values this stub gives an empty array, where MPAndroidChart's
        // getRanges gives null; it also builds fresh ranges on each call instead of returning
        // ranges stored when the values were set.
        if (mYVals == null) return new com.github.mikephil.charting.c.j_2[0];
        com.github.mikephil.charting.c.j_2[] ranges = new com.github.mikephil.charting.c.j_2[mYVals.length];
        float negRemain = -mNegativeSum, posRemain = 0f;
        for (int i = 0; i < mYVals.length; i++) {
            float value = mYVals[i];
            if (value < 0) { ranges[i] = new com.github.mikephil.charting.c.j_2(negRemain, negRemain - value); negRemain -= value; }
            else { ranges[i] = new com.github.mikephil.charting.c.j_2(posRemain, posRemain + value); posRemain += value; }
        }
        return ranges;
    }
    /** bar colour of this entry (patched library; 0 = the data set's colour) */
    private int mColor;
    public int getColor() { return mColor; }
    public void setColor(int color) { mColor = color; }
    /** patched library: relative bar width, paint style, top share drawn as a bottom part */
    private float mBarItemWidth = 1f;
    private android.graphics.Paint.Style mPaintStyle;
    private float mTopPercentageBottom;
    private boolean mDrawBottomBar;
    private boolean mReverseDrawing;
    public boolean isReverseDrawing() { return mReverseDrawing; }
    public void setReverseDrawing(boolean b) { mReverseDrawing = b; }
    public float getBarItemWidth() { return mBarItemWidth; }
    public void setBarItemWidth(float w) { mBarItemWidth = w; }
    public android.graphics.Paint.Style getPaintStyle() { return mPaintStyle; }
    public void setPaintStyle(android.graphics.Paint.Style s) { mPaintStyle = s; }
    public float getTopPercentageBottom() { return mTopPercentageBottom; }
    public void setTopPercentageBottom(float p) { mTopPercentageBottom = p; }
    public boolean isDrawBottomBar() { return mDrawBottomBar; }
    public void setIsDrawBottomBar(boolean b) { mDrawBottomBar = b; }
    public void setYVals(float[] vals) { setY(sum(vals)); setVals(vals); }
    public boolean isStacked() { return mYVals != null; }
    public float getNegativeSum() { return mNegativeSum; }
    public float getPositiveSum() { return mPositiveSum; }
    @Override public BarEntry copy() {
        BarEntry c = new BarEntry(getX(), getY(), getData());
        c.setVals(mYVals);
        return c;
    }
}
