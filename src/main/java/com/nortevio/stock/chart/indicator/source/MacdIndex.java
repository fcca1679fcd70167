/*
 * Computes DIF, DEA and MACD from the first bar up to endPos, since each EMA depends on every
 * earlier bar, and keeps only positions in [startPos, endPos). The actual periods are read as
 * short, signal and long, in that order.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.MacdIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * MACD(SHORT, M, LONG)：DIF = EMA(C, SHORT) - EMA(C, LONG)，DEA = EMA(DIF, M)，
 * MACD = 2 * (DIF - DEA)，MACD 画柱。
 */
public class MacdIndex extends BaseIndexBuilder<QuoteData> {

    public MacdIndex() {
        super(new MacdIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<QuoteData> quotes, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quotes == null || quotes.isEmpty()) {
            return lines;
        }
        int[] periods = getIndexDefinition().getActualPeriods();
        int shortPeriod = periods[0];
        int m = periods[1];
        int longPeriod = periods[2];
        float[] dif = new float[endPos - startPos];
        float[] dea = new float[endPos - startPos];
        float[] macd = new float[endPos - startPos];
        float emaShort = 0;
        float emaLong = 0;
        float lastDea = 0;
        for (int i = 0; i < endPos; i++) {
            float close = quotes.get(i).close;
            // Both EMAs start at the first close, so DIF starts at 0.
            if (i == 0) {
                emaShort = close;
                emaLong = close;
            } else {
                // Each EMA update weights the new close by 2 / (period + 1). With period 12, a
                // close of 13 and a previous EMA of 10, the new EMA is (26 + 110) / 13 ≈ 10.46.
                emaShort = (2 * close + (shortPeriod - 1) * emaShort) / (shortPeriod + 1);
                emaLong = (2 * close + (longPeriod - 1) * emaLong) / (longPeriod + 1);
            }
            float lastDif = emaShort - emaLong;
            // DEA starts at the first DIF, then follows the same EMA form with period m.
            lastDea = i == 0 ? lastDif : (2 * lastDif + (m - 1) * lastDea) / (m + 1);
            if (i >= startPos) {
                dif[i - startPos] = lastDif;
                dea[i - startPos] = lastDea;
                macd[i - startPos] = 2 * (lastDif - lastDea);
            }
        }
        int[] colors = getIndexDefinition().getColors();
        String[] labels = getIndexDefinition().getLabels();
        lines.add(new IndexLineData(labels[0], dif, colors[0]));
        lines.add(new IndexLineData(labels[1], dea, colors[1]));
        // The MACD values are built with the true flag, unlike DIF and DEA.
        lines.add(new IndexLineData(labels[2], macd, colors[2], true));
        return lines;
    }
}
