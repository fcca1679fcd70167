/*
 * Builds an intraday time-share line chart over all stored points. An optional average line is
 * computed from a separate cached list of points, and time-of-day axis labels are laid out from
 * the trading sessions in a TimerAxis2 config. setConfig must be called before buildCombinedData,
 * getCount or getLabels give results. postUpdate refreshes the data, caches the average input and
 * notifies observers on the shared handler thread; updateData refreshes synchronously and keeps
 * the current indicator.
 */
package com.nortevio.chart.view.adapter;

import android.graphics.RectF;

import com.nortevio.chart.data.CategoryProvider;
import com.nortevio.chart.format.DateFormatter;
import com.nortevio.chart.indicator.IndicatorDataStore;
import com.nortevio.chart.indicator.IndicatorFactory;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.FloatValueHolder;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.TimerAxis2;
import com.nortevio.chart.util.ChartDataFactory;
import com.nortevio.chart.util.ThreadHandler;
import com.nortevio.logutil.Logger;
import com.newchart.charting.data.CombinedData;
import com.newchart.charting.data.LineData;
import com.newchart.charting.data.LineDataSet;
import common.text.format.number.PriceFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * 分时图的数据填充
 */
public class TimeShareAdapter extends BaseChartAdapter {
    protected DateFormatter timeFormat = new DateFormatter("HH:mm");

    protected PriceFormatter valueFormatter = new PriceFormatter(2);
    /**
     * Here it serves only as a guard: zero turns off the axis labels.
     */
    protected int maxPoints = 180;
    /**
     * Input for the average line; held by reference, not copied.
     */
    private List<ChartPoint> data3;
    private TimerAxis2 config;

    private LineDataSet buildAverageLine() {
        if (data3 == null || data3.isEmpty()) {
            return null;
        }
        // The average comes from a separate store under a fixed name, fed with the cached points.
        // Only the first returned line is used, and it spans the whole cached list.
        IndicatorDataStore store = IndicatorFactory.getIndicator(getCode(), "FAKE_AVG");
        store.saveBars(getCode(), getChartType(), data3);
        List<IndexLine> lines = store.loadValues(getCode(), getChartType());
        return ChartDataFactory.createIndexLineDataSet(lines.get(0), data3, 0, data3.size(), getConfig());
    }

    private List<FloatValueHolder> buildLabels(RectF rect) {
        TimerAxis2 config = getConfig();
        if (config == null) {
            return Collections.emptyList();
        }
        int totalMinutes = config.totalMinutes();
        List<FloatValueHolder> labels = new ArrayList<>();
        // Returning before collectLabels means the minute ratio is never computed with a zero
        // total.
        if (totalMinutes == 0 || maxPoints == 0) {
            return labels;
        }

        labels.addAll(collectLabels(rect, config.getSessions(), totalMinutes));
        return labels;
    }

    private List<FloatValueHolder> collectLabels(RectF rect, List<TimerAxis2.Session> sessions, int totalMinutes) {
        List<FloatValueHolder> labels = new ArrayList<>();
        float left = rect.left;
        // sessions must hold at least one entry. The first label sits at the left edge with the
        // extra flag set.
        DateTime start = sessions.get(0).getStart();
        labels.add(new FloatValueHolder(timeFormat.format(start), left, true));

        int tempMinutes = 0;
        int size = sessions.size() - 1;
        for (int i = 0; i < size; i++) {
            TimerAxis2.Session current = sessions.get(i);
            // Minutes are counted from each session's start to its end, and start then jumps to
            // the next session's start, so breaks between sessions take no axis width. With
            // sessions 09:30–11:30 and 13:00–15:00 and totalMinutes 240, the ratio is 120/240 =
            // 0.5, so "11:30/13:00" sits at the middle of the rect.
            tempMinutes += Minutes.minutesBetween(start, current.getEnd()).getMinutes();
            float anchor = scaleX(rect, (float) tempMinutes / totalMinutes);
            String label = timeFormat.format(current.getEnd())
                + "/" + timeFormat.format(sessions.get(i + 1).getStart());
            labels.add(new FloatValueHolder(label, rect.left + anchor));
            start = sessions.get(i + 1).getStart();
        }
        // The last session's end is pinned to the right edge.
        float right = rect.width();
        TimerAxis2.Session last = sessions.get(sessions.size() - 1);
        DateTime end = last.getEnd();
        labels.add(new FloatValueHolder(timeFormat.format(end), left + right));
        return labels;
    }

    private float scaleX(RectF rect, float x) {
        float width = rect.width();
        float anchor = x * width;
        // Clamped so an accumulated ratio above 1 never places a label past the right edge.
        return Math.min(anchor, width);
    }

    public void setCachedData(List<ChartPoint> data, String code) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Cached points are kept only for the instrument currently shown; code must be non-null.
        if (code.equals(getCode())) {
            this.data3 = data;
        }
    }

    public void updateData(List<ChartPoint> data, String code, LineType2 chartType) {
        refreshData(data, code, chartType, getIndicator());
    }

    public void postUpdate(final List<ChartPoint> data,
                           final List<ChartPoint> cachedData,
                           final String code,
                           final LineType2 chartType) {
        ThreadHandler handler = getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new ThreadHandler.WeakRunnable<TimeShareAdapter>(this) {
            @Override
            public void run() {
                try {
                    TimeShareAdapter adapter = get();
                    if (adapter == null) {
                        return;
                    }
                    // Refreshing first sets the adapter's code to this code, so the setCachedData
                    // comparison that follows accepts the cached list for the new instrument.
                    // Observers are notified even when both lists were empty and ignored.
                    adapter.refreshData(data, code, chartType, adapter.getIndicator());
                    adapter.setCachedData(cachedData, code);
                    adapter.notifyDataChanged();
                } catch (Exception e) {
                    Logger.errorWithThrowable(e.getMessage(), e);
                }
            }
        });
    }

    public void setConfig(TimerAxis2 config) {
        this.config = config;
    }

    @Override
    public CombinedData buildCombinedData() {
        TimerAxis2 config = getConfig();
        if (config == null) {
            return null;
        }
        List<ChartPoint> data = getData();
        // Price decimals follow the instrument's category and replace whatever precision the
        // formatter had before.
        valueFormatter.setDecimalDigits(CategoryProvider.getCategory(getCode()).getDecimalDigits());

        IndicatorDataStore store = IndicatorFactory.getIndicator(getCode(), getIndicator());
        // The line covers every stored point, from 0 to size, laid out by the session config; data
        // must be non-null.
        LineData lineData = ChartDataFactory.createLineData(store.loadValues(getCode(), getChartType()),
                                                            store.loadBars(getCode(), getChartType()),
                                                            0, data.size(), getConfig());


        LineDataSet averageSet = buildAverageLine();
        if (averageSet != null) {
            lineData.addDataSet(averageSet);
        }

        lineData.setHighlightEnabled(true);
        lineData.setValueFormatter(valueFormatter);

        CombinedData combinedData = new CombinedData(lineData.getXVals());
        combinedData.setData(lineData);

        return combinedData;
    }

    public ChartPoint getFirstData() {
        if (getData() == null || getData().isEmpty()) {
            return null;
        }
        return getData().get(0);
    }

    public TimerAxis2 getConfig() {
        return config;
    }

    public int getCount() {
        // Needs a config; the count is the total session minutes, not the number of points.
        return getConfig().totalMinutes();
    }

    public List<FloatValueHolder> getLabels(RectF rect) {
        return buildLabels(rect);
    }
}
