/*
 * Builds an indicator panel that draws the same store values as both bars and lines over [start,
 * end), with plain index labels on the x axis. Highlighting goes to the line layer when it has
 * values and to the bars otherwise. For "BOLL" a candle layer is added underneath. An unset range
 * end falls back to the full data size, so a freshly loaded adapter counts as fully loaded.
 */
package com.nortevio.chart.view.adapter;

import android.graphics.Color;

import com.nortevio.chart.indicator.IndicatorDataStore;
import com.nortevio.chart.indicator.IndicatorFactory;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.util.ChartDataFactory;
import com.newchart.charting.data.BarData;
import com.newchart.charting.data.CandleData;
import com.newchart.charting.data.CandleDataSet;
import com.newchart.charting.data.CombinedData;
import com.newchart.charting.data.LineData;

import java.util.ArrayList;
import java.util.List;

/**
 * 混合指标柱线图所需的一些数据填充
 */
public class MixedAdapter extends RangeChartAdapter {

    /**
     * Labels count from zero whatever the start: start 30 and end 35 give "0" to "4"; an end not
     * above start gives an empty list.
     */
    protected List<String> buildIndexLabels(int start, int end) {
        List<String> labels = new ArrayList<>();
        for (int i = 0, j = start; j < end; i++, j++) {
            labels.add(String.valueOf(i));
        }
        return labels;
    }

    @Override
    public CombinedData buildCombinedData() {
        int start = getStart(), end = getEnd();
        IndicatorDataStore store = IndicatorFactory.getIndicator(getCode(), getIndicator());
        BarData barData = ChartDataFactory.createBarData(store.loadValues(getCode(), getChartType()),
                                                         store.loadBars(getCode(), getChartType()),
                                                         start, end, false, null);
        LineData lineData = ChartDataFactory.createLineData(store.loadValues(getCode(), getChartType()),
                                                            store.loadBars(getCode(), getChartType()),
                                                            start, end, null);

        // Exactly one layer stays highlightable, so a touch selects the line values or, when there
        // are none, the bars.
        if (lineData != null && lineData.getYValCount() > 0) {
            barData.setHighlightEnabled(false);
            lineData.setHighlightEnabled(true);
        } else {
            barData.setHighlightEnabled(true);
            if (lineData != null) {
                lineData.setHighlightEnabled(false);
            }
        }

        CombinedData combinedData = new CombinedData(buildIndexLabels(start, end));

        // The first candle data set gets one colour for rising, falling and unchanged candles and
        // draws no high/low values, so direction is not shown. It is added before the bars and
        // lines.
        if (getIndicator().equals("BOLL")) {
            CandleData candleData = ChartDataFactory.createCandleData(getData(), getChartType(), start, end);
            if (candleData != null) {
                ((CandleDataSet) candleData.getDataSets().get(0)).setIsBoll(true);
                ((CandleDataSet) candleData.getDataSets().get(0)).setDrawHighAndLowValue(false);
                ((CandleDataSet) candleData.getDataSets().get(0)).setDecreasingColor(Color.parseColor("#115e9f"));
                ((CandleDataSet) candleData.getDataSets().get(0)).setIncreasingColor(Color.parseColor("#115e9f"));
                ((CandleDataSet) candleData.getDataSets().get(0)).setImmobileColor(Color.parseColor("#115e9f"));
                candleData.setHighlightEnabled(false);
                combinedData.setData(candleData);
            }
        }

        combinedData.setData(barData);
        combinedData.setData(lineData);
        return combinedData;
    }

    @Override
    public int getEnd() {
        // -1 is RangeChartAdapter's "no range set" value. Replacing it with the data size (120
        // points give 120) makes isFullyLoaded true; with no data the end is 0.
        int end = super.getEnd();
        if (end == -1) {
            List<ChartPoint> data = getData();
            end = data == null ? 0 : data.size();
        }
        return end;
    }
}
