// Stand-in for MPAndroidChart's CombinedChartRenderer (obfuscated f.f_2): one sub-renderer per kind
// of data in the chart's draw order; each draw step is passed to all of them.
package com.github.mikephil.charting.f;

import android.graphics.Canvas;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class f_2 extends g_2 {
    protected List<g_2> mRenderers = new ArrayList<>(5);
    /** the sub-renderer list under its obfuscated name (same list) */
    protected List<g_2> g = mRenderers;
    protected WeakReference<Chart> mChart;
    protected List<com.github.mikephil.charting.highlight.Highlight> mHighlightBuffer = new ArrayList<>();
    protected List<com.github.mikephil.charting.c.d_2> filteredHighlights = new ArrayList<>();

    public f_2(CombinedChart chart, ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = new WeakReference<>(chart);
        j();
    }

    /** One renderer per data kind present, in the chart's draw order. */
    public void createRenderers() {
        if (g != mRenderers) mRenderers = g;
        mRenderers.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) return;
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR: if (chart.getBarData() != null) mRenderers.add(new BarChartRenderer(chart, b, a_4)); break;
                case BUBBLE: if (chart.getBubbleData() != null) mRenderers.add(new BubbleChartRenderer(chart, b, a_4)); break;
                case LINE: if (chart.getLineData() != null) mRenderers.add(new LineChartRenderer(chart, b, chart.getViewPortHandler())); break;
                case CANDLE: if (chart.getCandleData() != null) mRenderers.add(new CandleStickChartRenderer(chart, b, a_4)); break;
                case SCATTER: if (chart.getScatterData() != null) mRenderers.add(new ScatterChartRenderer(chart, b, a_4)); break;
            }
        }
    }

    @Override public void initBuffers() { for (g_2 r : mRenderers) r.h(); }
    @Override public void drawData(Canvas c) { for (g_2 r : mRenderers) r.c(c); }
    @Override public void drawValues(Canvas c) { for (g_2 r : mRenderers) r.g(c); }
    @Override public void drawExtras(Canvas c) { for (g_2 r : mRenderers) r.d(c); }
    @Override
    public void drawHighlighted(Canvas c, com.github.mikephil.charting.highlight.Highlight[] indices) {
        Chart chart = mChart.get();
        if (chart == null || indices == null) return;
        for (g_2 renderer : mRenderers) {
            // The indices are fixed here, but MPAndroidChart uses the position of this renderer's
            // data among the chart's non-null data. The two differ when an earlier kind is absent:
            // with no line data, bar data is index 0 there and 1 here.
            int dataIndex = renderer instanceof BarChartRenderer ? 1 : renderer instanceof LineChartRenderer ? 0
                    : renderer instanceof CandleStickChartRenderer ? 3 : renderer instanceof ScatterChartRenderer ? 2 : 4;
            filteredHighlights.clear();
            for (com.github.mikephil.charting.highlight.Highlight h : indices) {
                if (h.getDataIndex() == dataIndex || h.getDataIndex() == -1) filteredHighlights.add(h);
            }
            renderer.e(c, filteredHighlights.toArray(new com.github.mikephil.charting.c.d_2[0]));
        }
    }
    public List<g_2> getSubRenderers() { return mRenderers; }
    public void setSubRenderers(List<g_2> renderers) { mRenderers = renderers; }
    public g_2 getSubRenderer(int index) { return index >= mRenderers.size() || index < 0 ? null : mRenderers.get(index); }
    // obfuscated names
    public List<g_2> i() { return mRenderers; }
    /** createRenderers under its obfuscated name, the one that subclasses replace and the chart calls */
    public void j() { createRenderers(); }
    /** Puts the renderer of one data kind first (patched library); null keeps the chart's order. */
    public void m(CombinedChart.a first) {
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) return;
        java.util.List<CombinedChart.DrawOrder> order = new java.util.ArrayList<>(java.util.Arrays.asList(chart.getDrawOrder()));
        if (first != null) {
            CombinedChart.DrawOrder f = CombinedChart.DrawOrder.valueOf(first.name());
            order.remove(f);
            order.add(0, f);
        }
        chart.setDrawOrder(order.toArray(new CombinedChart.DrawOrder[0]));
        j();
    }
}
