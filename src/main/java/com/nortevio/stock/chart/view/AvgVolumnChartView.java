/*
 * Draws the intraday volume as bars under a shared time axis, with a right axis that starts at 0
 * and is labelled through a formatter whose unit comes from the adapter's category info. It
 * observes the same ChartGestureHandler as the price view, so drags and clears move or remove its
 * highlight. Its bounds are fixed to -1 to 1 when there are no bar sets; otherwise the axis is
 * left to fit the data.
 */
package com.nortevio.stock.chart.view;

import android.view.MotionEvent;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.nortevio.stock.chart.candle.XAxisTickRenderer;
import com.nortevio.stock.chart.format.SignedUnitFormatter;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.theme.ChartTheme.KlineStyle;
import com.nortevio.stock.chart.interaction.ChartGestureHandler;
import com.nortevio.stock.chart.view.chartdata.VolumeChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;

public class AvgVolumnChartView<T extends VolumeChart> extends ChartView<T> implements ChartGestureHandler.GestureObserver {
    /**
     * Created once in initChart and reused; F() refreshes its unit from the adapter on each call.
     */
    private SignedUnitFormatter volumeAxisRenderer;

    public AvgVolumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String formatTradeTime(Entry e, com.github.mikephil.charting.components.AxisBase va) {
        final QuoteData quoteData = (QuoteData) e.getData();
        if (quoteData != null && chartAdapter != null && chartAdapter.getLineType() != null) {
            return quoteData.tradeDate.toString("HH:mm");
        }
        return "";
    }

    @Override
    public void F() {
        super.F();
        // The tick renderer cast depends on x(); the unit update is skipped if initChart has not
        // yet created the formatter.
        if (chartAdapter != null) {
            ((XAxisTickRenderer) t0).setValues(chartAdapter.getXAxisValues(u_2.o()));
            if (volumeAxisRenderer != null) {
                volumeAxisRenderer.setUnit(chartAdapter.getCategoryInfo().getVolumnUnit());
            }
        }
    }

    @Override
    protected void L() {
        super.L();
        // Passes 0 and the right-axis maximum of the bar data, so the span reaches from 0 to the
        // tallest bar.
        o0.n(0, ((CombinedData) b_5).getYMax(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT));
    }

    @Override
    protected void initChart() {
        setMaxVisibleValueCount(0);
        // Reserves 17 dp, converted to pixels, at the bottom for the time labels, matching
        // setShowTime(true).
        i0(0, 1f, 0, Utils.convertDpToPixel(17));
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
        KlineStyle klineStyle = ChartTheme.current.klineStyle;
        setGridBackgroundColor(klineStyle.backgroundColor);
        setBackgroundColor(klineStyle.backgroundColor);

        //x轴的默认情况
        XAxis xAxis = getXAxis();
        xAxis.y0(XAxis.XAxisPosition.BOTTOM);
        xAxis.n0(0.5f);
        xAxis.Y(-0.5f);
        xAxis.c0(true);
        xAxis.b0(true);
        xAxis.a0(true);
        xAxis.k0(0.5f);
        xAxis.W(0.5f);
        xAxis.h0(klineStyle.volumeColor);
        xAxis.V(klineStyle.gridColor);
        xAxis.h(klineStyle.axisColor);
        xAxis.i(10.0f);
        xAxis.j(typeface);
        xAxis.w0(true);
        xAxis.e0((e, axis) -> formatTradeTime(e, axis));

        //右y轴的的默认情况
        YAxis rightYAxis = getAxisRight();
        rightYAxis.O0(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightYAxis.h(klineStyle.downColor);
        rightYAxis.h0(klineStyle.volumeColor);
        rightYAxis.k0(0.5f);
        rightYAxis.V(klineStyle.volumeColor);
        rightYAxis.m0(3, true);
        rightYAxis.b0(true);
        rightYAxis.a0(false);
        // Volume is never negative, so the axis starts at 0.
        rightYAxis.Y(0f);
        rightYAxis.Q0(10.0f);
        rightYAxis.i(10.0f);
        rightYAxis.P0(0f);
        rightYAxis.k(2.5f);
        rightYAxis.J0(true);

        // Kept across repeated initChart calls so the unit already set is not lost.
        if (volumeAxisRenderer == null) {
            volumeAxisRenderer = new SignedUnitFormatter();
        }
        rightYAxis.p0(volumeAxisRenderer);

        rightYAxis.L0(true);

        rightYAxis.i(10.0f);
        rightYAxis.j(typeface);

        // 左y轴不显示
        YAxis leftYAxis = getAxisLeft();
        // Only the right axis carries volume labels.
        leftYAxis.g(false);

        //设置legend
        getLegend().g(false);
    }

    @Override
    protected CombinedChart.a[] getDrawOrders() {
        // Only bar data is drawn.
        return new CombinedChart.a[]{CombinedChart.a.BAR};
    }

    /** A drag after a long press moves the highlight to the entry under the finger. */
    @Override
    public void onTouch(MotionEvent event) {
        // Called by the registered ChartGestureHandler; the true flag passes the new highlight on
        // to the selection listener.
        highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
    }

    /** Clears the highlight, telling the selection listener. */
    @Override
    public void hideHighlight() {
        highlightValue(null, true);
    }

    @Override
    public void setOnChartGestureListener(com.github.mikephil.charting.listener.OnChartGestureListener l) {
        // Moves the observer registration to the new handler so gestures from an old handler stop
        // reaching this view.
        if (getOnChartGestureListener() != null && getOnChartGestureListener() instanceof ChartGestureHandler) {
            ((ChartGestureHandler) getOnChartGestureListener()).removeObserver(this);
        }
        super.setOnChartGestureListener(l);
        if (l != null && l instanceof ChartGestureHandler) {
            ((ChartGestureHandler) l).addObserver(this);
        }
    }

    public void setShowTime(boolean visible) {
        // Unlike the price view, only the bottom space changes here; the x-axis settings are left
        // as initChart set them.
        if (visible) {
            final float axisHeight = Utils.convertDpToPixel(17);
            i0(0, 1f, 0, axisHeight);
        } else {
            i0(0, 0, 0, 0);
        }
    }

    @Override
    protected void prepareData(CombinedData data) {
        com.github.mikephil.charting.components.AxisBase rightYAxis = getAxisRight();
        // Without bar data sets the axis would have no span, so fixed bounds of -1 to 1 are used.
        if (data.getBarData() == null || data.getBarData() == null || data.getBarData().getDataSets() == null || data.getBarData().getDataSets().isEmpty()) {
            rightYAxis.Y(-1);
            rightYAxis.X(1);
        } else {
            // With bars present, the fixed bounds are not applied and these two axis calls run
            // instead.
            rightYAxis.U();
            rightYAxis.T();
        }
    }

    @Override
    protected void x() {
        super.x();
        // super.x() runs first so this replaces its x-axis renderer with one that F() can feed
        // time labels.
        t0 = new XAxisTickRenderer(u_2, j, r0);
    }

    public void applyBorderStyle() {
        // Unlike the price view, this leaves the offsets and x-axis untouched.
        setDrawBorders(true);
        setBorderColor(Color.parseColor("#EEEEEE"));
        setBorderWidth(0.5f);
    }
}
