// Stand-in for MPAndroidChart's Entry (x, y, data); arrowUp is a flag of the patched library that
// index label code sets on an entry.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry extends BaseEntry {
    private float x = 0f;
    public boolean arrowUp;
    /** colour of this point (patched library) */
    public int colorValue;
    public void setColorValue(int c) { colorValue = c; }
    public int getColorValue() { return colorValue; }
    /** area of a WIN indicator point (patched library) */
    private int mWinArea;
    public void setWinArea(Integer area) { mWinArea = area == null ? 0 : area; }
    public int getWinArea() { return mWinArea; }
    private boolean mNeedCustomDrawLine;
    public void setNeedCustomDrawLine(boolean b) { mNeedCustomDrawLine = b; }
    public boolean isNeedCustomDrawLine() { return mNeedCustomDrawLine; }

    public Entry() {}
    public Entry(float x, float y) { super(y); this.x = x; }
    public Entry(float x, float y, Object data) { super(y, data); this.x = x; }
    public Entry(float x, float y, Drawable icon) { super(y, icon); this.x = x; }
    public Entry(float x, float y, Drawable icon, Object data) { super(y, icon, data); this.x = x; }

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public Entry copy() { return new Entry(x, getY(), getData()); }
    public boolean equalTo(Entry e) {
        if (e == null) return false;
        if (e.getData() != getData()) return false;
        return Math.abs(e.x - x) <= 0.00001f && Math.abs(e.getY() - getY()) <= 0.00001f;
    }
    @Override public String toString() { return "Entry, x: " + x + " y: " + getY(); }
}
