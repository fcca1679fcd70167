package com.soltetec.newstar.module.quote.detail;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter that calls onMainJettonPermission on the fragment and returns null.
 */
public final class MainJettonChartInvoker implements Function0<Object> {
    public final BaseFdzqQuotationFragment fragment;

    public MainJettonChartInvoker(BaseFdzqQuotationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        fragment.onMainJettonPermission();
        return null;
    }
}
