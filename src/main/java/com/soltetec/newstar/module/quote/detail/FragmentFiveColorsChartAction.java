package com.soltetec.newstar.module.quote.detail;

import kotlin.jvm.functions.Function0;

/**
 * Function0 callback that runs onFiveColorsPermission on the captured fragment. It always returns
 * null.
 */
public final class FragmentFiveColorsChartAction implements Function0<Object> {

    public final BaseFdzqQuotationFragment fragment;

    public FragmentFiveColorsChartAction(BaseFdzqQuotationFragment baseFdzqQuotationFragment) {
        this.fragment = baseFdzqQuotationFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.onFiveColorsPermission();
        return null;
    }
}
