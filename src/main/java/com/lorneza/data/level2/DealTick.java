/*
 * Mutable bean for a single deal record: id, price, volume, time and trading day as nullable
 * Longs, plus two enum flags. The accessors only store and return fields, with no checks.
 */
package com.lorneza.data.level2;

import com.lorneza.data.enums.FormBigFlag;
import com.lorneza.data.enums.TypeOrderDirection;

public class DealTick {
    /**
     * Both enum fields stay null until set, and a switch on a null enum throws
     * NullPointerException.
     */
    private FormBigFlag      bigFlag;
    private Long             id;
    private TypeOrderDirection inoutFlag;
    /**
     * Price and volume are boxed Longs, so unboxing an unset one into long throws
     * NullPointerException.
     */
    private Long             price;
    private Long             time;
    private Long             tradingDay;
    private Long             volume;

    public FormBigFlag getBigFlag() {
        return bigFlag;
    }

    public Long getId() {
        return id;
    }

    public TypeOrderDirection getInoutFlag() {
        return inoutFlag;
    }

    public Long getPrice() {
        return price;
    }

    public Long getTime() {
        return time;
    }

    public Long getTradingDay() {
        return tradingDay;
    }

    public Long getVolume() {
        return volume;
    }

    public void setBigFlag(FormBigFlag bigFlag) {
        this.bigFlag = bigFlag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInoutFlag(TypeOrderDirection inoutFlag) {
        this.inoutFlag = inoutFlag;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTradingDay(Long tradingDay) {
        this.tradingDay = tradingDay;
    }

    public void setVolume(Long volume) {
        this.volume = volume;
    }
}
