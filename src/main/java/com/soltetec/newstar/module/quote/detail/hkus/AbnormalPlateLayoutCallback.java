/*
 * Kotlin one-argument callback that casts its argument to ViewGroup.LayoutParams, passes it to the
 * fragment's onProgressHeightChanged and returns null, so the fragment can react to layout
 * changes.
 */
package com.soltetec.newstar.module.quote.detail.hkus;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function1;

public final class AbnormalPlateLayoutCallback implements Function1 {
    public final AbnormalPlateFragment fragment;

    public AbnormalPlateLayoutCallback(AbnormalPlateFragment abnormalPlateFragment) {
        this.fragment = abnormalPlateFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        fragment.onProgressHeightChanged((ViewGroup.LayoutParams) obj);
        return null;
    }
}
