package com.nortevio.stock.chart;

/**
 * Forwards invoke to hideTrendHongtuBg on the held fragment and always returns null.
 */
public final class ChartVbAction implements kotlin.jvm.functions.Function0 {
    public final AbstractChartFragment fragment;

    public ChartVbAction(AbstractChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.fragment.hideTrendHongtuBg();
        return null;
    }
}
