package com.nortevio.stock.chart;

import android.view.View;

public final class ChartPdAction implements kotlin.f0.c.l_2 {
    public final ChartFragment fragment;

    public ChartPdAction(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    @Override // kotlin.f0.c.l_2
    public final Object invoke(Object p1) {
        this.fragment.onSettingClick((View) p1);
        return null;
    }
}
