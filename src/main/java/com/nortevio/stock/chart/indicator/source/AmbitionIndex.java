/*
 * buildIndexLines reads each bean's close text through parse, together with its indicator flag. It
 * fills two arrays of the window's length and hands them out as the flagged line and the base
 * line, in the style's label and color order.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.AmbitionIndicator;
import com.nortevio.stock.chart.model.AmbitionIndexBean;
import com.nortevio.stock.chart.model.IndexLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * 志量N型：有该指标的日子画收盘价点线（AMBITION），BASE 为透明的底线，保持纵轴范围。
 */
public class AmbitionIndex extends BaseIndexBuilder<AmbitionIndexBean> {

    public AmbitionIndex() {
        super(new AmbitionIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<AmbitionIndexBean> source, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        // An empty list, or a last element that is null or of another type, yields no lines; a
        // null element fails instanceof.
        if (source == null || source.isEmpty() || !(source.get(source.size() - 1) instanceof AmbitionIndexBean)) {
            return lines;
        }
        float[] ambition = new float[endPos - startPos];
        float[] base = new float[endPos - startPos];
        for (int i = startPos; i < endPos; i++) {
            AmbitionIndexBean bean = source.get(i);
            // A null bean puts NaN into both lines at that position.
            float close = bean == null ? Float.NaN : parse(bean.close);
            // Example: a bean with close "12.5" and the flag false gives ambition NaN and base
            // 12.5; with the flag true both are 12.5.
            ambition[i - startPos] = bean != null && bean.getHaveIndexAmbition() ? close : Float.NaN;
            base[i - startPos] = close;
        }
        int[] colors = getIndexDefinition().getColors();
        String[] labels = getIndexDefinition().getLabels();
        // Label and color 0 go to the flagged line, index 1 to the base line.
        lines.add(new IndexLineData(labels[0], ambition, colors[0]));
        lines.add(new IndexLineData(labels[1], base, colors[1]));
        return lines;
    }

    /**
     * Null or non-numeric text becomes NaN instead of throwing, so one bad close does not abort
     * the whole build.
     */
    private float parse(String value) {
        try {
            return value == null ? Float.NaN : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }
}
