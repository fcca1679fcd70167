// Stand-in for the newchart fork's DataRenderer: animator (d) and paints; a plain stand-in whose
// draw steps draw nothing (k drawDataSet in subclasses); g styles the label drawn
// at a highlight. j() is the width in pixels of one x step, which the chart sets when it lays out.
package com.newchart.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.newchart.charting.highlight.Highlight;
import com.newchart.charting.utils.Utils;
import com.newchart.charting.animation.ChartAnimator;
import com.newchart.charting.utils.ViewPortHandler;

public abstract class DataRenderer extends Renderer {
    protected ChartAnimator d;
    protected Paint e = new Paint(Paint.ANTI_ALIAS_FLAG), f = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected HighlightLabelStyle g = new HighlightLabelStyle();
    protected float mXStepWidth = 1f;

    /**
     * Draws the highlight lines and their labels (patched fork): g text colour, f fill colour,
     * e line colour setters; b draws lines between point pairs, d is a text width, a draws a
     * label box with text, field e is the label height.
     */
    public static class HighlightLabelStyle {
        public int fillColor = 0xB3333333, strokeColor = 0xff999999;
        public float e;
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG), line = new Paint(Paint.ANTI_ALIAS_FLAG), box = new Paint();
        public HighlightLabelStyle() {
            text.setTextSize(Utils.convertDpToPixel(10f));
            text.setColor(0xffffffff);
            line.setStyle(Paint.Style.STROKE);
            e = Utils.calcTextHeight(text, "A") + Utils.convertDpToPixel(4f);
        }
        public void g(int color) { text.setColor(color); }
        public void f(int color) { fillColor = color; }
        public void e(int color) { strokeColor = color; }
        public float d(String label) { return Utils.calcTextWidth(text, label) + Utils.convertDpToPixel(4f); }
        public void b(Canvas c, float[] pts) {
            line.setColor(strokeColor);
            for (int i = 0; i + 3 < pts.length; i += 4) c.drawLine(pts[i], pts[i + 1], pts[i + 2], pts[i + 3], line);
        }
        public void a(Canvas c, String label, float left, float top) {
            if (label == null) return;
            box.setColor(fillColor);
            c.drawRect(left, top, left + d(label), top + e, box);
            c.drawText(label, left + Utils.convertDpToPixel(2f), top + e - Utils.convertDpToPixel(2f), text);
        }
    }

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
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
    public void drawHighlighted(Canvas c, Highlight[] indices) {}
}
