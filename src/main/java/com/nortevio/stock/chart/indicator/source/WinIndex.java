/*
 * Builds the WIN line by copying the close of each WinData in the window [startPos, endPos) into
 * one array, returned as a single grey line labelled WIN.
 */
package com.nortevio.stock.chart.indicator.source;

import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.WinIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.WinData;

import java.util.ArrayList;
import java.util.List;

/**
 * WIN：一条收盘价线，每个点按 WinData.area 着色（LineDataBuilder.applyWinColor）。
 */
public class WinIndex extends BaseIndexBuilder<WinData> {

    public WinIndex() {
        super(new WinIndicator());
    }

    @Override
    protected List<IndexLineData> buildIndexLines(String symbol, List<WinData> source, int startPos, int endPos) {
        List<IndexLineData> lines = new ArrayList<>();
        // A null or empty source gives no lines; only the last element is checked against WinData.
        if (source == null || source.isEmpty() || !(source.get(source.size() - 1) instanceof WinData)) {
            return lines;
        }
        // One slot per bar in the window, so bar i lands at i - startPos; e.g. startPos 10 and
        // endPos 15 give 5 slots.
        float[] close = new float[endPos - startPos];
        for (int i = startPos; i < endPos; i++) {
            WinData data = source.get(i);
            // A missing bar, or one without feedTimestamp, becomes NaN, so the line shows a gap
            // there instead of a zero close.
            close[i - startPos] = data == null || data.feedTimestamp == null ? Float.NaN : data.close;
        }
        lines.add(new IndexLineData("WIN", close, WinIndicator.COLOR_GREY));
        return lines;
    }
}
