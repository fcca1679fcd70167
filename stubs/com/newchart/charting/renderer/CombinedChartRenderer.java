// Stand-in for the newchart fork's CombinedChartRenderer: sub-renderers
// for the chart's data kinds in draw order, made before the data is set (the fork's charts
// replace entries of getSubRenderers() while they are built); each draw step is passed to all of them.
package com.newchart.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.newchart.charting.charts.CombinedChart;
import com.newchart.charting.data.BarDataSet;
import com.newchart.charting.data.BarEntry;
import com.newchart.charting.renderer.DataRenderer;

import java.util.ArrayList;
import java.util.List;
import com.newchart.charting.highlight.Highlight;
import com.newchart.charting.animation.ChartAnimator;
import com.newchart.charting.utils.ViewPortHandler;

public class CombinedChartRenderer extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        for (CombinedChart.DrawOrder order : chart.drawOrder()) {
            switch (order) {
                case LINE: mRenderers.add(new LineChartRenderer(chart, animator, viewPortHandler)); break;
                case CANDLE: mRenderers.add(new CandleStickChartRenderer(chart, animator, viewPortHandler)); break;
                case BAR:
                case VOLUME: mRenderers.add(new Bars(chart, animator, viewPortHandler)); break;
                default: break;
            }
        }
    }
    public List<DataRenderer> getSubRenderers() { return mRenderers; }
    @Override public void drawData(Canvas c) { for (DataRenderer r : mRenderers) r.drawData(c); }
    @Override public void drawHighlighted(Canvas c, Highlight[] indices) { for (DataRenderer r : mRenderers) r.drawHighlighted(c, indices); }
    @Override public void setXStepWidth(float w) { super.setXStepWidth(w); for (DataRenderer r : mRenderers) r.setXStepWidth(w); }

    /** Each visible bar data set: a bar from 0 to the value at each x index, in the entry's colour
     *  (volume bars are coloured one by one), else the set's; the bar space is left free. */
    public static class Bars extends DataRenderer {
        protected final h.f.a.e.a i;

        public Bars(h.f.a.e.a chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(animator, viewPortHandler);
            i = chart;
        }
        @Override
        public void drawData(Canvas c) {
            if (i.getBarData() == null) return;
            for (BarDataSet set : i.getBarData().getDataSets()) {
                if (!set.isVisible()) continue;
                float half = (1f - set.getBarSpace()) / 2f;
                for (BarEntry bar : set.getYVals()) {
                    if (bar == null || Float.isNaN(bar.getVal())) continue;
                    float[] rect = {bar.getXIndex() - half, bar.getVal() * d.getPhaseY(), bar.getXIndex() + half, 0f};
                    i.getTransformer(set.getAxisDependency()).pointValuesToPixel(rect);
                    e.setStyle(Paint.Style.FILL);
                    e.setColor(bar.getColor() != 0 ? bar.getColor() : set.getColor());
                    c.drawRect(rect[0], Math.min(rect[1], rect[3]), Math.max(rect[2], rect[0] + 1f), Math.max(rect[1], rect[3]), e);
                }
            }
        }
    }
}
