/*
 * Intraday price line chart over a TimeShareAdapter. calcMinMax forces the y range to be symmetric
 * around the previous close, so the right axis's formatter, which measures from the range
 * midpoint, reads as percent change from that close. Adapter data is applied only on a trade day,
 * and x-axis label entries are reloaded after each data change. An optional SignalRender gets each
 * touch first and draws after the markers. The view registers itself as an observer of whichever
 * HighlightGestureListener is set as its gesture listener.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nortevio.chart.data.CategoryProvider;
import com.nortevio.chart.gesture.HighlightGestureListener;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.QuoteInfo;
import com.nortevio.chart.model.TimerAxis2;
import com.nortevio.chart.renderer.LineHighlightRenderer;
import com.nortevio.chart.renderer.SignalRender;
import com.nortevio.chart.renderer.XAxisRenderer;
import com.nortevio.chart.renderer.YAxisRenderer;
import com.nortevio.chart.theme.ChartTheme.CandleStyle;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.util.DecimalMath;
import com.nortevio.chart.view.adapter.TimeShareAdapter;
import com.nortevio.chart.widget.AvgHighlighter;
import com.nortevio.chart.widget.AvgInfoView;
import com.nortevio.logutil.Logger;
import com.newchart.charting.charts.CombinedChart;
import com.newchart.charting.components.XAxis;
import com.newchart.charting.components.YAxis;
import com.newchart.charting.data.ChartData;
import com.newchart.charting.data.CombinedData;
import com.newchart.charting.data.Entry;
import com.newchart.charting.data.LineDataSet;

import com.newchart.charting.formatter.DefaultValueFormatter;
import h.f.a.c.h_2;
import com.newchart.charting.renderer.CombinedChartRenderer;

import java.util.List;
import com.newchart.charting.listener.OnChartGestureListener;

public class AvgChartView<T extends TimeShareAdapter> extends ChartView<T> implements HighlightGestureListener.ChartGestureTarget {

    /**
     * The first setSignalData call creates this; until then it is null, and drawSignal and
     * onTouchEvent skip it.
     */
    private SignalRender signalRenderer;
    /**
     * refreshCategoryAxes calls a(...) on this formatter with the category's decimal digits and
     * sets the result on the left axis.
     */
    private DefaultValueFormatter valueFormatter = new DefaultValueFormatter(0);
    /**
     * This is the fraction of the half-range added above and below in calcMinMax; 0.1 widens a
     * half-range of 0.4 to 0.44.
     */
    protected float yPadding = 0f;

    public AvgChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ChartPoint getSignalInfo(int index) {
        ChartData lineData = getLineData();
        LineDataSet seriesA = (LineDataSet) lineData.getDataSetByIndex(0);
        ChartPoint chartPoint = (ChartPoint) seriesA.getEntryForXIndex(index).getData();
        if (lineData.getDataSetCount() > 1) {
            LineDataSet seriesB = (LineDataSet) lineData.getDataSetByIndex(1);
            Entry entry = seriesB.getEntryForXIndex(index);
            if (entry != null) {
                chartPoint.average = ((ChartPoint) entry.getData()).average;
            } else {
                chartPoint.average = -1f;
            }
        } else {
            chartPoint.average = -1f;
        }
        return chartPoint;
    }

    /**
     * Runs from the ChartView constructor. Drag and pinch zoom are on with y scaling off, and zero
     * viewport offsets let the plot fill the view.
     */
    @Override
    protected void initChart() {
        setFullScreen(false);
        setDescription("");
        setMaxVisibleValueCount(0);
        setDragEnabled(true);
        setScaleEnabled(true);
        setDrawGridBackground(true);
        setHighlightPerDragEnabled(true);
        setTouchEnabled(true);
        setPinchZoom(true);
        setScaleYEnabled(false);
        setViewPortOffsets(0,0,0,0);

        //不显示legend
        getLegend().setEnabled(false);

        CandleStyle style = ChartTheme.defaultTheme.candleStyle;
        //background color
        setGridBackgroundColor(style.backgroundColor);

        //x axis settings
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelsToSkip(2);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setGridColor(style.shadowColor);
        xAxis.setTextColor(style.fallBorderColor);
        xAxis.setAxisLineColor(style.outlineColor);
        //grid line
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setGridLineWidth(0.5f);

        //y axis settings
        YAxis leftYAxis = getAxisLeft();
        leftYAxis.Y(5);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setDrawTopYLabelEntry(false);
        leftYAxis.setGridColor(style.shadowColor);
        leftYAxis.setTextColor(style.riseBorderColor);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftYAxis.setGridLineWidth(0.5f);
        //left axis formatter
        leftYAxis.setValueFormatter(valueFormatter);

        //right axis settings
        YAxis rightYAxis = getAxisRight();
        rightYAxis.Y(5);
        rightYAxis.setDrawTopYLabelEntry(false);
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setTextColor(style.riseBorderColor);
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightYAxis.setDrawLabels(true);
        // Labels the right axis as percent offset from the midpoint of the axis range, computed to
        // 8 decimals. Example: with close 10.00 and range 9.50..10.50 the midpoint is 10, so 10.50
        // gives (0.50/10)*100 = 5 and 9.80 gives -2, each formatted to 2 decimals with a % sign.
        rightYAxis.setValueFormatter(new h_2() {
            @Override
            public String b(float value, YAxis axis) {
                double per = 0;
                double middle = DecimalMath.divide2(axis.mAxisMaximum + axis.mAxisMinimum, 2.0, 8);
                // A zero midpoint would divide by zero, so per stays 0 and only a warning is
                // logged.
                if (middle != 0.00) {
                    per = DecimalMath.divide2(value - middle, middle, 8);
                } else {
                    Logger.warnWithTag("AvgChartView", "===getFormattedValue error, middle is zero");
                }
                double r =DecimalMath.multiply2(per, 100.0);
                return DecimalMath.formatScale(r, 2) + "%";
            }
        });
        rightYAxis.setEnabled(true);

    }

    @Override
    protected CombinedChart.DrawOrder[] buildDrawOrder() {
        // Only the LINE layer is in the draw order.
        return new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.LINE};
    }

    @Override
    protected void applyCombinedData(CombinedData data) {
        //是否交易日
        TimerAxis2 axis = getAdapter().getConfig();
        if (axis != null && axis.isOnTradeDay(getAdapter().getFirstData())) {
            super.applyCombinedData(data);
        }
    }

    /**
     * Runs from ChartView.applyCombinedData before setData, so f0 and g0 get the adapter's entry
     * count before the new data is set.
     */
    @Override
    protected void refreshCategoryAxes() {
        int entryCount = adapter.getCount();
        f0.l();
        g0.l();
        f0.m(entryCount);
        g0.m(entryCount);

        // The left-axis formatter is rebuilt on every data change, using the decimal digit count
        // of the category for the adapter's code.
        getAxisLeft().setValueFormatter(valueFormatter.a(CategoryProvider.getCategory(adapter.getCode()).getDecimalDigits()));

    }

    /**
     * Called from drawMarkers after super.drawMarkers, so signals are painted over the markers and
     * index labels.
     */
    protected void drawSignal(Canvas c) {
        if (signalRenderer != null) {
            signalRenderer.draw(c);
        }
    }

    /**
     * Only the first call builds the renderer and sets its listener; later calls just replace the
     * signals, and a signalListener passed then is not used. The first call needs getAdapter() to
     * be non-null, because it reads the adapter's config.
     */
    public void setSignalData(List<QuoteInfo> signals, SignalRender.SignalListener signalListener) {
        if (signalRenderer != null) {
            signalRenderer.setSignals(signals);
        } else {
            signalRenderer = new SignalRender(signals, this, getAdapter().getConfig(), f0);
            signalRenderer.setListener(signalListener);
        }
    }

    @Override
    public int getHighestVisibleXIndex() {
        // Maps the point (u.contentRight(), u.contentBottom()) through the left-axis transformer and truncates its x to
        // an index.
        float[] pts = new float[]{u.contentRight(), u.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        // The cast truncates toward zero, so a mapped x of 57.8 gives index 57.
        return (int) pts[0];
    }

    public SignalRender getSignalRender() {
        return signalRenderer;
    }

    @Override
    protected float getYMaxOfLeftAxis() {
        return Math.max(super.getYMaxOfLeftAxis(), getLeftAxisLimitLineMax());
    }

    @Override
    protected float getYMinOfLeftAxis() {
        return Math.min(super.getYMinOfLeftAxis(), getLeftAxisLimitLineMin());
    }


    @Override
    protected void init() {
        // The highlight renderers become a single LineHighlightRenderer. The axis renderers are
        // replaced after super.init() has set up its own.
        super.init();
        ((CombinedChartRenderer) getRenderer()).getSubRenderers().clear();
        ((CombinedChartRenderer) getRenderer()).getSubRenderers().add(new LineHighlightRenderer(this, getAnimator(),
                u));
        //replace the renderers
        h0 = new XAxisRenderer(u,
                R, f0);
        // S pairs P with f0 and e0 pairs Q with g0, the same f0 and g0 that refreshCategoryAxes
        // updates.
        S = new YAxisRenderer(u,
                P, f0);
        e0 = new YAxisRenderer(u, Q, g0);
        setDrawMarkerViews(true);
        setMarkerView(new AvgInfoView(this));
        R.setTextSize(6);
        setHighlighter(new AvgHighlighter(this));
    }

    @Override
    public void notifyDataSetChanged() {
        // X-axis labels are reloaded from the adapter after every super.notifyDataSetChanged().
        super.notifyDataSetChanged();
        ((XAxisRenderer) h0).setEntries(
                adapter.getLabels(u.getContentRect()));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The signal renderer sees each touch first, and the view redraws only if it reports
        // handling the touch. The event still goes on to super.onTouchEvent, so chart gestures
        // receive it too.
        if (null != signalRenderer && signalRenderer.handleTouch(event)) {
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Starts from the base range in P and makes it symmetric about the previous close. Example
     * with close 10.0, range 9.6..10.3 and yPadding 0: d = max(0.4, 0.3) = 0.4, which gives
     * 9.6..10.4. A flat day at the close gives d = 0 and min == max, so the range becomes
     * 9.9..10.1.
     */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        //强制设定Y轴刻度range
        //注:设定的range一定要让昨收在中轴线，因而底部也需进行处理
        float minY = P.mAxisMinimum;
        float maxY = P.mAxisMaximum;
        //上一交易日收盘价
        float pre = CategoryProvider.getCategory(adapter.getCode()).getPreClose();
        float d = Math.max(Math.abs(minY - pre), Math.abs(maxY - pre));
        //保证从上一交易日收盘价分时线在中轴线开始画起
        maxY = pre + (1+yPadding)*d;
        minY = pre - (1+yPadding)*d;
        //上下一样长
        if (minY == maxY) {
            minY = pre * 0.99f;
            maxY = 1.01f * pre;
        }
        //reset axis max and min
        P.mAxisMinimum = minY;
        P.mAxisMaximum = maxY;
        P.mAxisRange = Math.abs(maxY - minY);
        Q.mAxisMinimum = minY;
        Q.mAxisMaximum = maxY;
        Q.mAxisRange = Math.abs(maxY - minY);

        // l becomes the highest visible x index and j its distance from k;
        // ChartView.drawIndexLabels tests highlights against j.
        l = getHighestVisibleXIndex();
        j = Math.abs(l - k);
    }


    /**
     * Moves this view's highlight registration from the old HighlightGestureListener to the new
     * one, so a replaced listener no longer notifies it. A listener of any other type gets no
     * registration.
     */
    @Override
    public void setOnChartGestureListener(OnChartGestureListener l) {
        if ((getOnChartGestureListener() != null)
                && (getOnChartGestureListener() instanceof HighlightGestureListener)) {
            ((HighlightGestureListener) getOnChartGestureListener())
                    .removeHighlightObserver(this);
        }
        super.setOnChartGestureListener(l);
        if ((l != null) && (l instanceof HighlightGestureListener)) {
            ((HighlightGestureListener) l)
                    .addHighlightObserver(this);
        }
    }

    @Override
    protected void drawMarkers(Canvas c) {
        // ChartView's drawMarkers paints the index labels before the signals are drawn.
        super.drawMarkers(c);
        //draw signal
        drawSignal(c);
    }

    @Override
    public T getAdapter() {
        return (T)super.getAdapter();
    }
}
