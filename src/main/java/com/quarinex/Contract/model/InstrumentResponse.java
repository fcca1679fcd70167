package com.quarinex.Contract.model;

import io.realm.RealmList;

/**
 * The instrument list reply: code, msg and the contracts grouped by market.
 */
public class InstrumentResponse {
    private int code;
    private String msg;
    private RealmList<MarketGroup> data;

    public RealmList<MarketGroup> getData() {
        return data;
    }
}
