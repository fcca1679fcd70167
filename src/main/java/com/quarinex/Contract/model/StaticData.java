/*
 * Holds one contract's static fields as a Realm object that Gson fills from the instrument list
 * JSON, each @SerializedName mapping a capitalised key onto a lower-camel field. Identifiers and
 * names can also be set in code, while the price decimals, trading unit and trade time have
 * getters only, so their values come from parsing or from what Realm stored.
 */
package com.quarinex.Contract.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Static data of a contract, read from the capitalised keys of the instrument list.
 */
public class StaticData extends RealmObject {
    @SerializedName("InstrumentID")
    private String instrumentID;
    @SerializedName("InstrumentName")
    private String instrumentName;
    @SerializedName("ExchangeID")
    private String exchangeID;
    @SerializedName("ExchangeName")
    private String exchangeName;
    /**
     * A primitive int, so a reply without this key, or without TradingUnit below, leaves the field
     * at 0 rather than null.
     */
    @SerializedName("PriceDecimalBitNum")
    private int priceDecimalBitNum;
    @SerializedName("TradingUnit")
    private int tradingUnit;
    /**
     * The key is spelt Tradetime, unlike the other capitalised keys, so this annotation must keep
     * that exact case; a reply without the key leaves the link null and getTradetime returns null.
     */
    @SerializedName("Tradetime")
    private TradeTime tradetime;

    public String getInstrumentID() {
        return instrumentID;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public String getExchangeID() {
        return exchangeID;
    }

    public void setExchangeID(String exchangeID) {
        this.exchangeID = exchangeID;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public int getPriceDecimalBitNum() {
        return priceDecimalBitNum;
    }

    public int getTradingUnit() {
        return tradingUnit;
    }

    public TradeTime getTradetime() {
        return tradetime;
    }
}
