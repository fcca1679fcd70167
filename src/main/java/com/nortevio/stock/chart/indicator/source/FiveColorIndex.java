/*
 * Copies each FiveColorsVolBean's ma5 value over the window into one line; nothing is averaged
 * here. The style is obtained through FiveColorIndicator.getInstance() rather than constructed.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.FiveColorIndicator;
import com.nortevio.stock.chart.model.FiveColorsVolBean;
import com.nortevio.stock.chart.model.IndexLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * 五色量柱的均线；量柱本身由 CandleDataFactory.createFiveColorsCandleData 画。
 */
public class FiveColorIndex extends BaseIndexBuilder<FiveColorsVolBean> {

    public FiveColorIndex() {
        super(FiveColorIndicator.getInstance());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<FiveColorsVolBean> source, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        // An empty list, or a last element that is null or not a FiveColorsVolBean, yields no
        // lines.
        if (source == null || source.isEmpty() || !(source.get(source.size() - 1) instanceof FiveColorsVolBean)) {
            return lines;
        }
        float[] ma5 = new float[endPos - startPos];
        for (int i = startPos; i < endPos; i++) {
            FiveColorsVolBean bean = source.get(i);
            // A null bean or a null ma5 gives NaN at that position.
            ma5[i - startPos] = bean == null || bean.getMa5() == null ? Float.NaN : bean.getMa5().floatValue();
        }
        lines.add(new IndexLineData(getIndexDefinition().getLabels()[0], ma5, getIndexDefinition().getColors()[0]));
        return lines;
    }
}
