/*
 * Builds middle, upper and lower bands over the window. At each position with a full n-bar history
 * it makes one pass to average the closes and a second pass for the population standard deviation,
 * divided by n rather than n - 1. The second actual period is the band width multiplier, read as
 * an int.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.BollIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * BOLL(N, P)：MID = MA(C, N)，UPPER = MID + P * STD(C, N)，LOWER = MID - P * STD(C, N)。
 */
public class BollIndex extends BaseIndexBuilder<QuoteData> {

    public BollIndex() {
        super(new BollIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<QuoteData> quotes, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quotes == null || quotes.isEmpty()) {
            return lines;
        }
        int[] periods = getIndexDefinition().getActualPeriods();
        int n = periods[0];
        int width = periods[1];
        float[] mid = new float[endPos - startPos];
        float[] upper = new float[endPos - startPos];
        float[] lower = new float[endPos - startPos];
        for (int i = startPos; i < endPos; i++) {
            // All three bands are NaN until index n - 1 of the whole list, where the first full
            // n-bar history exists.
            if (i < n - 1) {
                mid[i - startPos] = Float.NaN;
                upper[i - startPos] = Float.NaN;
                lower[i - startPos] = Float.NaN;
                continue;
            }
            // Sums are kept in double and narrowed to float only when stored.
            double sum = 0;
            for (int j = i - n + 1; j <= i; j++) {
                sum += quotes.get(j).close;
            }
            double ma = sum / n;
            double variance = 0;
            for (int j = i - n + 1; j <= i; j++) {
                double diff = quotes.get(j).close - ma;
                variance += diff * diff;
            }
            // Example with n = 3, closes 1, 2, 3 and width 2: ma = 2, variance = 2, std =
            // sqrt(2/3) ≈ 0.816, upper ≈ 3.63, lower ≈ 0.37.
            double std = Math.sqrt(variance / n);
            mid[i - startPos] = (float) ma;
            upper[i - startPos] = (float) (ma + width * std);
            lower[i - startPos] = (float) (ma - width * std);
        }
        int[] colors = getIndexDefinition().getColors();
        String[] labels = getIndexDefinition().getLabels();
        // Lines go out as mid, upper, lower, matched to labels and colors at indexes 0 to 2.
        lines.add(new IndexLineData(labels[0], mid, colors[0]));
        lines.add(new IndexLineData(labels[1], upper, colors[1]));
        lines.add(new IndexLineData(labels[2], lower, colors[2]));
        return lines;
    }
}
