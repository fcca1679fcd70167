/*
 * Adapts MeFragment to a Kotlin no-argument function: each invoke() calls
 * shareInviteFromCallback() on the held fragment and returns null.
 */
package com.soltetec.newstar.module.me.home;

import kotlin.jvm.functions.Function0;

public final class MeFragmentInvoker implements Function0 {
    public final MeFragment fragment;

    public MeFragmentInvoker(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.shareInviteFromCallback();
        return null;
    }
}
