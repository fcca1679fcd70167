package com.soltetec.newstar.module.quote.detail;

import kotlin.jvm.functions.Function0;

/**
 * Function0 callback that runs onRainbowPermission on the captured fragment. It always returns
 * null.
 */
public final class FragmentRainbowChartAction implements Function0<Object> {

    public final BaseFdzqQuotationFragment fragment;

    public FragmentRainbowChartAction(BaseFdzqQuotationFragment baseFdzqQuotationFragment) {
        this.fragment = baseFdzqQuotationFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.onRainbowPermission();
        return null;
    }
}
