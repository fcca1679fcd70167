package com.nortevio.stock.chart;

/**
 * Forwards invoke to hideUpSpaceBg on the held fragment and always returns null.
 */
public final class ChartLcAction implements kotlin.jvm.functions.Function0 {
    public final AbstractChartFragment fragment;

    public ChartLcAction(AbstractChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.fragment.hideUpSpaceBg();
        return null;
    }
}
