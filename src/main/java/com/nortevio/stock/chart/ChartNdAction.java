package com.nortevio.stock.chart;

/**
 * Forwards invoke to refreshSettingView on the held fragment and returns null.
 */
public final class ChartNdAction implements kotlin.f0.c.a {
    public final ChartFragment fragment;

    public ChartNdAction(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    @Override // kotlin.f0.c.a
    public final Object invoke() {
        this.fragment.refreshSettingView();
        return null;
    }
}
