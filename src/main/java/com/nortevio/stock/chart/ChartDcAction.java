package com.nortevio.stock.chart;

/**
 * Forwards invoke to hideAmbitionBg on the held fragment and returns null.
 */
public final class ChartDcAction implements kotlin.jvm.functions.Function0 {
    public final AbstractChartFragment fragment;

    public ChartDcAction(AbstractChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.fragment.hideAmbitionBg();
        return null;
    }
}
