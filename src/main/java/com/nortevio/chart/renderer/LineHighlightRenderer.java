/*
 * Draws touch highlights on a line chart. For each highlighted entry it draws a vertical line, a
 * time label at the bottom and, when t(high) passes, a horizontal line with value labels on the
 * left and right. calcXBounds rounds the visible x range outward to multiples of formatWidth. The
 * highlight colours are applied to g once, in the constructor.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;

import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.theme.ChartTheme;
import com.newchart.charting.data.Entry;
import com.newchart.charting.data.LineDataSet;
import com.newchart.charting.highlight.Highlight;
import com.newchart.charting.animation.ChartAnimator;
import com.newchart.charting.utils.ViewPortHandler;
import com.newchart.charting.components.YAxis;
import com.newchart.charting.renderer.LineChartRenderer;

public class LineHighlightRenderer extends LineChartRenderer {

    public LineHighlightRenderer(h.f.a.e.e_2 chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);

        // The colours are applied only here, so changes to the theme after construction are not
        // picked up.
        this.g.g(ChartTheme.defaultTheme.highlightStyle.textColor);
        this.g.f(ChartTheme.defaultTheme.highlightStyle.backgroundColor);
        this.g.e(ChartTheme.defaultTheme.highlightStyle.lineColor);
    }

    @Override
    public void calcXBounds(h.f.a.e.b_2 dataProvider, int formatWidth) {
        int minX = dataProvider.getLowestVisibleXIndex();
        int maxX = dataProvider.getHighestVisibleXIndex();

        // If minX is already a multiple, the lower bound moves back one more full step.
        int addIndex = (minX % formatWidth == 0) ? formatWidth : 0;

        // With formatWidth 5: minX 12 gives 10, and minX 10 gives 5. A formatWidth of 0 throws
        // ArithmeticException from the integer division.
        b = Math.max((minX / formatWidth * formatWidth) - addIndex, 0);
        // The upper bound rounds maxX down to a multiple, adds one step, then caps the result at
        // maxX. For example, maxX 40 gives 40.
        c = Math.min((maxX / formatWidth * formatWidth) + formatWidth, maxX);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (int i = 0; i < indices.length; i++) {
            // The cast assumes every highlighted set is a LineDataSet.
            LineDataSet set = (LineDataSet) this.i.getLineData().getDataSetByIndex(indices[i].getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;

            int xIndex = indices[i].getXIndex();
            Entry entry = set.getEntryForXIndex(xIndex);
            // Entries beyond the animated x range are skipped. With getXChartMax() 100 and phase
            // 0.5, any xIndex above 50 is left out.
            if (entry == null || xIndex > (this.i.getXChartMax() * d.getPhaseX()))
                continue;

            Highlight high = indices[i];
            float width = this.i.getContentRect().width();

            // Unlike the y in the candle renderer, this y is not clamped to the content area.
            float y = high.f() - high.g();

            float[] highlightPoints = {
                    xIndex,
                    this.i.getYChartMax(),
                    xIndex,
                    this.i.getYChartMin()
            };

            // The top and bottom points are converted to pixels in place using the set's own axis.
            this.i.getTransformer(set.getAxisDependency()).pointValuesToPixel(highlightPoints);

            g.b(c, highlightPoints);

            if (entry.getData() != null && entry.getData() instanceof ChartPoint) {
                ChartPoint point = (ChartPoint) entry.getData();
                // The bottom label shows only the entry's hour and minute.
                String text = point.time.toString("HH:mm");
                float textWidth = g.d(text);
                // Centres the label on the line and clamps the left edge at 0. If the label then
                // passes a_4.contentRight(), it is shifted left by the overflow.
                float left = Math.max(0, highlightPoints[0] - textWidth / 2);
                float right = left + textWidth;
                if (a_4.contentRight() < right) {
                    left -= right - a_4.contentRight();
                }

                g.a(c, text, left, a_4.contentBottom());
            }

            if (t(high)) {
                float[] pos = {
                        0, y,
                        this.i.getContentRect().width(), y,
                };
                g.b(c, pos);
                float[] pos1 = {
                        highlightPoints[0], y
                };
                this.i.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pos1);
                String yLeftText = this.i.getTransformer(YAxis.AxisDependency.LEFT).a(pos1[1]);
                g.a(c, yLeftText, 0, y - g.e / 2);

                // The right-side text reuses the value already converted with the left transformer
                // and formats it with the right transformer's a(). It is placed so that it ends at
                // the content width.
                String yRightText = this.i.getTransformer(YAxis.AxisDependency.RIGHT).a(pos1[1]);
                float yRightWidth = g.d(yRightText);
                g.a(c, yRightText, width - yRightWidth, y - g.e / 2);

            }
        }
    }

    /**
     * Accepts high.f() in [g, g + a_4.contentHeight()], widened on both sides by Highlight.a.
     */
    @Override
    protected boolean t(Highlight high) {
        float min = high.g();
        float max = min + a_4.contentHeight();
        return high.f() >= (min - Highlight.a) &&
                high.f() <= (max + Highlight.a);
    }

}
