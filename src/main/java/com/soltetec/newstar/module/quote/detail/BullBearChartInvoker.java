package com.soltetec.newstar.module.quote.detail;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter that calls onBullBearPermission on the fragment and returns null.
 */
public final class BullBearChartInvoker implements Function0<Object> {
    public final BaseFdzqQuotationFragment fragment;

    public BullBearChartInvoker(BaseFdzqQuotationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        fragment.onBullBearPermission();
        return null;
    }
}
