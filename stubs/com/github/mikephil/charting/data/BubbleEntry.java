// Stand-in for MPAndroidChart's BubbleEntry: x, y and the bubble size.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BubbleEntry extends Entry {
    private float mSize;
    public BubbleEntry(float x, float y, float size) { super(x, y); mSize = size; }
    public BubbleEntry(float x, float y, float size, Object data) { super(x, y, data); mSize = size; }
    public BubbleEntry(float x, float y, float size, Drawable icon) { super(x, y, icon); mSize = size; }
    public float getSize() { return mSize; }
    public void setSize(float size) { mSize = size; }
    @Override public BubbleEntry copy() { return new BubbleEntry(getX(), getY(), mSize, getData()); }
}
