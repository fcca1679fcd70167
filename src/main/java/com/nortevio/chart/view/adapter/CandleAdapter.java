/*
 * Builds a combined chart of candlesticks plus an indicator line for the current range [start,
 * end). The candles come straight from the stored points, and the line from values and bars loaded
 * from the indicator store for the current code and indicator. The x labels come from the candle
 * data, so both layers share one axis.
 */
package com.nortevio.chart.view.adapter;

import com.nortevio.chart.indicator.IndicatorDataStore;
import com.nortevio.chart.indicator.IndicatorFactory;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.util.ChartDataFactory;
import com.newchart.charting.data.CandleData;
import com.newchart.charting.data.CombinedData;
import com.newchart.charting.data.LineData;
import common.text.format.number.PriceFormatter;

import java.util.List;

public class CandleAdapter extends RangeChartAdapter {
    private PriceFormatter valueFormatter = new PriceFormatter(2);

    @Override
    public CombinedData buildCombinedData() {
        List<ChartPoint> data = getData();
        int start = getStart();
        int end = getEnd();

        IndicatorDataStore store = IndicatorFactory.getIndicator(getCode(), getIndicator());
        CandleData candleData = ChartDataFactory.createCandleData(data, getChartType(), start, end);
        // Without candle data there is nothing to align the indicator to, so the method returns
        // null before the store is read.
        if (candleData == null) {
            return null;
        }
        candleData.setValueFormatter(valueFormatter);
        candleData.setHighlightEnabled(true);

        LineData lineData = ChartDataFactory.createLineData(store.loadValues(getCode(), getChartType()),
                                                            store.loadBars(getCode(), getChartType()),
                                                            start, end, null);

        // Only the candles react to touches; the overlay line is excluded.
        lineData.setHighlightEnabled(false);

        CombinedData combinedData = new CombinedData(candleData.getXVals());
        combinedData.setData(candleData);
        combinedData.setData(lineData);

        return combinedData;
    }
}
