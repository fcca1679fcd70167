// Stand-in for the newchart fork's ChartHighlighter: the highlight of the
// entry closest to a touch; b picks the closest of the candidates, i the smallest distance.
package com.newchart.charting.highlight;

import com.newchart.charting.charts.BarLineChartBase;
import com.newchart.charting.components.YAxis;
import com.newchart.charting.data.DataSet;
import com.newchart.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the touch x to an x index through the left-axis transformer. Each highlight-enabled set
 * contributes its closest entry there, placed at that entry's pixel point. The candidate nearest
 * the touch in straight-line pixel distance wins.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ChartHighlighter<T extends BarLineChartBase> {
    protected T mChart;

    public ChartHighlighter(T chart) { mChart = chart; }

    /** highlight for a touch point */
    public Highlight a(float x, float y) {
        float[] pts = {x, y};
        mChart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        int xIndex = Math.round(pts[0]);
        List<Highlight> candidates = new ArrayList<>();
        if (mChart.getData() == null) return null;
        List<DataSet> sets = mChart.getData().getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            DataSet set = sets.get(i);
            if (!set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXIndex(xIndex);
            if (e == null) continue;
            YAxis.AxisDependency axis = set.getAxisDependency();
            float[] px = {e.getXIndex(), e.getVal()};
            mChart.getTransformer(axis).pointValuesToPixel(px);
            candidates.add(new Highlight(e.getXIndex(), e.getVal(), i, axis, px[0], px[1]));
        }
        return b(candidates, x, y, null, Float.MAX_VALUE);
    }
    public Highlight b(List<Highlight> closeHighlights, float x, float y, YAxis.AxisDependency axis, float minSelectionDistance) {
        Highlight closest = null;
        float distance = minSelectionDistance;
        for (Highlight high : closeHighlights) {
            if (high == null || (axis != null && high.a() != axis)) continue;
            float d = d(x, y, high.i(), high.j());
            if (d < distance) { distance = d; closest = high; }
        }
        return closest;
    }
    protected float d(float x1, float y1, float x2, float y2) { return (float) Math.hypot(x1 - x2, y1 - y2); }
    /** the pixel y of a highlight */
    protected float g(Highlight high) { return high.j(); }
    protected float i(List<Highlight> closeHighlights, float eval, YAxis.AxisDependency axis) {
        float distance = Float.MAX_VALUE;
        for (Highlight high : closeHighlights) if (high != null && high.a() == axis) distance = Math.min(distance, Math.abs(g(high) - eval));
        return distance;
    }
}
