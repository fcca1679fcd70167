/*
 * Computes one BIAS line over the window by summing the last n closes at each position, with n the
 * first actual period of the style.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.BiasIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * BIAS(N) = (C - MA(C, N)) / MA(C, N) * 100。
 */
public class BiasIndex extends BaseIndexBuilder<QuoteData> {

    public BiasIndex() {
        super(new BiasIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<QuoteData> quotes, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quotes == null || quotes.isEmpty()) {
            return lines;
        }
        int n = getIndexDefinition().getActualPeriods()[0];
        float[] bias = new float[endPos - startPos];
        for (int i = startPos; i < endPos; i++) {
            // The first n - 1 positions of the whole list lack a full history and are NaN; the
            // test uses the absolute index i, so a window that starts later still gets values.
            if (i < n - 1) {
                bias[i - startPos] = Float.NaN;
                continue;
            }
            float sum = 0;
            for (int j = i - n + 1; j <= i; j++) {
                sum += quotes.get(j).close;
            }
            // Example with n = 3 and closes 10, 11, 12: ma = 11, so bias at the third bar is (12 -
            // 11) / 11 * 100 ≈ 9.09.
            float ma = sum / n;
            // A zero average gives 0 rather than dividing by zero.
            bias[i - startPos] = ma == 0 ? 0 : (quotes.get(i).close - ma) / ma * 100;
        }
        lines.add(new IndexLineData(getIndexDefinition().getLabels()[0], bias, getIndexDefinition().getColors()[0]));
        return lines;
    }
}
