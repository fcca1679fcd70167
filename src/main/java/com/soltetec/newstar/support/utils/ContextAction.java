/*
 * Kotlin Function0 that defers ShareUtils2.initWXApi on the captured context until invoke runs;
 * invoke returns null.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class ContextAction implements Function0 {
    public final Context context;

    public ContextAction(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        ShareUtils2.initWXApi(this.context);
        return null;
    }
}
