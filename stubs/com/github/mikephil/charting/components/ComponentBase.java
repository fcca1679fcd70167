// Stand-in for MPAndroidChart's ComponentBase: what axes, legend, description and limit lines share
// (enabled flag, offsets, text size/colour/typeface). Real names and the obfuscated letters.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected Typeface mTypeface = null;
    protected float mTextSize = com.github.mikephil.charting.g.j_2.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() { return mEnabled; }
    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public float getXOffset() { return mXOffset; }
    public void setXOffset(float xOffset) { mXOffset = com.github.mikephil.charting.g.j_2.convertDpToPixel(xOffset); }
    public float getYOffset() { return mYOffset; }
    public void setYOffset(float yOffset) { mYOffset = com.github.mikephil.charting.g.j_2.convertDpToPixel(yOffset); }
    public Typeface getTypeface() { return mTypeface; }
    public void setTypeface(Typeface tf) { mTypeface = tf; }
    public float getTextSize() { return mTextSize; }
    public void setTextSize(float size) {
        size = Math.max(6f, Math.min(24f, size));
        mTextSize = com.github.mikephil.charting.g.j_2.convertDpToPixel(size);
    }
    public int getTextColor() { return mTextColor; }
    public void setTextColor(int color) { mTextColor = color; }

    // obfuscated names (alphabetical order of the members above)
    public int a() { return mTextColor; }
    public float b() { return mTextSize; }
    public Typeface c() { return mTypeface; }
    public float d() { return mYOffset; }
    public void e(boolean enabled) { setEnabled(enabled); }
    public boolean f() { return mEnabled; }
    public void g(boolean enabled) { setEnabled(enabled); }
    public void h(int color) { setTextColor(color); }
    public void i(float size) { setTextSize(size); }
    public void j(Typeface tf) { setTypeface(tf); }
    public void k(float xOffset) { setXOffset(xOffset); }
    public void l(float yOffset) { setYOffset(yOffset); }
}
