package com.nortevio.stock.chart;

/**
 * Calls showRirBg with the stored Boolean passed as is, including null, and always
 * returns null.
 */
public final class ChartTbAction implements kotlin.jvm.functions.Function0 {
    public final Boolean flag;
    public final AbstractChartFragment fragment;

    public ChartTbAction(AbstractChartFragment chartFragment, Boolean bool) {
        this.fragment = chartFragment;
        this.flag = bool;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.fragment.showRirBg(this.flag);
        return null;
    }
}
