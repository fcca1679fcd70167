package com.nortevio.stock.chart;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ChartBeAction implements kotlin.f0.c.q_2 {
    public final ChartFragment fragment;

    public ChartBeAction(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    @Override // kotlin.f0.c.q_2
    public final Object O3(Object p1, Object p2, Object p3) {
        this.fragment.onItemClick((BaseQuickAdapter) p1, (View) p2, (Integer) p3);
        return null;
    }
}
