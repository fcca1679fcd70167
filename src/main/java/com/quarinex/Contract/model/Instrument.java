package com.quarinex.Contract.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One tradable contract as stored in Realm: the market it is listed under (marketId, desc) and its
 * static data. instrumentID, marketId and desc are filled from the market group when contracts are
 * saved; pinyin and jianpin hold the name's spelling for search.
 */
public class Instrument extends RealmObject {
    @PrimaryKey
    private String instrumentID;
    private String marketId;
    private String desc;
    private String pinyin;
    private String jianpin;
    private StaticData staticData;

    public String getInstrumentID() {
        return instrumentID;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getJianpin() {
        return jianpin;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public StaticData getStaticData() {
        return staticData;
    }

    public void setStaticData(StaticData staticData) {
        this.staticData = staticData;
    }

    public String getInstrumentName() {
        return staticData == null ? null : staticData.getInstrumentName();
    }

    /**
     * Price decimals of the static data; 2 when the contract has none.
     */
    public int getDecimalDigits() {
        return staticData == null ? 2 : staticData.getPriceDecimalBitNum();
    }

    public int getTradingUnit() {
        return staticData == null ? 0 : staticData.getTradingUnit();
    }

    public int getTimezone() {
        TradeTime tradeTime = staticData == null ? null : staticData.getTradetime();
        return tradeTime == null ? 0 : tradeTime.getTimezone();
    }

    /**
     * Trading sessions as the static data's Duration values (e.g. -2000, -2630, 900, 1530); empty
     * when there are none.
     */
    public int[] getDuration() {
        TradeTime tradeTime = staticData == null ? null : staticData.getTradetime();
        if (tradeTime == null || tradeTime.getDuration() == null) {
            return new int[0];
        }
        return tradeTime.getFormatDuration();
    }
}
