/*
 * Mutable bean for one snapshot of both book sides: buy and sell lists of EntrustPriceLevel, a
 * price-one value per side, a full flag, time and trading day. Setters store references as given.
 * Nothing here checks the order of the level lists or whether buyPriceOne and sellPriceOne agree
 * with the list contents.
 */
package com.lorneza.data.level2;

import java.util.List;

public class EntrustTransInfo {

    private Long         time;
    /**
     * Null until set; the getter hands out the stored list itself, so callers that change it alter
     * this object.
     */
    private List<EntrustPriceLevel> buyPriceLevels;
    /**
     * Kept separately from the level lists and may be null.
     */
    private Long         buyPriceOne;
    private Integer         fullFlag;
    private List<EntrustPriceLevel> sellPriceLevels;
    private Long         sellPriceOne;
    private Long         tradingDay;

    public List<EntrustPriceLevel> getBuyPriceLevels() {
        return buyPriceLevels;
    }

    public Long getBuyPriceOne() {
        return buyPriceOne;
    }

    public Integer getFullFlag() {
        return fullFlag;
    }

    public List<EntrustPriceLevel> getSellPriceLevels() {
        return sellPriceLevels;
    }

    public Long getSellPriceOne() {
        return sellPriceOne;
    }

    public Long getTime() {
        return time;
    }

    public Long getTradingDay() {
        return tradingDay;
    }

    public void setBuyPriceLevels(List<EntrustPriceLevel> buyPriceLevels) {
        this.buyPriceLevels = buyPriceLevels;
    }

    public void setBuyPriceOne(Long buyPriceOne) {
        this.buyPriceOne = buyPriceOne;
    }

    public void setFullFlag(Integer fullFlag) {
        this.fullFlag = fullFlag;
    }

    public void setSellPriceLevels(List<EntrustPriceLevel> sellPriceLevels) {
        this.sellPriceLevels = sellPriceLevels;
    }

    public void setSellPriceOne(Long sellPriceOne) {
        this.sellPriceOne = sellPriceOne;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTradingDay(Long tradingDay) {
        this.tradingDay = tradingDay;
    }

}
