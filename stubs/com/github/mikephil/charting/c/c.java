// Stand-in for MPAndroidChart's CombinedHighlighter (obfuscated c.c): like b, over the combined
// chart's data kinds, with the data index set on each highlight.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class c extends b<com.github.mikephil.charting.d.a.f> {
    public c(com.github.mikephil.charting.d.a.f chart) { super(chart); }

    @Override
    protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {
        List<Highlight> highs = new ArrayList<>();
        CombinedData combined = mChart.getCombinedData();
        if (combined == null) return highs;
        List<BarLineScatterCandleBubbleData<?>> all = combined.getAllData();
        for (int d = 0; d < all.size(); d++) {
            BarLineScatterCandleBubbleData data = all.get(d);
            // dataIndex is fixed by data kind here (bar always 1); the library uses the position
            // in getAllData, takes every entry at the x and lets its bar highlighter handle bars.
            int dataIndex = data == combined.getLineData() ? 0 : data == combined.getBarData() ? 1 : data == combined.getScatterData() ? 2 : data == combined.getCandleData() ? 3 : 4;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                com.github.mikephil.charting.d.b.e_2 set = data.getDataSetByIndex(i);
                if (!set.isHighlightEnabled()) continue;
                Entry e = set.getEntryForXValue(xVal, Float.NaN, DataSet.Rounding.CLOSEST);
                if (e == null) continue;
                com.github.mikephil.charting.g.MPPointD px = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
                Highlight h = new Highlight(e.getX(), e.getY(), (float) px.x, (float) px.y, i, set.getAxisDependency());
                h.setDataIndex(dataIndex);
                highs.add(h);
            }
        }
        return highs;
    }
}
