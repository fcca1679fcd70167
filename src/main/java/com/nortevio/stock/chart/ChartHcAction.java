package com.nortevio.stock.chart;

/**
 * Forwards invoke to hideMainJettonBg on the held fragment and always returns null.
 */
public final class ChartHcAction implements kotlin.jvm.functions.Function0 {
    public final AbstractChartFragment fragment;

    public ChartHcAction(AbstractChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.fragment.hideMainJettonBg();
        return null;
    }
}
