/*
 * Copies each DDXGrp's DDX value and its 5-day average over the window into two arrays; no values
 * are computed here. The first array is built with the true flag and the "DDX" tag, the second as
 * a plain line.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.DdxIndicator;
import com.nortevio.stock.chart.model.DDXGrp;
import com.nortevio.stock.chart.model.IndexLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * DDX：当日 DDX 画柱，5 日平均画线；缺值为 NaN。
 */
public class DdxIndex extends BaseIndexBuilder<DDXGrp> {

    public DdxIndex() {
        super(new DdxIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<DDXGrp> source, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        // An empty list, or a last element that is null or not a DDXGrp, yields no lines.
        if (source == null || source.isEmpty() || !(source.get(source.size() - 1) instanceof DDXGrp)) {
            return lines;
        }
        float[] ddx = new float[endPos - startPos];
        float[] ma5 = new float[endPos - startPos];
        for (int i = startPos; i < endPos; i++) {
            DDXGrp grp = source.get(i);
            // A null group or a null field becomes NaN; floatValue converts the boxed number to
            // float.
            ddx[i - startPos] = grp == null || grp.getDdx() == null ? Float.NaN : grp.getDdx().floatValue();
            ma5[i - startPos] = grp == null || grp.getMa5Ddx() == null ? Float.NaN : grp.getMa5Ddx().floatValue();
        }
        int[] colors = getIndexDefinition().getColors();
        String[] labels = getIndexDefinition().getLabels();
        // Label and color 0 go to the DDX values, index 1 to the 5-day average.
        lines.add(new IndexLineData(labels[0], ddx, colors[0], true, "DDX"));
        lines.add(new IndexLineData(labels[1], ma5, colors[1]));
        return lines;
    }
}
