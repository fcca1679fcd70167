// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleRenderer (obfuscated f.c): the visible x
// bounds of a data set (g, XBounds) and whether an entry lies in them.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;

public abstract class c extends g_2 {
    /** visible x bounds of the data set being drawn (mXBounds) */
    protected XBounds g = new XBounds();

    public c(ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) { super(animator, viewPortHandler); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected boolean isInBoundsX(Entry e, com.github.mikephil.charting.d.b.b_2 set) {
        if (e == null) return false;
        float entryIndex = set.getEntryIndex(e);
        return e != null && entryIndex < set.getEntryCount() * b.getPhaseX();
    }
    protected boolean shouldDrawValues(com.github.mikephil.charting.d.b.e_2<?> set) { return set.isVisible() && (set.isDrawValuesEnabled() || set.isDrawIconsEnabled()); }
    // obfuscated names
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected boolean j(Entry e, com.github.mikephil.charting.d.b.b_2 set) { return isInBoundsX(e, set); }
    protected boolean k(com.github.mikephil.charting.d.b.e_2<?> set) { return shouldDrawValues(set); }

    /** XBounds: a first visible entry index, b last visible entry index, c the count between them
     *  as far as the animation has come */
    public class XBounds {
        public int a, b, c;

        /** set: the bounds of the data set within the chart's visible x range */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void a(com.github.mikephil.charting.d.a.b chart, com.github.mikephil.charting.d.b.e_2 dataSet) {
            float phaseX = Math.max(0f, Math.min(1f, mAnimator.getPhaseX()));
            Entry from = (Entry) dataSet.getEntryForXValue(chart.getLowestVisibleX(), Float.NaN, com.github.mikephil.charting.data.DataSet.Rounding.DOWN);
            Entry to = (Entry) dataSet.getEntryForXValue(chart.getHighestVisibleX(), Float.NaN, com.github.mikephil.charting.data.DataSet.Rounding.UP);
            a = from == null ? 0 : dataSet.getEntryIndex(from);
            b = to == null ? 0 : dataSet.getEntryIndex(to);
            c = (int) ((b - a) * phaseX);
        }
    }
}
