/*
 * Draws touch highlights on a candle chart. For each highlight it draws a vertical line through
 * the candle, a date label at the bottom of the content area and, when l(high) allows, a
 * horizontal line with a left-axis value label. The constructor puts a ValueLabelRenderer into n,
 * and setDecimalPlaces later reaches it through that field. The g styling calls are repeated for
 * every highlighted set before anything is drawn.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;

import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.theme.ChartTheme;
import com.newchart.charting.data.CandleDataSet;
import com.newchart.charting.data.CandleEntry;
import com.newchart.charting.data.DataSet;
import com.newchart.charting.highlight.Highlight;
import com.newchart.charting.animation.ChartAnimator;
import com.newchart.charting.utils.ViewPortHandler;
import com.newchart.charting.components.YAxis;
import com.newchart.charting.renderer.CandleStickChartRenderer;

public class CandleHighlightRenderer extends CandleStickChartRenderer {

    /**
     * The chart, animator and viewport go straight to the parent. Afterwards n is replaced, so
     * setDecimalPlaces depends on this constructor having run.
     */
    public CandleHighlightRenderer(h.f.a.e.c_2 chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.n = new ValueLabelRenderer(viewPortHandler);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Without candle data nothing is drawn, and the highlights are not read.
        if (this.i.getCandleData() == null)
            return;
        for (int i = 0; i < indices.length; i++) {
            int xIndex = indices[i].getXIndex();
            DataSet set = this.i
                    .getData().getDataSetByIndex(indices[i].getDataSetIndex());

            // A null or non-candle set ends the whole loop with break, so later highlights in the
            // array are not drawn either.
            if (set == null || !(set instanceof CandleDataSet))
                break;

            CandleDataSet dataSet = (CandleDataSet) set;
            if (dataSet.isHighlightEnabled()) {
                // The text, background and line colours from the default theme are applied again
                // for each highlighted set before any drawing.
                g.g(ChartTheme.defaultTheme.highlightStyle.textColor);
                g.f(ChartTheme.defaultTheme.highlightStyle.backgroundColor);
                g.e(ChartTheme.defaultTheme.highlightStyle.lineColor);

                CandleEntry e = (CandleEntry) dataSet.getEntryForXIndex(xIndex);
                // If the set has no entry at this x index, only this highlight is skipped.
                if (e == null) {
                    continue;
                }

                Highlight high = indices[i];
                float y = this.i.getContentRect().height();
                // touchY is high.f() minus high.g(). The next check limits it to [0, content
                // height]. With height 400, a touchY of 450 leaves y at 400, -5 gives 0, and 120
                // stays 120.
                float touchY = high.f() - high.g();
                // keep the horizontal line inside the content area
                if (!(touchY > y)) {
                    y = touchY < 0 ? 0 : touchY;
                }

                // There are two points at the same x index, one at the chart's y maximum and one
                // at its y minimum. After conversion they span the full height of the vertical
                // line.
                float[] highlightPoints = {
                        xIndex,
                        this.i.getYChartMax(),
                        xIndex,
                        this.i.getYChartMin()
                };

                // The conversion rewrites the array in place, so highlightPoints[0] holds the
                // pixel x from here on.
                this.i.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(highlightPoints);

                g.b(c, highlightPoints);

                if (e.getData() != null && e.getData() instanceof ChartPoint) {
                    ChartPoint point = (ChartPoint) e.getData();
                    // The bottom label shows only the entry's date.
                    String text = point.time.toString("yyyy/MM/dd");
                    float textWidth = g.d(text);
                    // Centres the date on the line, clamps it at 0, and shifts it left by any
                    // overflow past a_4.contentRight().
                    float left = Math.max(0, highlightPoints[0] - textWidth / 2);
                    float right = left + textWidth;
                    if (a_4.contentRight() < right) {
                        left -= right - a_4.contentRight();
                    }

                    g.a(c, text, left, a_4.contentBottom());
                }


                // The horizontal line and its value label are drawn only when l(high) returns
                // true.
                if (l(high)) {
                    float[] pos = {
                            0, y,
                            this.i.getContentRect().width(), y,
                    };
                    g.b(c, pos);
                    float[] pos1 = {
                            highlightPoints[0], y
                    };
                    // pos1 is converted back from pixels to values in place. Only its y, pos1[1],
                    // is then formatted through the left transformer's a().
                    this.i.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pos1);
                    String yLeftText = this.i.getTransformer(YAxis.AxisDependency.LEFT).a(pos1[1]);
                    // The text is drawn at x 0, lifted by half of g.e above the line.
                    g.a(c, yLeftText, 0, y - g.e / 2);


                }
            }

        }
    }

    @Override
    protected void k(Canvas c, CandleDataSet dataSet) {
        // The override only calls the parent.
        super.k(c, dataSet);
    }

    /**
     * This casts n back to ValueLabelRenderer, so it depends on the assignment made in the
     * constructor.
     */
    public void setDecimalPlaces(int decimalPlaces) {
        ((ValueLabelRenderer) n).setDecimalPlaces(decimalPlaces);
    }
}
