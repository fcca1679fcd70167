// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleRenderer (obfuscated f.c): the visible x
// bounds of a data set and whether an entry lies in them.
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;

public abstract class c extends g_2 {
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
}
