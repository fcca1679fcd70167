package com.nortevio.chart.indicator.data;

import android.graphics.Color;

import com.nortevio.chart.indicator.IndicatorDataStore;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.chart.model.LineType2;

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

    protected static float[] close(List<ChartPoint> points) {
        float[] out = new float[points.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = points.get(i).close;
        }
        return out;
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
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
            if (i >= n) {
                sum -= values[i - n];
            }
            if (i >= n - 1) {
                out[i] = (float) (sum / n);
            }
        }
        return out;
    }

    /** Exponential moving average over n values, seeded with the first value. */
    protected static float[] ema(float[] values, int n) {
        float[] out = new float[values.length];
        float k = 2f / (n + 1);
        for (int i = 0; i < values.length; i++) {
            out[i] = i == 0 ? values[0] : out[i - 1] + k * (values[i] - out[i - 1]);
        }
        return out;
    }

    /** Weighted smoothing Y = (m * X + (n - m) * Y') / n, seeded with the first value. */
    protected static float[] sma(float[] values, int n, int m) {
        float[] out = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = i == 0 ? values[0] : (m * values[i] + (n - m) * out[i - 1]) / n;
        }
        return out;
    }

    protected static float highest(List<ChartPoint> points, int end, int n) {
        float h = -Float.MAX_VALUE;
        for (int i = Math.max(0, end - n + 1); i <= end; i++) {
            h = Math.max(h, points.get(i).high);
        }
        return h;
    }

    protected static float lowest(List<ChartPoint> points, int end, int n) {
        float l = Float.MAX_VALUE;
        for (int i = Math.max(0, end - n + 1); i <= end; i++) {
            l = Math.min(l, points.get(i).low);
        }
        return l;
    }
}
