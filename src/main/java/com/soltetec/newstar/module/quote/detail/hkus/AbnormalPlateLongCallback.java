/*
 * Bridges a Kotlin Function1 call to the fragment: the argument is cast to Long, so any other type
 * throws ClassCastException, and the callback always returns null.
 */
package com.soltetec.newstar.module.quote.detail.hkus;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin one-argument callback that hands the chosen value to onDatePicked.
 */
public final class AbnormalPlateLongCallback implements Function1 {
    public final AbnormalPlateFragment fragment;

    public AbnormalPlateLongCallback(AbnormalPlateFragment abnormalPlateFragment) {
        this.fragment = abnormalPlateFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        fragment.onDatePicked((Long) obj);
        return null;
    }
}
