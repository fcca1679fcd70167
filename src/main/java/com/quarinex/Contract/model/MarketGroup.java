package com.quarinex.Contract.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The contracts of one market (e.g. SSGE, GOLD, FOREX, PG) with the market's display name.
 */
public class MarketGroup extends RealmObject {
    @PrimaryKey
    private String marketId;
    private String desc;
    private RealmList<Instrument> instruments;

    public String getMarketId() {
        return marketId;
    }

    public String getDesc() {
        return desc;
    }

    public RealmList<Instrument> getInstruments() {
        return instruments;
    }
}
