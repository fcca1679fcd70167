/*
 * Computes Williams %R over the window [startPos, endPos) of the quotes, once for each period the
 * WR definition supplies. Each period gets its own array and becomes one line, with the label and
 * colour at the same index.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.WrIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * WR(N) = (HHV(H, N) - C) / (HHV(H, N) - LLV(L, N)) * 100，每个周期一条线。
 */
public class WrIndex extends BaseIndexBuilder<QuoteData> {

    public WrIndex() {
        super(new WrIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<QuoteData> quotes, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quotes == null || quotes.isEmpty()) {
            return lines;
        }
        // Periods, colours and labels are read together by index p, so colours and labels need at
        // least as many entries as periods.
        int[] periods = getIndexDefinition().getActualPeriods();
        int[] colors = getIndexDefinition().getColors();
        String[] labels = getIndexDefinition().getLabels();
        for (int p = 0; p < periods.length; p++) {
            int n = periods[p];
            float[] wr = new float[endPos - startPos];
            for (int i = startPos; i < endPos; i++) {
                // Bars before the first full window of n quotes get NaN; e.g. n = 14 leaves
                // indices 0 to 12 empty.
                if (i < n - 1) {
                    wr[i - startPos] = Float.NaN;
                    continue;
                }
                // The extremes start at opposite ends of the float range, so the first quote in
                // the window always replaces both.
                float high = -Float.MAX_VALUE;
                float low = Float.MAX_VALUE;
                for (int j = i - n + 1; j <= i; j++) {
                    high = Math.max(high, quotes.get(j).high);
                    low = Math.min(low, quotes.get(j).low);
                }
                // A flat window, where high equals low, gives 0 instead of dividing by zero; e.g.
                // high 12, low 10 and close 11 give (12 - 11) / (12 - 10) * 100 = 50.
                wr[i - startPos] = high == low ? 0 : (high - quotes.get(i).close) / (high - low) * 100;
            }
            lines.add(new IndexLineData(labels[p], wr, colors[p]));
        }
        return lines;
    }
}
