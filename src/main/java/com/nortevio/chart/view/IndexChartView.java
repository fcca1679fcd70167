/*
 * Draws a secondary indicator pane whose axis setup depends on the string returned by
 * adapter.getIndicator(). It has separate handling for "MACD", "VOLUME", "KDJ" and "RSI", and a
 * default for anything else. initChart fixes gestures, colors and the base axis style once;
 * refreshCategoryAxes then reworks the left axis's label count, bounds and formatter per
 * indicator, and getYMaxOfLeftAxis and getYMinOfLeftAxis pin or widen the range. When a
 * ViewportGestureListener is installed through setOnChartGestureListener, this view registers as
 * its observer, and each viewport change rebuilds the combined data for the visible index range
 * from the adapter.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.nortevio.chart.gesture.ViewportGestureListener;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.renderer.VerticalGridRenderer;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.view.adapter.MixedAdapter;
import com.newchart.charting.charts.CombinedChart;
import com.newchart.charting.components.YAxis;

import com.newchart.charting.formatter.DefaultValueFormatter;
import h.f.a.c.e_2;
import h.f.a.c.h_2;
import com.newchart.charting.listener.OnChartGestureListener;
import com.newchart.charting.components.XAxis;

public class IndexChartView<T extends MixedAdapter> extends ChartView<T> implements ViewportGestureListener.ViewportObserver {
    /**
     * refreshCategoryAxes chooses among these four formatters. The public setters only replace the
     * fields, so a new formatter reaches the axis at the next refreshCategoryAxes call.
     */
    private DefaultValueFormatter macdFormatter = new DefaultValueFormatter(2);
    private h_2 percentFormatter = new e_2(0);
    private h_2 volumeFormatter = new h.f.a.c.g_2();
    private DefaultValueFormatter defaultAxisFormatter = new DefaultValueFormatter(2);

    public IndexChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void initChart() {
        setMaxVisibleValueCount(0);
        setDescription("");
        setTouchEnabled(true);
        setDragDecelerationFrictionCoef(0.95f);
        setDragEnabled(true);
        setScaleEnabled(true);
        setDrawGridBackground(true);
        setHighlightPerDragEnabled(true);
        setPinchZoom(true);
        setScaleYEnabled(false);

        setViewPortOffsets(0f, 0f, 0f, 5f);

        ChartTheme.IndicatorStyle indicatorStyle = ChartTheme.defaultTheme.indicatorStyle;
        setGridBackgroundColor(indicatorStyle.backgroundColor);

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(indicatorStyle.gridColor);
        xAxis.setTextColor(indicatorStyle.labelColor);
        xAxis.setAxisLineColor(indicatorStyle.lineColor);
        xAxis.setDrawAxisLine(true);
        xAxis.setLabelsToSkip(2);
        xAxis.setGridLineWidth(0.5f);

        YAxis axisLeft = getAxisLeft();
        axisLeft.setDrawGridLines(true);
        axisLeft.Y(3);
        axisLeft.setDrawTopYLabelEntry(false);
        axisLeft.setTextColor(indicatorStyle.textColor);
        axisLeft.setAxisLineColor(indicatorStyle.lineColor);
        // This instance is separate from the defaultAxisFormatter field, so it stays on the axis
        // until refreshCategoryAxes runs with a ready adapter.
        axisLeft.setValueFormatter(new DefaultValueFormatter(2));
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setGridColor(indicatorStyle.gridColor);
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setDrawAxisLine(true);
        YAxis axisRight = getAxisRight();
        axisRight.setEnabled(false);

        getLegend().setEnabled(false);
    }

    /**
     * This pane supplies no per-index point, so callers always get null here.
     */
    @Override public ChartPoint getSignalInfo(int index) {
        return null;
    }

    @Override protected CombinedChart.DrawOrder[] buildDrawOrder() {
        return new CombinedChart.DrawOrder[] {CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE};
    }

    /**
     * Does nothing until an adapter is set and reports isReady(). Indicator names are matched with
     * case-sensitive equals, so "macd" falls to the default branch. Trace for "KDJ": Y(3), top
     * label hidden, min and max values 0, percentFormatter, then X(20f, 80f). Trace for "MACD":
     * Y(2), top label hidden, min and max 10, macdFormatter, then W(). Only "VOLUME" draws the top
     * label entry.
     */
    @Override protected void refreshCategoryAxes() {
        if (adapter != null && adapter.isReady()) {
            YAxis axisLeft = getAxisLeft();

            if (adapter.getIndicator().equals("MACD")) {
                axisLeft.Y(2);
            } else {
                axisLeft.Y(3);
            }
            if (adapter.getIndicator().equals("VOLUME")) {
                axisLeft.setDrawTopYLabelEntry(true);
                axisLeft.setAxisMinValue(10f);
                axisLeft.setAxisMaxValue(0f);
                axisLeft.setValueFormatter(volumeFormatter);
            } else if (adapter.getIndicator().equals("KDJ") || adapter.getIndicator()
                .equals("RSI")) {
                axisLeft.setDrawTopYLabelEntry(false);
                axisLeft.setAxisMinValue(0f);
                axisLeft.setAxisMaxValue(0f);
                axisLeft.setValueFormatter(percentFormatter);
            } else if (adapter.getIndicator().equals("MACD")) {
                axisLeft.setDrawTopYLabelEntry(false);
                axisLeft.setAxisMinValue(10f);
                axisLeft.setAxisMaxValue(10f);
                axisLeft.setValueFormatter(macdFormatter);
            } else {
                axisLeft.setDrawTopYLabelEntry(false);
                axisLeft.setAxisMinValue(10f);
                axisLeft.setAxisMaxValue(10f);
                axisLeft.setValueFormatter(defaultAxisFormatter);
            }
            if (adapter.getIndicator().equals("KDJ")) {
                axisLeft.X(20f, 80f);
            } else {
                axisLeft.W();
            }
        }
    }

    /**
     * A "drag" action leaves full-screen mode and a "scale" action enters it; any other action
     * keeps the current mode. In every case the chart data is replaced with adapter.buildRange for
     * the new start and end indexes.
     */
    @Override public void onViewportChanged(int startIndex, int endIndex, String action) {
        if (action.equals("drag")) {
            setFullScreen(false);
        } else if (action.equals("scale")) {
            setFullScreen(true);
        }
        applyCombinedData(adapter.buildRange(startIndex, endIndex));
    }

    /**
     * While valuesToHighlight() is true, the bar data's left-axis maximum can raise the top. That
     * check comes before the indicator cases, so it also overrides the RSI and KDJ rules.
     * Otherwise RSI is pinned to 100 and KDJ reaches at least 90: a KDJ base maximum of 75 gives
     * 90, while 95 stays 95.
     */
    @Override protected float getYMaxOfLeftAxis() {
        float originMax = super.getYMaxOfLeftAxis();
        if (valuesToHighlight()) {
            return Math.max(getBarData().getYMax(YAxis.AxisDependency.LEFT), originMax);
        } else if (adapter.getIndicator().equals("RSI")) {
            return 100f;
        } else if (adapter.getIndicator().equals("KDJ")) {
            return Math.max(originMax, 90f);
        } else {
            return originMax;
        }
    }

    /**
     * Mirrors the maximum. A highlight lets the bar data's minimum lower the bottom, RSI is pinned
     * to 0, and KDJ reaches at least 10: a KDJ base minimum of 25 gives 10, while -5 stays -5.
     */
    @Override protected float getYMinOfLeftAxis() {
        float originMin = super.getYMinOfLeftAxis();
        if (valuesToHighlight()) {
            return Math.min(getBarData().getYMin(YAxis.AxisDependency.LEFT), originMin);
        } else if (adapter.getIndicator().equals("RSI")) {
            return 0f;
        } else if (adapter.getIndicator().equals("KDJ")) {
            return Math.min(originMin, 10f);
        }
        return originMin;
    }

    /**
     * Assigned after super.init() so this renderer is the one left in h0.
     */
    @Override protected void init() {
        super.init();
        h0 = new VerticalGridRenderer(u, R, f0);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setDefaultAxisFormatter(DefaultValueFormatter defaultAxisFormatter) {
        this.defaultAxisFormatter = defaultAxisFormatter;
    }

    public void setMacdValueFormatter(DefaultValueFormatter formatter) {
        this.macdFormatter = formatter;
    }

    /**
     * Detaches this view from the previous ViewportGestureListener before replacing it and
     * attaches it to the new one, so a swap does not leave it registered with the old listener. A
     * null listener or another listener type only detaches.
     */
    @Override public void setOnChartGestureListener(OnChartGestureListener onChartGestureListener) {
        if (getOnChartGestureListener() != null && (getOnChartGestureListener() instanceof ViewportGestureListener)) {
            ((ViewportGestureListener) getOnChartGestureListener()).removeObserver(this);
        }
        super.setOnChartGestureListener(onChartGestureListener);
        if (onChartGestureListener != null && (onChartGestureListener instanceof ViewportGestureListener)) {
            ((ViewportGestureListener) onChartGestureListener).addObserver(this);
        }
    }

    public void setPercentValueFormatter(h_2 formatter) {
        this.percentFormatter = formatter;
    }

    public void setVolumeValueFormatter(h_2 formatter) {
        this.volumeFormatter = formatter;
    }
}
