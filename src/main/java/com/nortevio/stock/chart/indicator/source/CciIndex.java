/*
 * Computes one CCI line over the window. At each position it averages the typical price of the
 * last n bars, then takes their mean absolute deviation from that average. Both steps go through
 * typicalPrice, which recomputes the price on each call.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.CciIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * CCI(N)：TP = (H + L + C) / 3，CCI = (TP - MA(TP, N)) / (0.015 * AVEDEV(TP, N))。
 */
public class CciIndex extends BaseIndexBuilder<QuoteData> {

    public CciIndex() {
        super(new CciIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<QuoteData> quotes, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quotes == null || quotes.isEmpty()) {
            return lines;
        }
        int n = getIndexDefinition().getActualPeriods()[0];
        float[] cci = new float[endPos - startPos];
        for (int i = startPos; i < endPos; i++) {
            // Positions before index n - 1 of the whole list have no full window and are NaN.
            if (i < n - 1) {
                cci[i - startPos] = Float.NaN;
                continue;
            }
            float sum = 0;
            for (int j = i - n + 1; j <= i; j++) {
                sum += typicalPrice(quotes.get(j));
            }
            float ma = sum / n;
            float dev = 0;
            for (int j = i - n + 1; j <= i; j++) {
                dev += Math.abs(typicalPrice(quotes.get(j)) - ma);
            }
            // Example with n = 3 and typical prices 10, 11, 12: ma = 11, dev = (1 + 0 + 1) / 3 ≈
            // 0.667, so CCI = 1 / (0.015 * 0.667) = 100.
            dev = dev / n;
            // Flat prices make dev zero, and that case gives 0 rather than dividing by zero.
            cci[i - startPos] = dev == 0 ? 0 : (typicalPrice(quotes.get(i)) - ma) / (0.015f * dev);
        }
        lines.add(new IndexLineData(getIndexDefinition().getLabels()[0], cci, getIndexDefinition().getColors()[0]));
        return lines;
    }

    /**
     * Mean of high, low and close, in float.
     */
    private float typicalPrice(QuoteData quote) {
        return (quote.high + quote.low + quote.close) / 3;
    }
}
