package com.soltetec.newstar.module.quote.detail;

import kotlin.jvm.functions.Function0;

/**
 * Function0 callback that runs onRirPermission on the captured fragment. It always returns null.
 */
public final class FragmentRirChartAction implements Function0<Object> {

    public final BaseFdzqQuotationFragment fragment;

    public FragmentRirChartAction(BaseFdzqQuotationFragment baseFdzqQuotationFragment) {
        this.fragment = baseFdzqQuotationFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.onRirPermission();
        return null;
    }
}
