/*
 * Combines child renderers for a CombinedChart. The constructor reads the chart's draw order and
 * builds one FlowChartRenderer for each BAR entry and one FlowHighlightRenderer for each LINE
 * entry. Each overridden method forwards to those children in list order. The chart is held
 * through a WeakReference, so once it is collected e() returns early and createRenderers leaves
 * the list empty. In e(), each child receives only the d_2 entries whose c() matches the position
 * of that child's data in the combined data, plus any entries whose c() is -1.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.flow;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.c.d_2;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.f.g_2;
import com.github.mikephil.charting.g.k_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 资金流
 */

public class FundingFlowCombinedRenderer extends g_2 {
    /**
     * Weak, so this renderer does not keep the chart alive; every read of it must handle null.
     */
    protected WeakReference<Chart> chartRef;
    /**
     * Filled only by createRenderers, in draw order, which fixes the order in which children are
     * called in every pass.
     */
    protected List<g_2> renderers = new ArrayList(5);
    /**
     * Scratch list reused by e(). It is cleared for each child and copied into a fresh array
     * before being handed on.
     */
    protected List<d_2> filteredHighlights = new ArrayList();

    public FundingFlowCombinedRenderer(CombinedChart chart, ChartAnimator animator, k_2 viewPortHandler) {
        super(animator, viewPortHandler);
        this.chartRef = new WeakReference(chart);
        this.createRenderers();
    }

    @Override
    public void c(Canvas c) {
        // An exception from any child ends this pass for the remaining children and is printed
        // rather than thrown to the caller.
        try {
            Iterator iterator = this.renderers.iterator();

            while (iterator.hasNext()) {
                g_2 renderer = (g_2) iterator.next();
                renderer.c(c);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }


    @Override
    public void d(Canvas c) {
        Iterator iterator = this.renderers.iterator();

        while (iterator.hasNext()) {
            g_2 renderer = (g_2) iterator.next();
            renderer.d(c);
        }

    }

    @Override
    public void e(Canvas c, d_2[] indices) {
        Chart chart = (Chart) this.chartRef.get();
        if (chart == null) {
            return;
        }
        for (g_2 renderer : this.renderers) {

            BarLineScatterCandleBubbleData data = null;
            if (renderer instanceof FlowChartRenderer) {
                data = (BarLineScatterCandleBubbleData) ((FlowChartRenderer) renderer).getChart().getBarData();
            } else if (renderer instanceof FlowHighlightRenderer) {
                data = (BarLineScatterCandleBubbleData) ((FlowHighlightRenderer) renderer).getChart().getLineData();
            }
            // A child of neither type keeps -1 and receives only entries whose c() is -1. Example:
            // with getAllData() holding bar data at 0 and line data at 1, an entry with c() 1
            // reaches only the FlowHighlightRenderer, while one with c() -1 reaches both children.
            int dataIndex = data == null ? -1 : ((CombinedData) chart.getData()).getAllData().indexOf(data);
            this.filteredHighlights.clear();
            d_2[] highlights = indices;
            int count = indices.length;

            for (int index = 0; index < count; ++index) {
                d_2 h = highlights[index];
                if (h.c() == dataIndex || h.c() == -1) {
                    this.filteredHighlights.add(h);
                }
            }
            renderer.e(c, (d_2[]) this.filteredHighlights.toArray(new d_2[this.filteredHighlights.size()]));
        }

    }

    @Override
    public void g(Canvas c) {
        Iterator iterator = this.renderers.iterator();

        while (iterator.hasNext()) {
            g_2 renderer = (g_2) iterator.next();
            renderer.g(c);
        }

    }

    @Override
    public void h() {
        Iterator iterator = this.renderers.iterator();

        while (iterator.hasNext()) {
            g_2 renderer = (g_2) iterator.next();
            renderer.h();
        }

    }

    /**
     * Clears first, so a second call replaces the children rather than appending. Only BAR and
     * LINE entries produce a child, and other draw-order kinds are skipped. A child is added even
     * when the chart has no data of that kind.
     */
    public void createRenderers() {
        this.renderers.clear();
        CombinedChart chart = (CombinedChart) this.chartRef.get();
        if (chart == null) {
            return;
        }

        CombinedChart.DrawOrder[] drawOrder = chart.getDrawOrder();
        int count = drawOrder.length;

        for (int index = 0; index < count; ++index) {
            CombinedChart.DrawOrder order = drawOrder[index];
            switch (order) {
                case BAR:
                    this.renderers.add(new FlowChartRenderer(chart, this.b, this.a_4));
                    break;
                case LINE:
                    this.renderers.add(new FlowHighlightRenderer(chart, this.b, this.a_4));
            }
        }
    }
}
