/*
 * Draws the main candlestick pane with line overlays. After super.init() it replaces both grid
 * renderers, installs a QuoteInfoView marker and swaps the first sub-renderer for a
 * CandleHighlightRenderer, which setChartAdapter then configures with the adapter category's
 * decimal digits. refreshCategoryAxes sets the left axis precision from CategoryProvider for the
 * adapter's code. Viewport changes from a registered ViewportGestureListener rebuild the data for
 * the visible index range.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nortevio.chart.data.CategoryProvider;
import com.nortevio.chart.gesture.ViewportGestureListener;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.renderer.CandleHighlightRenderer;
import com.nortevio.chart.renderer.HorizontalGridRenderer;
import com.nortevio.chart.renderer.VerticalGridRenderer;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.view.adapter.CandleAdapter;
import com.nortevio.chart.widget.QuoteInfoView;
import com.newchart.charting.charts.CombinedChart;
import com.newchart.charting.components.XAxis;
import com.newchart.charting.components.YAxis;

import com.newchart.charting.formatter.DefaultValueFormatter;
import com.newchart.charting.listener.OnChartGestureListener;
import com.newchart.charting.renderer.CombinedChartRenderer;

public class KlineChartView<T extends CandleAdapter> extends ChartView<T> implements ViewportGestureListener.ViewportObserver {
    /**
     * refreshCategoryAxes installs the result of calling a(...) on this base formatter with the
     * category's decimal digits.
     */
    private DefaultValueFormatter axisFormatter = new DefaultValueFormatter(0);
    /**
     * Stays null unless addCandleHighlightRenderer found a CombinedChartRenderer. setChartAdapter
     * dereferences it for any non-null adapter, so that path needs the combined renderer.
     */
    private CandleHighlightRenderer candleHighlightRenderer;

    public KlineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void initChart() {
        setMaxVisibleValueCount(0);

        ChartTheme.IndicatorStyle indicatorStyle = ChartTheme.defaultTheme.indicatorStyle;

        setPinchZoom(true);
        setScaleYEnabled(false);
        setDescription("");
        setDrawGridBackground(true);
        setDoubleTapToZoomEnabled(false);
        setLogEnabled(false);

        setViewPortOffsets(0f, 0f, 0f, 0f);
        setGridBackgroundColor(indicatorStyle.backgroundColor);

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelsToSkip(2);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(indicatorStyle.gridColor);
        xAxis.setTextColor(indicatorStyle.labelColor);
        xAxis.setAxisLineColor(indicatorStyle.lineColor);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setGridLineWidth(0.5f);

        YAxis axisLeft = getAxisLeft();
        axisLeft.Y(3);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawTopYLabelEntry(false);
        axisLeft.setGridColor(indicatorStyle.gridColor);
        axisLeft.setTextColor(indicatorStyle.textColor);
        axisLeft.setAxisLineColor(indicatorStyle.lineColor);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setDrawAxisLine(true);

        YAxis axisRight = getAxisRight();
        axisRight.setEnabled(false);

        getLegend().setEnabled(false);
    }

    /** 获取candleChart数据源列表中某index的数据 */
    @Override public ChartPoint getSignalInfo(int index) {
        // Reads only the first candle data set and casts the entry's attached object, so an
        // attached object of another type fails with ClassCastException.
        return (ChartPoint) getCandleData().getDataSetByIndex(0).getEntryForXIndex(index).getData();
    }

    @Override protected CombinedChart.DrawOrder[] buildDrawOrder() {
        // Unlike the indicator pane there is no BAR layer; only candles and lines are listed.
        return new CombinedChart.DrawOrder[] {CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE};
    }

    /**
     * Unlike the indicator pane there is no null or readiness check here, so the adapter must
     * already be set. Example: a category with 2 decimal digits makes the left axis use a(2) of
     * the base formatter.
     */
    @Override protected void refreshCategoryAxes() {
        YAxis left = getAxisLeft();
        int decimalDigits = CategoryProvider.getCategory(adapter.getCode()).getDecimalDigits();
        left.setValueFormatter(axisFormatter.a(decimalDigits));
    }

    /**
     * Same handling as the indicator pane: "drag" exits full-screen, "scale" enters it, and other
     * actions keep the mode. The data is always rebuilt for the new index range.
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
     * Runs after super.init() so the grid renderers, marker view and highlight renderer replace the
     * defaults.
     */
    @Override protected void init() {
        super.init();
        h0 = new VerticalGridRenderer(u, R, f0);
        S = new HorizontalGridRenderer(u, P, f0);
        setDrawMarkerViews(true);
        setMarkerView(new QuoteInfoView(this));
        addCandleHighlightRenderer();
    }

    /**
     * Only acts when the renderer is a CombinedChartRenderer. The list from getSubRenderers() must hold at least one entry; entry
     * 0 is swapped in place so the order of the rest stays the same.
     */
    private void addCandleHighlightRenderer() {
        if (getRenderer() == null || !(getRenderer() instanceof CombinedChartRenderer)) {
            return;
        }
        candleHighlightRenderer = new CandleHighlightRenderer(this, getAnimator(), u);
        CombinedChartRenderer candleRender = (CombinedChartRenderer) getRenderer();
        candleRender.getSubRenderers().remove(0);
        candleRender.getSubRenderers().add(0, candleHighlightRenderer);
    }

    /**
     * Keeps this view registered only with the current ViewportGestureListener: the old one loses
     * it before the swap, and the new one gains it after.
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

    /**
     * The base class receives the adapter first. The highlight renderer's decimal places then come
     * from adapter.getCategory(), while refreshCategoryAxes looks up the axis precision through
     * CategoryProvider by code. A null adapter leaves the previous decimal places in place.
     */
    @Override public void setChartAdapter(T adapter) {
        super.setChartAdapter(adapter);
        if (adapter != null) {
            candleHighlightRenderer.setDecimalPlaces(adapter.getCategory().getDecimalDigits());
        }
    }
}
