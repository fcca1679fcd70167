package com.soltetec.newstar.module.quote.detail;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter that calls onUpSpacePermission on the fragment and returns null.
 */
public final class UpSpaceChartInvoker implements Function0<Object> {
    public final BaseFdzqQuotationFragment fragment;

    public UpSpaceChartInvoker(BaseFdzqQuotationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        fragment.onUpSpacePermission();
        return null;
    }
}
