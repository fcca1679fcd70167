/*
 * Same shape as EntrustTransInfo without buyPriceOne and sellPriceOne: time, trading day, full
 * flag and buy and sell EntrustPriceLevel lists, all nullable and stored by reference.
 */
package com.lorneza.data.level2;

import java.util.List;

public class EntrustTransInfoTop1 {

    private Long         time;
    /**
     * Nothing here limits these lists to one level; their size is whatever the setter was given.
     */
    private List<EntrustPriceLevel> buyPriceLevels;
    /**
     * Boxed Integer, so it can be null, and unboxing it while unset throws.
     */
    private Integer         fullFlag;
    private List<EntrustPriceLevel> sellPriceLevels;
    private Long         tradingDay;

    public List<EntrustPriceLevel> getBuyPriceLevels() {
        return buyPriceLevels;
    }

    public Integer getFullFlag() {
        return fullFlag;
    }

    public List<EntrustPriceLevel> getSellPriceLevels() {
        return sellPriceLevels;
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

    public void setFullFlag(Integer fullFlag) {
        this.fullFlag = fullFlag;
    }

    public void setSellPriceLevels(List<EntrustPriceLevel> sellPriceLevels) {
        this.sellPriceLevels = sellPriceLevels;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTradingDay(Long tradingDay) {
        this.tradingDay = tradingDay;
    }
}
