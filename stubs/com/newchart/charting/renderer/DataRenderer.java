// Stand-in for the newchart fork's DataRenderer: animator and paints; a plain stand-in whose draw
// steps draw nothing (f drawHighlighted, k drawDataSet in subclasses). j() is the width in pixels
// of one x step, which the chart sets when it lays out.
package com.newchart.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class DataRenderer extends Renderer {
    protected h.f.a.a.a b;
    protected Paint c, d, e;
    protected float mXStepWidth = 1f;

    public DataRenderer(h.f.a.a.a animator, h.f.a.h.f_2 viewPortHandler) {
        super(viewPortHandler);
        b = animator;
        c = new Paint(Paint.ANTI_ALIAS_FLAG);
        d = new Paint(Paint.ANTI_ALIAS_FLAG);
        d.setStyle(Paint.Style.STROKE);
        e = new Paint(Paint.ANTI_ALIAS_FLAG);
        e.setTextAlign(Paint.Align.CENTER);
    }
    public void setXStepWidth(float w) { mXStepWidth = w; }
    public float j() { return mXStepWidth; }

    public void initBuffers() {}
    public void drawData(Canvas c) {}
    public void drawValues(Canvas c) {}
    public void drawExtras(Canvas c) {}
    /** drawHighlighted */
    public void f(Canvas c, h.f.a.d.c_2[] indices) {}
}
