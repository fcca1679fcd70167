package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import com.newchart.charting.utils.Transformer;
import com.newchart.charting.utils.ViewPortHandler;
import com.newchart.charting.components.XAxis;


/**
 * Draws a fixed number of evenly spaced vertical grid lines, ignoring the axis entries.
 */
public class VerticalGridRenderer extends com.newchart.charting.renderer.XAxisRenderer {
    private int gridLineCount = 5;

    public VerticalGridRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        super.renderAxisLabels(c);
    }

    /**
     * Draws the grid lines to the screen.
     */
    @Override
    public void renderGridLines(Canvas c) {

        if (!i.isDrawGridLinesEnabled() ||
                !i.isEnabled()) {
            return;
        }

        float width = a_4.contentRight() - a_4.offsetTop();

        float currentX = a_4.offsetTop();
        // Example: width 400 and 5 lines give a step of 100, so lines fall at +100, +200, +300 and
        // +400. The last one lands on a_4.contentRight(), and no line is drawn at a_4.offsetTop().
        float offsetX = width / (gridLineCount - 1);

        e.setColor(i.getGridColor());
        e.setStrokeWidth(i.getGridLineWidth());
        e.setPathEffect(i.m());

        for (int i = 1; i < gridLineCount; ++i) {
            currentX += offsetX;
            c.drawLine(currentX, a_4.offsetLeft(), currentX, a_4.contentBottom(), e);
        }
    }
}
