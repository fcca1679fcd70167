package com.nortevio.stock.chart;

/**
 * Forwards invoke to onGuideFinishAction on the held fragment and returns null.
 */
public final class ChartNdAction implements kotlin.jvm.functions.Function0 {
    public final ChartFragment fragment;

    public ChartNdAction(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.fragment.onGuideFinishAction();
        return null;
    }
}
