/*
 * Routes the chart's drawing passes to child renderers built from its draw order. A
 * HistogramBarRenderer is added for BAR when bar data exists, and a LineHighlightRenderer for LINE
 * when line data exists. Every pass calls the children in list order, and e() first narrows the
 * d_2 entries to those that belong to each child's data. The chart is reached through a
 * WeakReference, so e() does nothing once the chart is collected.
 */
package com.soltetec.aidiagnosis.widget.histogram;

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

public class HistogramCombinedRenderer  extends g_2 {
    /**
     * Weak so the renderer does not keep the chart alive; createRenderers and e() return early on
     * null.
     */
    protected WeakReference<Chart> chartRef;
    /**
     * Children in draw order, refilled only by createRenderers, which the constructor calls once.
     */
    protected List<g_2> renderers = new ArrayList(5);
    /**
     * Shared scratch list for e(), cleared before each child.
     */
    protected List<d_2> filteredHighlights = new ArrayList();

    public HistogramCombinedRenderer(CombinedChart chart, ChartAnimator animator, k_2 viewPortHandler) {
        super(animator, viewPortHandler);
        this.chartRef = new WeakReference(chart);
        this.createRenderers();
    }

    @Override
    public void c(Canvas c) {
        // An exception from a child propagates and skips the remaining children for this pass.
        Iterator iterator = this.renderers.iterator();

        while(iterator.hasNext()) {
            g_2 renderer = (g_2)iterator.next();
            renderer.c(c);
        }

    }

    @Override
    public void d(Canvas c) {
        Iterator iterator = this.renderers.iterator();

        while(iterator.hasNext()) {
            g_2 renderer = (g_2)iterator.next();
            renderer.d(c);
        }

    }

    @Override
    public void e(Canvas c, d_2[] indices) {
        Chart chart = (Chart)this.chartRef.get();
        if (chart == null) {
            return;
        }
        for (g_2 renderer : this.renderers) {

            BarLineScatterCandleBubbleData data = null;
            if (renderer instanceof com.github.mikephil.charting.f.b_2) {
                // createRenderers makes every bar child a HistogramBarRenderer.
                data = (BarLineScatterCandleBubbleData) ((HistogramBarRenderer) renderer).getChart().getBarData();
            }else if (renderer instanceof LineHighlightRenderer) {
                data = (BarLineScatterCandleBubbleData) ((LineHighlightRenderer) renderer).getChart().getLineData();
            }
            // The position of the child's data in getAllData() decides which entries the child
            // gets: those whose c() equals that position, plus those with c() -1. A child of
            // neither type keeps -1 and sees only the -1 entries. Example: with bar data at 0 and
            // line data at 1, an entry with c() 0 goes only to the bar child.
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
            // toArray copies, so clearing the list for the next child does not change what this
            // child received.
            renderer.e(c, (d_2[]) this.filteredHighlights.toArray(new d_2[this.filteredHighlights.size()]));
        }

    }

    @Override
    public void g(Canvas c) {
        Iterator iterator = this.renderers.iterator();

        while(iterator.hasNext()) {
            g_2 renderer = (g_2)iterator.next();
            renderer.g(c);
        }

    }

    @Override
    public void h() {
        Iterator iterator = this.renderers.iterator();

        while(iterator.hasNext()) {
            g_2 renderer = (g_2)iterator.next();
            renderer.h();
        }

    }

    /**
     * Clearing first lets a rebuild replace the old children. Data is checked at this point, so
     * bar or line data added later gets a child only after createRenderers is called again.
     * Draw-order kinds other than BAR and LINE add nothing.
     */
    public void createRenderers() {
        this.renderers.clear();
        CombinedChart chart = (CombinedChart)this.chartRef.get();
        if (chart == null) {
            return;
        } else {
            CombinedChart.DrawOrder[] drawOrder = chart.getDrawOrder();
            int count = drawOrder.length;

            for(int index = 0; index < count; ++index) {
                CombinedChart.DrawOrder order = drawOrder[index];
                switch(order) {
                    case BAR:
                        if (chart.getBarData() != null) {
                            this.renderers.add(new HistogramBarRenderer(chart, this.b, this.a_4));
                        }
                        break;
                    case LINE:
                        if (chart.getLineData() != null) {
                            this.renderers.add(new LineHighlightRenderer(chart, this.b, this.a_4));
                        }
                }
            }

        }
    }
}
