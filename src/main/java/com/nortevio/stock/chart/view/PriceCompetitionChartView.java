/*
 * Draws one close-price line for a list of quotes on a combined chart, with a left-axis range kept
 * symmetric around a base price. setQuotes turns the quotes into line data through
 * buildIndexLines, createCombinedData and createLineData, then hands the result to applyData.
 * While the view is detached, applyData only stores the data; while attached, it updates the axes
 * and posts one reused refresh task that sets the data on the UI queue. buildIndexLines leaves its
 * bounds in minValue and maxValue and updateAxes reads them, so the build must come first. A range
 * set through setCustomRange can only widen those bounds, and changes to the final pair are
 * reported to the registered OnMaxMinChangeListener.
 */
package com.nortevio.stock.chart.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.nortevio.stock.chart.format.DecimalPlacesFormatter;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.github.mikephil.charting.b.e_2;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.d.b.f_2;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PriceCompetitionChartView extends CombinedChart {
    /**
     * Only NaN counts as invalid; infinities pass.
     */
    public static boolean isValid(float value) {
        return !Float.isNaN(value);
    }

    /**
     * A single reused task: applyData cancels any queued post before replacing its data, so at
     * most one refresh waits at a time.
     */
    private ChartRefreshTask refreshTask = new ChartRefreshTask();
    /**
     * Data and quotes held while detached; onAttachedToWindow replays them and an attached
     * applyData clears them.
     */
    private CombinedData pendingData;
    private boolean attached = false;

    /**
     * After buildIndexLines these hold the padded symmetric bounds rather than the raw extremes,
     * and updateAxes may widen them further with the custom range.
     */
    private float minValue = 0;//行情数据里的最小值
    private float maxValue = 0;//行情数据里的最大值
    private e_2 axisFormatter = new DecimalPlacesFormatter(0);
    private OnMaxMinChangeListener maxMinListener = null;
    /**
     * updateAxes applies these only when both are non-null; clearCustomRange nulls both together.
     */
    private Float customMin = null;//用户设置的最小值
    private Float customMax = null;//用户设置的最大值
    private List<QuoteData> pendingQuotes;
    /**
     * The last pair delivered to the listener; notifyMaxMinChanged compares against it to skip
     * repeated reports.
     */
    private float priceMin = 0, priceMax = 0;
    /**
     * Base price from the latest buildIndexLines call on non-empty quotes; setCustomRange passes
     * it back when it rebuilds.
     */
    private float basePrice = 0;
    /**
     * The last list passed to setQuotes, kept so setCustomRange can rebuild the chart.
     */
    private List<QuoteData> quotes;

    public PriceCompetitionChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceCompetitionChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart();
    }

    /**
     * Skips a pair equal to the last one delivered; with no listener registered the stored pair
     * stays unchanged, so the getters keep returning the earlier values.
     */
    private void notifyMaxMinChanged(float max, float min) {
        if (priceMax == max && priceMin == min) {
            return;
        }
        if (maxMinListener == null) return;
        this.priceMax = max;
        this.priceMin = min;
        maxMinListener.onMaxMinChanged(max, min);
    }

    public float getPriceCompetitionMax() {
        return priceMax;
    }

    public float getPriceCompetitionMin() {
        return priceMin;
    }

    /**
     * The LineData allows highlighting only when at least one valid point exists; a null or empty
     * list yields a CombinedData holding an empty LineData.
     */
    public CombinedData createCombinedData(List<IndexLineData> indexLineDatas) {
        LineData lineData = createLineData(indexLineDatas);
        lineData.setHighlightEnabled(lineData.getEntryCount() > 0);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);
        return combinedData;
    }

    /**
     * 构建指标线条
     */
    public List<IndexLineData> buildIndexLines(List<QuoteData> quotes, Float indexClosePrice) {
        // Reset first, so empty or null quotes leave both bounds at 0 rather than at the previous
        // quotes' values.
        minValue = 0;
        maxValue = 0;
        if (quotes == null || quotes.size() == 0) {
            return new ArrayList();
        }
        ArrayList<IndexLineData> indexLines = new ArrayList<>();
        int length = quotes.size();
        float[] close = new float[length];
        for (int i = 0; i < length; i++) {
            close[i] = quotes.get(i).close;
            if (i == 0) {
                minValue = close[i];
                // indexClosePrice is unboxed here, so it must be non-null whenever quotes is
                // non-empty.
                basePrice = indexClosePrice;
            }
            if (close[i] < minValue) {
                minValue = close[i];
            }
            if (close[i] > maxValue) {
                maxValue = close[i];
            }
        }

        // The half-range is the larger distance from the base to either extreme, which keeps the
        // base in the middle: closes 9.9 to 10.5 with base 10.0 give 0.5 and a range of about 9.5
        // to 10.5.
        float lBoundary = Math.max(maxValue - basePrice, basePrice - minValue);
        float baseLine = basePrice;

        // A flat series whose closes equal the base gives 0 here; that case, or an extreme of
        // exactly 0, falls back to ±0.01, so the axis never collapses to a single value.
        if (lBoundary < 0.01 || minValue == 0 || maxValue == 0) {
            lBoundary = 0.01f;//保证最小的上下幅度
        }
        float min = baseLine - lBoundary;
        float max = baseLine + lBoundary;
        minValue = min;
        maxValue = max;
        // One line holding the raw closes in the theme's price-line colour; NaN closes are dropped
        // later in createLineData.
        indexLines.add(new IndexLineData(false, "", close, ChartTheme.ColorScheme.priceLine));
        return indexLines;
    }

    protected void initChart() {
        setMaxVisibleValueCount(0);
        i0(0, 0, 0, 0);
        u_2.K(0, 0, 0, 0);
        setDescription(null);
        setScaleYEnabled(false);
        setScaleXEnabled(true);
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setDrawGridBackground(true);
        setLogEnabled(false);
        setAutoPerformHighlight(false);
        setCustomScaleEnable(true);
        getRendererXAxis().d().t(66);
        styleChart();

        getLegend().g(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Deferred data takes priority; otherwise the last data is posted again, because
        // onDetachedFromWindow removed any queued refresh.
        if (pendingData != null && pendingQuotes != null) {
            applyData(pendingData, pendingQuotes);
        } else if (refreshTask.data != null) {
            post(refreshTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Drops a queued refresh; run also checks attached, so data is never set on a detached
        // view.
        removeCallbacks(refreshTask);
        super.onDetachedFromWindow();
    }

    protected a[] getDrawOrderTypes() {
        return new a[]{
                a.CANDLE,
                a.BAR,
                a.LINE};
    }

    /**
     * One data set per IndexLineData, each plotted against the left axis; a null or empty list
     * gives a LineData with no data sets.
     */
    public LineData createLineData(List<IndexLineData> indexLineDatas) {
        List<f_2> lineDataSets = new ArrayList<>();
        if (indexLineDatas == null || indexLineDatas.isEmpty()) {
            return new LineData(lineDataSets);
        }

        for (int i = 0; i < indexLineDatas.size(); i++) {
            IndexLineData lineData = indexLineDatas.get(i);
            List<Entry> entries = new ArrayList<>();
            // index advances for every value, including skipped NaNs, so x matches the quote
            // position: [1, NaN, 3] gives points at x 0 and 2.
            int index = 0;
            for (float y : lineData.data) {
                if (isValid(y)) {
                    entries.add(new Entry(index, y));
                }
                index++;
            }
            LineDataSet lineDataSet = new LineDataSet(entries, lineData.name);
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setCircleSize(2f);
            lineDataSet.setLineWidth(1f);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setColor(lineData.color);
            if (lineData.drawDash) {
                // Dashes and gaps are each 1.5dp, converted to pixels.
                lineDataSet.enableDashedLine(Utils.convertDpToPixel(1.5f), Utils.convertDpToPixel(1.5f), 0);
            }
            lineDataSet.setHighlightLineWidth(1f);
            lineDataSet.setYHighlightFollowMotionEvent(true);
            // Highlighting is off per data set even when createCombinedData allows it on the
            // LineData.
            lineDataSet.setHighlightEnabled(false);
            lineDataSets.add(lineDataSet);
        }
        return new LineData(lineDataSets);
    }

    public void setOnChartMaxMinChangeListener(OnMaxMinChangeListener maxMinListener) {
        this.maxMinListener = maxMinListener;
    }

    public void setQuotes(List<QuoteData> quotes, Float indexClosePrice) {
        // The build comes before applyData because updateAxes reads the bounds it leaves behind;
        // quotes is stored even while detached, so setCustomRange can rebuild later.
        List<IndexLineData> indexLineDatas = buildIndexLines(quotes, indexClosePrice);
        CombinedData indexLineCombinedData = createCombinedData(indexLineDatas);
        this.quotes = quotes;
        applyData(indexLineCombinedData, quotes);
    }

    protected void applyData(CombinedData combinedData, List<QuoteData> quotes) {
        if (attached) {
            pendingData = null;
            pendingQuotes = null;
            updateAxes(quotes);
            // Shows at least 60 slots: 45 quotes still get 60, while 120 quotes get 120.
            int visibleCount = 60;
            if (quotes != null && quotes.size() > 60) {
                visibleCount = quotes.size();
            }
            r0.t(visibleCount);
            s0.t(visibleCount);
            // Cancel before overwriting, so only the newest data is set and it is set once.
            removeCallbacks(refreshTask);
            refreshTask.data = combinedData;
            post(refreshTask);
            return;
        }
        // While detached, only the latest call is kept; onAttachedToWindow replays it.
        pendingData = combinedData;
        pendingQuotes = quotes;
    }

    public void setCustomRange(float min, float max) {
        this.customMin = min;
        this.customMax = max;
        // Rebuilds only when the requested pair differs from the last reported pair and quotes
        // exist; otherwise the values are just stored for the next updateAxes.
        if (priceMin != min || priceMax != max) {
            if (quotes != null) {
                this.setQuotes(quotes, basePrice);
            }
        }
    }

    @Override
    protected void x() {
        // getDrawOrderTypes is protected, so a subclass can change the order installed here.
        setDrawOrder(getDrawOrderTypes());
        super.x();
    }


    /**
     * Zeroing the reported pair makes the next non-zero bounds count as a change, so the listener
     * fires again; nothing is redrawn until new data is applied.
     */
    public void clearCustomRange() {
        this.customMin = null;
        this.customMax = null;
        this.priceMin = 0;
        this.priceMax = 0;
    }

    public void styleChart() {
        setGridBackgroundColor(Color.parseColor("#FFF4F4F4"));
        setBackgroundColor(Color.parseColor("#FFF4F4F4"));
        XAxis xAxis = getXAxis();
        xAxis.y0(XAxis.XAxisPosition.BOTTOM);
        xAxis.n0(0.5f);
        xAxis.Y(-0.5f);
        xAxis.c0(true);
        xAxis.l(0.0f);
        xAxis.i(10.0f);
        xAxis.b0(false);
        xAxis.x0(2);
        xAxis.a0(false);
        xAxis.m0(2, true);
        xAxis.k0(0.5f);
        xAxis.W(1f);
        xAxis.V(Color.parseColor("#e5e5e5"));
        xAxis.h(Color.parseColor("#FF333333"));
        xAxis.e0((entry, axis) -> (String) entry.getData());

        YAxis leftAxis = getAxisLeft();
        leftAxis.O0(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.h(Color.parseColor("#FF333333"));
        leftAxis.h0(Color.parseColor("#FFE5E5E5"));
        leftAxis.k0(0.5f);
        leftAxis.m0(3, true);
        leftAxis.k(0f);
        leftAxis.i(9f);
        leftAxis.b0(false);
        leftAxis.a0(false);
        leftAxis.J0(true);
        leftAxis.L0(true);

        getAxisRight().g(false);
        F();
    }

    /**
     * Reached only from an attached applyData; builds one x label per quote from its trade date.
     */
    protected void updateAxes(List<QuoteData> quotes) {
        XAxis xAxis = getXAxis();
        ArrayList<String> xAxisValues = new ArrayList<>();
        if (quotes != null && !quotes.isEmpty()) {
            for (int i = 0; i < quotes.size(); i++) {
                xAxisValues.add(quotes.get(i).tradeDate.toString("yyyy-MM-dd HH:mm:ss"));
            }
        }
        xAxis.A0(xAxisValues);
        xAxis.g(false);

        YAxis leftAxis = getAxisLeft();
        leftAxis.g(false);
        leftAxis.T();
        leftAxis.U();
        leftAxis.p0(this.axisFormatter);

        // merge the custom range into min and max
        if (customMax != null && customMin != null) {
            // The custom range can only widen: bounds 9.5..10.5 with a custom 9.0..10.2 become
            // 9.0..10.5.
            minValue = Math.min(customMin, minValue);
            maxValue = Math.max(customMax, maxValue);
        }


        leftAxis.Y(minValue);
        leftAxis.X(maxValue);
        //通知监听者最大最小值的变化
        notifyMaxMinChanged(maxValue, minValue);
    }

    /**
     * Runs from the view's message queue and skips the update if the view was detached after
     * posting.
     */
    private class ChartRefreshTask implements Runnable {
        public CombinedData data;

        @Override
        public void run() {
            if (attached) {
                setData(data);
                postInvalidate();
            }
        }
    }
}
