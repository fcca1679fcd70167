/*
 * Builds K, D and J over the window, but the smoothing loop runs from the first bar so each K and
 * D carries the full history; values before startPos are computed and then discarded. For each bar
 * it finds the highest high and lowest low of up to n bars back and turns the close into RSV. It
 * then updates lastK and lastD with weights 1/m1 and 1/m2.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.KdjIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * KDJ(N, M1, M2)：RSV = (C - LLV(L, N)) / (HHV(H, N) - LLV(L, N)) * 100，K = SMA(RSV, M1)，
 * D = SMA(K, M2)，J = 3K - 2D；K、D 从 50 起算。
 */
public class KdjIndex extends BaseIndexBuilder<QuoteData> {

    public KdjIndex() {
        super(new KdjIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<QuoteData> quotes, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quotes == null || quotes.isEmpty()) {
            return lines;
        }
        int[] periods = getIndexDefinition().getActualPeriods();
        int n = periods[0];
        int m1 = periods[1];
        int m2 = periods[2];
        float[] k = new float[endPos - startPos];
        float[] d = new float[endPos - startPos];
        float[] j = new float[endPos - startPos];
        // K and D are seeded at 50, so early values lean toward 50.
        float lastK = 50;
        float lastD = 50;
        for (int i = 0; i < endPos; i++) {
            float high = -Float.MAX_VALUE;
            float low = Float.MAX_VALUE;
            // Near the start the lookback shrinks to the bars available; at i = 0 only bar 0 is
            // used, so no position is NaN.
            for (int p = Math.max(0, i - n + 1); p <= i; p++) {
                high = Math.max(high, quotes.get(p).high);
                low = Math.min(low, quotes.get(p).low);
            }
            // A zero high-low range gives RSV 0 instead of dividing by zero.
            float rsv = high == low ? 0 : (quotes.get(i).close - low) / (high - low) * 100;
            // Example with m1 = 3, m2 = 3 and a first RSV of 80: K = (80 + 2 * 50) / 3 = 60, D =
            // (60 + 100) / 3 ≈ 53.33, J = 180 - 106.67 ≈ 73.33.
            lastK = (rsv + (m1 - 1) * lastK) / m1;
            lastD = (lastK + (m2 - 1) * lastD) / m2;
            if (i >= startPos) {
                k[i - startPos] = lastK;
                d[i - startPos] = lastD;
                j[i - startPos] = 3 * lastK - 2 * lastD;
            }
        }
        int[] colors = getIndexDefinition().getColors();
        String[] labels = getIndexDefinition().getLabels();
        lines.add(new IndexLineData(labels[0], k, colors[0]));
        lines.add(new IndexLineData(labels[1], d, colors[1]));
        lines.add(new IndexLineData(labels[2], j, colors[2]));
        return lines;
    }
}
