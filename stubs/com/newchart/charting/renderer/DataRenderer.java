// Stand-in for the newchart fork's DataRenderer: animator (d) and paints; a plain stand-in whose
// draw steps draw nothing (f drawHighlighted, k drawDataSet in subclasses); g styles the label drawn
// at a highlight. j() is the width in pixels of one x step, which the chart sets when it lays out.
package com.newchart.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class DataRenderer extends Renderer {
    protected h.f.a.a.a d;
    protected Paint e = new Paint(Paint.ANTI_ALIAS_FLAG), f = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected HighlightLabelStyle g = new HighlightLabelStyle();
    protected float mXStepWidth = 1f;

    /** style of the label at a highlight (patched fork): axis style, fill and stroke colour */
    public static class HighlightLabelStyle {
        public Object axisStyle;
        public int fillColor, strokeColor;
        public void g(Object style) { axisStyle = style; }
        public void f(int color) { fillColor = color; }
        public void e(int color) { strokeColor = color; }
    }

    public DataRenderer(h.f.a.a.a animator, h.f.a.h.f_2 viewPortHandler) {
        super(viewPortHandler);
        d = animator;
        f.setStyle(Paint.Style.STROKE);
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
