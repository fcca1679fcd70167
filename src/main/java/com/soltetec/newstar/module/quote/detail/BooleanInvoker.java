/*
 * Function1 adapter that casts each argument to Boolean and passes it to onMaSettingApplied on the
 * held fragment, returning null.
 */
package com.soltetec.newstar.module.quote.detail;

import kotlin.jvm.functions.Function1;

public final class BooleanInvoker implements Function1<Object, Object> {
    public final BaseFdzqQuotationFragment fragment;

    public BooleanInvoker(BaseFdzqQuotationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        fragment.onMaSettingApplied((Boolean) obj);
        return null;
    }
}
