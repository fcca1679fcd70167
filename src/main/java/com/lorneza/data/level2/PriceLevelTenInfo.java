/*
 * Mutable bean for a book snapshot at one time and trading day, split into buy and sell sides.
 * Each side has a list of PriceLevelsBean rows (price, remaining volume, order count and a
 * FormBigFlag) and one TotalLevelBean summary (average price, average volume, level count, total
 * volume). The summary is stored alongside the rows rather than computed from them. A writer must
 * therefore set both to keep them consistent.
 */
package com.lorneza.data.level2;

import com.lorneza.data.enums.FormBigFlag;

import java.util.List;

public class PriceLevelTenInfo {

    private Long                           time;
    private TotalLevelBean buyTotalLevel;
    private Long                           tradingDay;
    /**
     * Lists are stored and returned by reference and may be null; no code here caps their length
     * or sorts them.
     */
    private List<PriceLevelsBean>          buyPriceLevels;
    private List<PriceLevelsBean>          sellPriceLevels;
    /**
     * Null until setSellTotalLevel is called, independent of sellPriceLevels.
     */
    private TotalLevelBean sellTotalLevel;

    public List<PriceLevelsBean> getBuyPriceLevels() {
        return buyPriceLevels;
    }

    public TotalLevelBean getBuyTotalLevel() {
        return buyTotalLevel;
    }

    public List<PriceLevelsBean> getSellPriceLevels() {
        return sellPriceLevels;
    }

    public TotalLevelBean getSellTotalLevel() {
        return sellTotalLevel;
    }

    public Long getTime() {
        return time;
    }

    public Long getTradingDay() {
        return tradingDay;
    }

    public void setBuyPriceLevels(List<PriceLevelsBean> buyPriceLevels) {
        this.buyPriceLevels = buyPriceLevels;
    }

    public void setBuyTotalLevel(TotalLevelBean buyTotalLevel) {
        this.buyTotalLevel = buyTotalLevel;
    }

    public void setSellPriceLevels(List<PriceLevelsBean> sellPriceLevels) {
        this.sellPriceLevels = sellPriceLevels;
    }

    public void setSellTotalLevel(TotalLevelBean sellTotalLevel) {
        this.sellTotalLevel = sellTotalLevel;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTradingDay(Long tradingDay) {
        this.tradingDay = tradingDay;
    }

    /**
     * Static nested row type that can be built without a PriceLevelTenInfo.
     */
    public static class PriceLevelsBean {

        private Long         formNum;
        private Long         leftVol;
        private Long         price;
        /**
         * Same enum type as the bigFlag fields in DealTick and EntrustListBean; null until set.
         */
        private FormBigFlag viewFlag;

        public Long getFormNum() {
            return formNum;
        }

        public Long getLeftVol() {
            return leftVol;
        }

        public Long getPrice() {
            return price;
        }

        public FormBigFlag getViewFlag() {
            return viewFlag;
        }

        public void setFormNum(Long formNum) {
            this.formNum = formNum;
        }

        public void setLeftVol(Long leftVol) {
            this.leftVol = leftVol;
        }

        public void setPrice(Long price) {
            this.price = price;
        }

        public void setViewFlag(FormBigFlag viewFlag) {
            this.viewFlag = viewFlag;
        }
    }

    /**
     * Static nested summary; every field is a nullable Long with no derivation.
     */
    public static class TotalLevelBean {

        private Long        avePrice;
        private Long        avgVol;
        /**
         * levelNum is not tied to the size of the matching price-level list.
         */
        private Long        levelNum;
        private Long        totalVol;

        public Long getAvePrice() {
            return avePrice;
        }

        public Long getAvgVol() {
            return avgVol;
        }

        public Long getLevelNum() {
            return levelNum;
        }

        public Long getTotalVol() {
            return totalVol;
        }

        /**
         * No rounding or scaling is applied; the value is stored exactly as passed.
         */
        public void setAvePrice(Long avePrice) {
            this.avePrice = avePrice;
        }

        public void setAvgVol(Long avgVol) {
            this.avgVol = avgVol;
        }

        public void setLevelNum(Long levelNum) {
            this.levelNum = levelNum;
        }

        public void setTotalVol(Long totalVol) {
            this.totalVol = totalVol;
        }
    }
}
