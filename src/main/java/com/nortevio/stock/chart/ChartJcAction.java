package com.nortevio.stock.chart;

/**
 * Calls showMainJettonBg with the stored Boolean passed as is, including null, and always returns
 * null.
 */
public final class ChartJcAction implements kotlin.jvm.functions.Function0 {
    public final Boolean flag;
    public final AbstractChartFragment fragment;

    public ChartJcAction(AbstractChartFragment chartFragment, Boolean bool) {
        this.fragment = chartFragment;
        this.flag = bool;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.fragment.showMainJettonBg(this.flag);
        return null;
    }
}
