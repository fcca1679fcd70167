// Stand-in for MPAndroidChart's ChartHighlighter (obfuscated c.b): turns a touch point into the
// highlight of the closest entry (by x value, then by pixel distance within the chart's limit).
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class b<T extends com.github.mikephil.charting.d.a.b> {
    protected T mChart;

    public b(T chart) { mChart = chart; }

    public d_2 getHighlight(float x, float y) {
        com.github.mikephil.charting.g.MPPointD pos = mChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
        float xVal = (float) pos.x;
        List<Highlight> highs = getHighlightsAtXValue(xVal, x, y);
        if (highs.isEmpty()) return null;
        // Unused: all candidates compete by pixel distance, while the library's ChartHighlighter
        // keeps only those on the axis whose nearest highlight lies closer to the touch's y.
        YAxis.AxisDependency axis = YAxis.AxisDependency.LEFT;
        Highlight closest = null;
        float distance = mChart.getMaxHighlightDistance();
        for (Highlight h : highs) {
            float d = (float) Math.hypot(x - h.getXPx(), y - h.getYPx());
            if (d < distance) { closest = h; distance = d; }
        }
        return closest;
    }
    protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {
        List<Highlight> highs = new ArrayList<>();
        com.github.mikephil.charting.data.ChartData data = mChart.getData();
        if (data == null) return highs;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            com.github.mikephil.charting.d.b.e_2 set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            // One entry per set here; the library takes all entries at that x.
            Entry e = set.getEntryForXValue(xVal, Float.NaN, DataSet.Rounding.CLOSEST);
            if (e == null) continue;
            com.github.mikephil.charting.g.MPPointD pixels = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            highs.add(new Highlight(e.getX(), e.getY(), (float) pixels.x, (float) pixels.y, i, set.getAxisDependency()));
        }
        return highs;
    }
    // obfuscated name
    public d_2 a(float x, float y) { return getHighlight(x, y); }
}
