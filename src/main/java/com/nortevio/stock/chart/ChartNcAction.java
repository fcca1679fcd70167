package com.nortevio.stock.chart;

/**
 * Calls showUpSpaceBg with the stored Boolean passed as is, including null, and always returns
 * null.
 */
public final class ChartNcAction implements kotlin.jvm.functions.Function0 {
    public final Boolean flag;
    public final AbstractChartFragment fragment;

    public ChartNcAction(AbstractChartFragment chartFragment, Boolean bool) {
        this.fragment = chartFragment;
        this.flag = bool;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.fragment.showUpSpaceBg(this.flag);
        return null;
    }
}
