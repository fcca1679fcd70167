/*
 * Wraps the fragment's onIndexItemClickAction as a Kotlin three-argument function: invoke casts
 * its arguments to adapter, View and Integer position, forwards them, and returns null.
 */
package com.nortevio.stock.chart;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ChartBeAction implements kotlin.jvm.functions.Function3 {
    public final ChartFragment fragment;

    public ChartBeAction(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        this.fragment.onIndexItemClickAction((BaseQuickAdapter) p1, (View) p2, (Integer) p3);
        return null;
    }
}
