/*
 * An Rx map function that casts each emitted value to BigOrderInfo, shared as one stateless
 * instance.
 */
package com.nortevio.stock.chart.api;

import com.nortevio.stock.chart.model.BigOrderInfo;

public final class BigOrderInfoFunc implements rx.functions.Func1 {
    public static final BigOrderInfoFunc INSTANCE = new BigOrderInfoFunc();

    private BigOrderInfoFunc() {
    }

    @Override
    public final Object call(Object o) {
        return (BigOrderInfo) o;
    }
}
