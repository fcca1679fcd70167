// Stand-in for MPAndroidChart's Description: the text shown in a chart corner.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class Description extends ComponentBase {
    private String text = "Description Label";
    private com.github.mikephil.charting.g.MPPointF mPosition;
    private Paint.Align mTextAlign = Paint.Align.RIGHT;

    public Description() { mTextSize = com.github.mikephil.charting.g.j_2.convertDpToPixel(8f); }
    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
    public void setPosition(float x, float y) { mPosition = com.github.mikephil.charting.g.MPPointF.getInstance(x, y); }
    public com.github.mikephil.charting.g.MPPointF getPosition() { return mPosition; }
    public void setTextAlign(Paint.Align align) { mTextAlign = align; }
    public Paint.Align getTextAlign() { return mTextAlign; }
}
