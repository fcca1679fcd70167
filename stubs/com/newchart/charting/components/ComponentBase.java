// Stand-in for the newchart fork's ComponentBase: enabled flag, offsets, text size/colour/typeface.
package com.newchart.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;
import com.newchart.charting.utils.Utils;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = 5f, mYOffset = 5f;
    protected Typeface mTypeface;
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() { return mEnabled; }
    public void setEnabled(boolean e) { mEnabled = e; }
    public float getXOffset() { return mXOffset; }
    public void setXOffset(float x) { mXOffset = Utils.convertDpToPixel(x); }
    public float getYOffset() { return mYOffset; }
    public void setYOffset(float y) { mYOffset = Utils.convertDpToPixel(y); }
    public Typeface getTypeface() { return mTypeface; }
    public void setTypeface(Typeface tf) { mTypeface = tf; }
    public float getTextSize() { return mTextSize; }
    public void setTextSize(float size) { mTextSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, size))); }
    public int getTextColor() { return mTextColor; }
    public void setTextColor(int c) { mTextColor = c; }
}
