// Stand-in for MPAndroidChart's Legend (obfuscated components.e_2): form, alignment, orientation,
// spacing and custom entries of the legend.
package com.github.mikephil.charting.components;

public class e_2 extends ComponentBase {
    public enum c_2 { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    protected c_2 mShape = c_2.SQUARE;
    protected float mFormSize = 8f;
    protected float mXEntrySpace = 6f;
    protected float mYEntrySpace = 0f;
    protected float mFormToTextSpace = 5f;
    protected boolean mWordWrapEnabled = false;
    protected boolean mDrawInside = false;
    protected int mHAlign = 0, mVAlign = 2, mOrientation = 0;
    protected java.util.List<LegendEntry> mCustom = new java.util.ArrayList<>();

    public e_2() {
        mTextSize = com.github.mikephil.charting.g.j_2.convertDpToPixel(10f);
        mXOffset = com.github.mikephil.charting.g.j_2.convertDpToPixel(5f);
        mYOffset = com.github.mikephil.charting.g.j_2.convertDpToPixel(3f);
    }
    public void setFormSize(float size) { mFormSize = size; }
    public float getFormSize() { return mFormSize; }
    public void setXEntrySpace(float space) { mXEntrySpace = space; }
    public void setYEntrySpace(float space) { mYEntrySpace = space; }
    public void setFormToTextSpace(float space) { mFormToTextSpace = space; }
    public void setWordWrapEnabled(boolean enabled) { mWordWrapEnabled = enabled; }
    public boolean isWordWrapEnabled() { return mWordWrapEnabled; }
    public void setDrawInside(boolean value) { mDrawInside = value; }
    public boolean isDrawInsideEnabled() { return mDrawInside; }
    /**
     * Unlike MPAndroidChart's Legend, which copies the entries into an array and marks the legend
     * as custom, this stub keeps the caller's list itself and sets no flag.
     */
    public void setCustom(java.util.List<LegendEntry> entries) { mCustom = entries; }
    public void resetCustom() { mCustom = new java.util.ArrayList<>(); }

    // obfuscated names
    public void K(c_2 shape) { mShape = shape; }
}
