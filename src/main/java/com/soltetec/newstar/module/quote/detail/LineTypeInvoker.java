/*
 * Raw Function1 adapter that casts each argument to LineType and passes it to the held
 * IndexFragment's changeLineType, returning null. A non-LineType argument throws
 * ClassCastException.
 */
package com.soltetec.newstar.module.quote.detail;

import com.nortevio.stock.chart.model.LineType;

import kotlin.jvm.functions.Function1;

public final class LineTypeInvoker implements Function1 {
    public final IndexFragment fragment;

    public LineTypeInvoker(IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        fragment.changeLineType((LineType) obj);
        return null;
    }
}
