/*
 * Copies each quote's close and avg fields in the window into two arrays, returned as the price
 * line and then the average line.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.AvgIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时：价格线和均价线。
 */
public class AvgIndex extends BaseIndexBuilder<QuoteData> {

    public AvgIndex() {
        super(new AvgIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<QuoteData> quotes, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        // An empty or null list gives no lines rather than two empty ones.
        if (quotes == null || quotes.isEmpty()) {
            return lines;
        }
        float[] price = new float[endPos - startPos];
        float[] avg = new float[endPos - startPos];
        // Array positions are relative to startPos; endPos must not exceed the list size or get
        // throws.
        for (int i = startPos; i < endPos; i++) {
            // There is no null check here, so a null quote in the window throws.
            price[i - startPos] = quotes.get(i).close;
            avg[i - startPos] = quotes.get(i).avg;
        }
        int[] colors = getIndexDefinition().getColors();
        String[] labels = getIndexDefinition().getLabels();
        lines.add(new IndexLineData(labels[0], price, colors[0]));
        lines.add(new IndexLineData(labels[1], avg, colors[1]));
        return lines;
    }
}
