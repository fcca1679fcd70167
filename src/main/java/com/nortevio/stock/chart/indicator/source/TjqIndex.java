/*
 * Copies four fields of each TjqBean over the window into trend, track and their two color arrays,
 * using NaN for a null bean or field. It returns them in a fixed order with fixed labels.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.TjqIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.TjqBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 天机球：趋势线、轨道线（画成散点）和两条不画出来的颜色配置线，颜色配置线的值为 -1、0 或 1，
 * 由 LineDataBuilder 和 ScatterDataBuilder 换成颜色。
 */
public class TjqIndex extends BaseIndexBuilder<TjqBean> {

    public TjqIndex() {
        super(TjqIndicator.getInstance());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<TjqBean> source, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        // An empty list, or a last element that is null or not a TjqBean, yields no lines.
        if (source == null || source.isEmpty() || !(source.get(source.size() - 1) instanceof TjqBean)) {
            return lines;
        }
        float[] trend = new float[endPos - startPos];
        float[] trendColor = new float[endPos - startPos];
        float[] track = new float[endPos - startPos];
        float[] trackColor = new float[endPos - startPos];
        for (int i = startPos; i < endPos; i++) {
            TjqBean bean = source.get(i);
            // Each getter returns a boxed value; a null one becomes NaN, and any other value
            // unboxes to float.
            trend[i - startPos] = bean == null || bean.getTrendLine() == null ? Float.NaN : bean.getTrendLine();
            trendColor[i - startPos] = bean == null || bean.getTrendColor() == null ? Float.NaN : bean.getTrendColor();
            track[i - startPos] = bean == null || bean.getTrackLine() == null ? Float.NaN : bean.getTrackLine();
            trackColor[i - startPos] = bean == null || bean.getTrackColor() == null ? Float.NaN : bean.getTrackColor();
        }
        int[] colors = getIndexDefinition().getColors();
        // Output order differs from the style's color order: trend takes color 0, track color 2,
        // and the two color arrays take colors 1 and 3. The labels are fixed strings, not read
        // from the style.
        lines.add(new IndexLineData("趋势线", trend, colors[0]));
        lines.add(new IndexLineData("轨道线", track, colors[2]));
        lines.add(new IndexLineData("趋势线颜色配置", trendColor, colors[1]));
        lines.add(new IndexLineData("轨道线颜色配置", trackColor, colors[3]));
        return lines;
    }
}
