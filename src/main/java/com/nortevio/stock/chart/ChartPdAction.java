/*
 * Wraps the fragment's onBullBearClickAction as a Kotlin one-argument function: invoke casts its
 * argument to View, forwards it, and returns null.
 */
package com.nortevio.stock.chart;

import android.view.View;

public final class ChartPdAction implements kotlin.jvm.functions.Function1 {
    public final ChartFragment fragment;

    public ChartPdAction(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        this.fragment.onBullBearClickAction((View) p1);
        return null;
    }
}
