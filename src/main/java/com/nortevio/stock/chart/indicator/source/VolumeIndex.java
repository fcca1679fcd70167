/*
 * Copies each quote's volume in the window into one line built with the true flag.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.VolumeIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交量柱。
 */
public class VolumeIndex extends BaseIndexBuilder<QuoteData> {

    public VolumeIndex() {
        super(new VolumeIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<QuoteData> quotes, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        // An empty or null list gives no lines.
        if (quotes == null || quotes.isEmpty()) {
            return lines;
        }
        float[] volume = new float[endPos - startPos];
        for (int i = startPos; i < endPos; i++) {
            // Volume is cast to float, so very large volumes keep only about seven significant
            // digits; a null quote throws.
            volume[i - startPos] = (float) quotes.get(i).volume;
        }
        lines.add(new IndexLineData(getIndexDefinition().getLabels()[0], volume, getIndexDefinition().getColors()[0], true));
        return lines;
    }
}
