// Stand-in for the newchart fork's XAxisRenderer: x labels from the data's
// x values (field d the transformer), labels and grid lines in a plain way.
package com.newchart.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.newchart.charting.components.XAxis;
import java.util.List;
import com.newchart.charting.utils.Transformer;
import com.newchart.charting.utils.Utils;
import com.newchart.charting.utils.ViewPortHandler;

/**
 * Every render call lays labels and grid lines at whole x indices 0, 1, 2 and so on, stepped by
 * getLabelsToSkip() + 1 and mapped to pixels through the transformer. computeAxis has to run
 * first, because it stores the values and the label height that those calls read.
 */
public class XAxisRenderer extends Renderer {
    protected XAxis i;
    protected Transformer d;
    /** label paint (f) and grid paint (e) */
    protected Paint f = new Paint(Paint.ANTI_ALIAS_FLAG), e = new Paint();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler);
        i = xAxis;
        d = trans;
        f.setTextAlign(Paint.Align.CENTER);
        e.setStyle(Paint.Style.STROKE);
    }
    /** takes the x labels and measures the widest */
    public void computeAxis(float xValAverageLength, List<String> xValues) {
        i.setValues(xValues);
        f.setTextSize(i.getTextSize());
        String longest = "";
        for (String s : i.getValues()) if (s != null && s.length() > longest.length()) longest = s;
        i.mLabelWidth = Utils.calcTextWidth(f, longest);
        i.mLabelHeight = Utils.calcTextHeight(f, "Q");
    }
    /** at a y position */
    protected void drawLabels(Canvas c, float pos) {
        List<String> values = i.getValues();
        float[] p = new float[2];
        int step = i.getLabelsToSkip() + 1;
        for (int x = 0; x < values.size(); x += step) {
            p[0] = x;
            d.pointValuesToPixel(p);
            if (a_4.isInBoundsX(p[0])) c.drawText(values.get(x), p[0], pos, f);
        }
    }
    public void renderAxisLabels(Canvas c) {
        if (!i.isEnabled() || !i.isDrawLabelsEnabled()) return;
        f.setTypeface(i.getTypeface());
        f.setTextSize(i.getTextSize());
        f.setColor(i.getTextColor());
        drawLabels(c, a_4.contentBottom() + i.getYOffset() + i.mLabelHeight);
    }
    public void renderGridLines(Canvas c) {
        if (!i.isDrawGridLinesEnabled() || !i.isEnabled()) return;
        e.setColor(i.getGridColor());
        e.setStrokeWidth(i.getGridLineWidth());
        float[] p = new float[2];
        for (int x = 0; x < i.getValues().size(); x += i.getLabelsToSkip() + 1) {
            p[0] = x;
            d.pointValuesToPixel(p);
            c.drawLine(p[0], a_4.contentTop(), p[0], a_4.contentBottom(), e);
        }
    }
}
