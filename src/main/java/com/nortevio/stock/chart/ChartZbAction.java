package com.nortevio.stock.chart;

/**
 * Forwards invoke to hideFiveColorBg on the held fragment and always returns null.
 */
public final class ChartZbAction implements kotlin.jvm.functions.Function0 {
    public final AbstractChartFragment fragment;

    public ChartZbAction(AbstractChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.fragment.hideFiveColorBg();
        return null;
    }
}
