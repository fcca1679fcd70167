/*
 * Makes one simple moving average of close for every actual period in the style, in period order,
 * over the window.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.MaIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * 均线：每个周期一条收盘价简单平均线，数据不足一个周期的位置为 NaN。
 */
public class MaIndex extends BaseIndexBuilder<QuoteData> {

    public MaIndex() {
        super(new MaIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<QuoteData> quotes, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quotes == null || quotes.isEmpty()) {
            return lines;
        }
        int[] periods = getIndexDefinition().getActualPeriods();
        int[] colors = getIndexDefinition().getColors();
        String[] labels = getIndexDefinition().getLabels();
        for (int p = 0; p < periods.length; p++) {
            int period = periods[p];
            float[] ma = new float[endPos - startPos];
            for (int i = startPos; i < endPos; i++) {
                // A period of zero or less is NaN throughout, as is any position with fewer than
                // period bars up to it in the whole list. For period 5, indexes 0 to 3 are NaN and
                // index 4 averages bars 0 to 4.
                if (period <= 0 || i < period - 1) {
                    ma[i - startPos] = Float.NaN;
                    continue;
                }
                double sum = 0;
                for (int j = i - period + 1; j <= i; j++) {
                    sum += quotes.get(j).close;
                }
                ma[i - startPos] = (float) (sum / period);
            }
            // When there are more periods than labels, the period number becomes the label. Colors
            // wrap by modulo, so with 2 colors the third line reuses color 0.
            String label = p < labels.length ? labels[p] : String.valueOf(period);
            lines.add(new IndexLineData(label, ma, colors[p % colors.length]));
        }
        return lines;
    }
}
