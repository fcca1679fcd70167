/*
 * Accumulates on-balance volume from the first bar up to endPos, so the running total before
 * startPos is included, then stores only positions in the window.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.ObvIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * OBV：收盘上涨加当日成交量，下跌减当日成交量，持平不变。
 */
public class ObvIndex extends BaseIndexBuilder<QuoteData> {

    public ObvIndex() {
        super(new ObvIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<QuoteData> quotes, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quotes == null || quotes.isEmpty()) {
            return lines;
        }
        float[] obv = new float[endPos - startPos];
        // The running total is a double; each stored value is narrowed to float.
        double total = 0;
        for (int i = 0; i < endPos; i++) {
            // Bar 0 has no previous close and leaves the total at 0.
            if (i > 0) {
                float close = quotes.get(i).close;
                float preClose = quotes.get(i - 1).close;
                // Example: closes 10, 11, 11, 10 with volumes 5, 7, 3, 4 give OBV 0, 7, 7, 3.
                if (close > preClose) {
                    total += quotes.get(i).volume;
                } else if (close < preClose) {
                    total -= quotes.get(i).volume;
                }
            }
            if (i >= startPos) {
                obv[i - startPos] = (float) total;
            }
        }
        lines.add(new IndexLineData(getIndexDefinition().getLabels()[0], obv, getIndexDefinition().getColors()[0]));
        return lines;
    }
}
