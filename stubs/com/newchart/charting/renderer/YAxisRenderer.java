// Stand-in for the newchart fork's YAxisRenderer: the y label values from
// the range, labels and the axis and grid lines in a plain way.
package com.newchart.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.newchart.charting.components.YAxis;
import com.newchart.charting.utils.Transformer;
import com.newchart.charting.utils.Utils;
import com.newchart.charting.utils.ViewPortHandler;

/**
 * computeAxis has the axis fill mEntries and mEntryCount, and each render call maps those entries
 * to pixel rows through the transformer. Labels sit left or right of the content edge by axis side
 * and label position, and renderLimitLines draws nothing in this stub.
 */
public class YAxisRenderer extends Renderer {
    protected YAxis i;
    protected Transformer d;
    /** label paint (f), grid paint (e) and axis line paint (m) */
    protected Paint f = new Paint(Paint.ANTI_ALIAS_FLAG), e = new Paint(), m = new Paint();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler);
        i = yAxis;
        d = trans;
        m.setStyle(Paint.Style.STROKE);
        e.setStyle(Paint.Style.STROKE);
    }
    public void computeAxis(float yMin, float yMax) { computeAxisValues(yMin, yMax); }
    protected void computeAxisValues(float min, float max) { i.calculate(min, max); }
    protected float[] positions() {
        float[] p = new float[i.mEntryCount * 2];
        for (int j = 0; j < i.mEntryCount; j++) p[j * 2 + 1] = i.mEntries[j];
        d.pointValuesToPixel(p);
        return p;
    }
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int j = 0; j < i.mEntryCount; j++) {
            if (!i.isDrawTopYLabelEntryEnabled() && j >= i.mEntryCount - 1) return;
            c.drawText(i.getFormattedLabel(j), fixedPosition, positions[j * 2 + 1] + offset, f);
        }
    }
    public void renderAxisLabels(Canvas c) {
        if (!i.isEnabled() || !i.isDrawLabelsEnabled()) return;
        f.setTypeface(i.getTypeface());
        f.setTextSize(i.getTextSize());
        f.setColor(i.getTextColor());
        boolean left = i.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = i.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        f.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? (outside ? a_4.offsetLeft() - i.getXOffset() : a_4.offsetLeft() + i.getXOffset())
                : (outside ? a_4.contentRight() + i.getXOffset() : a_4.contentRight() - i.getXOffset());
        drawYLabels(c, x, positions(), Utils.calcTextHeight(f, "A") / 2.5f + i.getYOffset());
    }
    public void renderAxisLine(Canvas c) {
        if (!i.isEnabled() || !i.isDrawAxisLineEnabled()) return;
        m.setColor(i.getAxisLineColor());
        m.setStrokeWidth(i.getAxisLineWidth());
        float x = i.getAxisDependency() == YAxis.AxisDependency.LEFT ? a_4.contentLeft() : a_4.contentRight();
        c.drawLine(x, a_4.contentTop(), x, a_4.contentBottom(), m);
    }
    public void renderGridLines(Canvas c) {
        if (!i.isEnabled() || !i.isDrawGridLinesEnabled()) return;
        e.setColor(i.getGridColor());
        e.setStrokeWidth(i.getGridLineWidth());
        float[] p = positions();
        for (int j = 0; j < i.mEntryCount; j++) c.drawLine(a_4.contentLeft(), p[j * 2 + 1], a_4.contentRight(), p[j * 2 + 1], e);
    }
    public void renderLimitLines(Canvas c) {}
}
