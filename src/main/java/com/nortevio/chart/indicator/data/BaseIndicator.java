package com.nortevio.chart.indicator.data;

import android.graphics.Color;

import com.nortevio.chart.indicator.IndicatorDataStore;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.chart.model.LineType2;
import com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder;
import com.nortevio.stock.chart.indicator.definition.AbstractIndicator;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the bars of one indicator per category and line type, and computes its lines from them
 * with the current parameters each time they are read. Values a period cannot give yet are NaN,
 * which the chart leaves out.
 */
public abstract class BaseIndicator implements IndicatorDataStore {

    /** Line colours, in the order an indicator's lines are listed. */
    protected static final int[] LINE_COLORS = {
            Color.parseColor("#DCB501"), Color.parseColor("#007AFF"),
            Color.parseColor("#E040FB"), Color.parseColor("#00A622")
    };

    private final Map<String, List<ChartPoint>> bars = new HashMap<>();

    private static String key(String categoryId, LineType2 lineType) {
        return categoryId + "_" + lineType;
    }

    @Override
    public void saveBars(String categoryId, LineType2 lineType, List<ChartPoint> points) {
        bars.put(key(categoryId, lineType), points);
    }

    @Override
    public void updateBars(String categoryId, LineType2 lineType, List<ChartPoint> points) {
        bars.put(key(categoryId, lineType), points);
    }

    @Override
    public List<ChartPoint> loadBars(String categoryId, LineType2 lineType) {
        return bars.get(key(categoryId, lineType));
    }

    @Override
    public void clear() {
        bars.clear();
    }

    @Override
    public List<IndexLine> loadValues(String categoryId, LineType2 lineType) {
        List<ChartPoint> points = loadBars(categoryId, lineType);
        if (points == null || points.isEmpty()) {
            return new ArrayList<>();
        }
        return compute(points, getParams() != null ? getParams().getParams() : new int[0]);
    }

    protected abstract List<IndexLine> compute(List<ChartPoint> points, int[] params);

    protected static IndexLine line(String id, String name, float[] data, int index) {
        return new IndexLine(id, name, data, LINE_COLORS[index % LINE_COLORS.length]);
    }

    /** The bars as the quote rows that the stock chart's index sources compute from. */
    protected static List<QuoteData> quotes(List<ChartPoint> points) {
        List<QuoteData> quotes = new ArrayList<>(points.size());
        for (ChartPoint point : points) {
            QuoteData quote = new QuoteData();
            quote.open = point.open;
            quote.high = point.high;
            quote.low = point.low;
            quote.close = point.close;
            quote.avg = point.average;
            quote.volume = point.volume;
            quotes.add(quote);
        }
        return quotes;
    }

    /**
     * Values of the lines that an index source of the stock chart computes over the bars with
     * the given periods, in the source's line order.
     */
    protected static List<float[]> values(BaseIndexBuilder<QuoteData> index, List<ChartPoint> points, int... periods) {
        ((AbstractIndicator) index.getIndexDefinition()).setCustomPeriods(periods);
        index.saveData(null, null, quotes(points), null);
        List<float[]> values = new ArrayList<>();
        for (IndexLineData line : index.getIndexLines(null, null, null)) {
            values.add(line.data);
        }
        return values;
    }

    protected static float[] nan(int size) {
        float[] out = new float[size];
        java.util.Arrays.fill(out, Float.NaN);
        return out;
    }

    /** Simple moving average over n values; NaN inputs make the window NaN. */
    protected static float[] ma(float[] values, int n) {
        float[] out = nan(values.length);
        if (n <= 0) {
            return out;
        }
        double sum = 0;
        int nans = 0;
        for (int i = 0; i < values.length; i++) {
            if (Float.isNaN(values[i])) {
                nans++;
            } else {
                sum += values[i];
            }
            if (i >= n) {
                if (Float.isNaN(values[i - n])) {
                    nans--;
                } else {
                    sum -= values[i - n];
                }
            }
            if (i >= n - 1) {
                out[i] = nans > 0 ? Float.NaN : (float) (sum / n);
            }
        }
        return out;
    }
}
