/*
 * Chart over a VolumeAdapter that draws only the VOLUME layer, with no signals and no right axis.
 * The x-axis setup and renderer swap match the price chart. calcMinMax keeps the base y range and
 * only records the visible x window in l and j, and x-axis label entries are reloaded from the
 * adapter after each data change. The override of a ignores motion events while the view is hidden
 * or has no height, and the view follows whichever HighlightGestureListener is set.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nortevio.chart.gesture.HighlightGestureListener;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.renderer.XAxisRenderer;
import com.nortevio.chart.theme.ChartTheme.CandleStyle;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.view.adapter.VolumeAdapter;
import com.newchart.charting.charts.CombinedChart;
import com.newchart.charting.components.XAxis;
import com.newchart.charting.components.YAxis;

import h.f.a.c.g_2;
import com.newchart.charting.listener.OnChartGestureListener;

public class AvgVolumeChartView<T extends VolumeAdapter> extends ChartView<T> implements HighlightGestureListener.ChartGestureTarget {

    public AvgVolumeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from the ChartView constructor. X labels are hidden, drags decelerate with friction
     * 0.95, and unlike the price chart the viewport keeps a bottom offset of 5.
     */
    @Override
    protected void initChart() {
        setFullScreen(false);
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
        setViewPortOffsets(0,0,0,5);
        CandleStyle style = ChartTheme.defaultTheme.candleStyle;
        //background color
        setGridBackgroundColor(style.backgroundColor);

        //x axis settings
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(style.shadowColor);
        xAxis.setTextColor(style.fallBorderColor);
        xAxis.setDrawAxisLine(true);
        xAxis.setLabelsToSkip(2);
        //grid line
        xAxis.setGridLineWidth(0.5f);
        xAxis.setAxisLineColor(style.outlineColor);

        //y axis settings
        YAxis leftYAxis = getAxisLeft();
        leftYAxis.setDrawGridLines(true);
        leftYAxis.Y(3);
        leftYAxis.setAxisMinValue(0f);
        leftYAxis.setAxisMaxValue(0f);
        leftYAxis.setDrawTopYLabelEntry(true);
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setTextColor(style.riseBorderColor);
        // Left-axis labels come from a g_2 formatter; the right axis is disabled below.
        leftYAxis.setValueFormatter(new g_2());
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftYAxis.setGridColor(style.shadowColor);
        leftYAxis.setGridLineWidth(0.5f);

        //right axis settings
        YAxis rightYAxis = getAxisRight();
        rightYAxis.setEnabled(false);
        rightYAxis.setDrawAxisLine(true);

        //不显示legend
        getLegend().setEnabled(false);
    }

    @Override
    protected CombinedChart.DrawOrder[] buildDrawOrder() {
        return new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.VOLUME};
    }


    /**
     * Same f0 and g0 update as the price chart, but no axis formatter is changed here.
     */
    @Override
    protected void refreshCategoryAxes() {
        int entryCount = adapter.getCount();
        f0.l();
        g0.l();
        f0.m(entryCount);
        g0.m(entryCount);

    }

    /**
     * This chart carries no signal data, so callers get null.
     */
    @Override
    public ChartPoint getSignalInfo(int index) {
        return null;
    }

    /**
     * Returns early when the view is not VISIBLE or has zero height, so a hidden or collapsed
     * chart does nothing with the event; otherwise the base handling runs.
     */
    @Override
    public void a(MotionEvent event) {
        if (getVisibility() != View.VISIBLE || getHeight() <= 0) {
            return;
        }
        super.a(event);
    }

    @Override
    public int getHighestVisibleXIndex() {
        // Maps the point (u.contentRight(), u.contentBottom()) through the left-axis transformer and truncates its x to
        // an index.
        float[] pts = new float[]{u.contentRight(), u.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        // The cast truncates toward zero, so a mapped x of 57.8 gives 57.
        return (int) pts[0];
    }

    @Override
    protected void init() {
        super.init();
        // Only the x-axis renderer is replaced here. The y-axis renderers stay as super.init() set
        // them.
        h0 = new XAxisRenderer(u,
                R, f0);
    }


    /**
     * The cast holds because init sets h0 to an XAxisRenderer; entries are computed for u's
     * current content rectangle.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        //更新entry
        ((XAxisRenderer) h0).setEntries(adapter.getLabels(u.getContentRect()));
    }

    /**
     * Unlike the price chart, the y range from super is left as it is; only l and j are updated.
     */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();

        //计算X轴可视区域的start index和end index
        l = getHighestVisibleXIndex();
        j = Math.abs(l - k);
    }


    /**
     * Same observer hand-over as the price chart: leave the old HighlightGestureListener, then
     * join the new one.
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
}
