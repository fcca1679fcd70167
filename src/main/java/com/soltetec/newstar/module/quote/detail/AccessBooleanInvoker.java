/*
 * Singleton Function1 that casts its argument to Boolean, passes it to
 * BaseFdzqQuotationFragment.access$25800 and returns null.
 */
package com.soltetec.newstar.module.quote.detail;

import kotlin.jvm.functions.Function1;

public final class AccessBooleanInvoker implements Function1<Object, Object> {
    public static final AccessBooleanInvoker INSTANCE = new AccessBooleanInvoker();

    private AccessBooleanInvoker() {
    }

    @Override
    public final Object invoke(Object obj) {
        BaseFdzqQuotationFragment.access$25800((Boolean) obj);
        return null;
    }
}
