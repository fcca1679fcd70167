package com.soltetec.newstar.module.quote.detail;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter that calls onTrendHongtuPermission on the fragment and returns null.
 */
public final class TrendHongtuChartInvoker implements Function0<Object> {
    public final BaseFdzqQuotationFragment fragment;

    public TrendHongtuChartInvoker(BaseFdzqQuotationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        fragment.onTrendHongtuPermission();
        return null;
    }
}
