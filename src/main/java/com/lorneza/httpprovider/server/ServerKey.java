/*
 * Names the backend servers; the five keys built with true get HttpProvider2's signing client, all
 * others the plain-header client.
 */
package com.lorneza.httpprovider.server;

public enum ServerKey {
    HQ_CAIXUN99,
    HQ_FDZQ,
    HQ_SINA,
    XLGG_QUOTE,
    XLGG_TRADE,
    FDZQ_QUOTE,
    FQ,
    FDZQ_STOCK,
    JQ(true),
    RJHY_STOCK(true),
    RJHY_STOCK_LV2(true),
    RJHY_BASE(true),
    RJHY_BASE_NEW(true),
    ;

    public boolean rjhySign = false;

    ServerKey() {}

    ServerKey(boolean rjhySign) {
        this.rjhySign = rjhySign;
    }
}
