package com.nortevio.stock.chart;

/**
 * Forwards invoke to reloadChartData on the held fragment and always returns null.
 */
public final class ChartZbAction implements kotlin.f0.c.a {
    public final AbstractChartFragment fragment;

    public ChartZbAction(AbstractChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    @Override // kotlin.f0.c.a
    public final Object invoke() {
        this.fragment.reloadChartData();
        return null;
    }
}
