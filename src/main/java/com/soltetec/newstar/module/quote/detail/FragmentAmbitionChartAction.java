package com.soltetec.newstar.module.quote.detail;

import kotlin.jvm.functions.Function0;

/**
 * Function0 callback that runs onAmbitionPermission on the captured fragment. It always returns
 * null.
 */
public final class FragmentAmbitionChartAction implements Function0<Object> {

    public final BaseFdzqQuotationFragment fragment;

    public FragmentAmbitionChartAction(BaseFdzqQuotationFragment baseFdzqQuotationFragment) {
        this.fragment = baseFdzqQuotationFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.onAmbitionPermission();
        return null;
    }
}
