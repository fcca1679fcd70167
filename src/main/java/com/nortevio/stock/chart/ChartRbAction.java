package com.nortevio.stock.chart;

/**
 * Forwards invoke to hideRirBg on the held fragment and always returns null.
 */
public final class ChartRbAction implements kotlin.jvm.functions.Function0 {
    public final AbstractChartFragment fragment;

    public ChartRbAction(AbstractChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.fragment.hideRirBg();
        return null;
    }
}
