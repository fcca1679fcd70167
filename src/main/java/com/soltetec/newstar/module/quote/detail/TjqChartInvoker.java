package com.soltetec.newstar.module.quote.detail;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter that calls onTjqPermission on the fragment and returns null.
 */
public final class TjqChartInvoker implements Function0<Object> {
    public final BaseFdzqQuotationFragment fragment;

    public TjqChartInvoker(BaseFdzqQuotationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        fragment.onTjqPermission();
        return null;
    }
}
