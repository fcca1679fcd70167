/*
 * Adapts IndividualFragment to a Kotlin one-argument function: each call casts its argument to
 * LineType, passes it to onLineTypeChanged and returns null.
 */
package com.soltetec.newstar.module.quote.detail.individual;

import com.nortevio.stock.chart.model.LineType;

import kotlin.jvm.functions.Function1;

public final class LineTypeListener implements Function1 {

    public final IndividualFragment fragment;

    public LineTypeListener(IndividualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        fragment.onLineTypeChanged((LineType) obj);
        return null;
    }
}
