/*
 * Mutable holder for one day's chip distribution: a list of price and volume rows plus one summary
 * object of cost, concentration, win-rate and shape values. The outer class only links the day,
 * the summary and the rows, and the two nested static classes are plain value holders. No method
 * computes anything, so any totals, sorting or lookups over the rows are left to callers.
 */
package com.lorneza.data.index.cyq;

import java.util.List;

public class CYQData {
    /**
     * The summary and the row list are stored and returned by reference, so changing the list
     * returned by getItems changes the list held here too.
     */
    private ChipSummaryBean chipSummary;
    private List<ItemsBean> items;
    /**
     * This trade date and the summary's own tradeDate are separate fields; setting one leaves the
     * other unchanged, so both must be set if both are read.
     */
    private long tradeDate;

    public ChipSummaryBean getChipSummary() {
        return chipSummary;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public long getTradeDate() {
        return tradeDate;
    }

    public void setChipSummary(ChipSummaryBean chipSummaryBean) {
        this.chipSummary = chipSummaryBean;
    }

    /**
     * The passed list is kept as is; passing null makes getItems return null, so code that
     * iterates the rows needs a null check.
     */
    public void setItems(List<ItemsBean> list) {
        this.items = list;
    }

    public void setTradeDate(long tradeDate) {
        this.tradeDate = tradeDate;
    }

    /**
     * One row of the distribution: a price and the volume at that price, both primitive doubles
     * that read 0.0 until set. Nothing here keeps rows sorted by price or unique per price.
     */
    public static class ItemsBean {
        private double price;
        private double volume;

        public double getPrice() {
            return this.price;
        }

        public double getVolume() {
            return this.volume;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }
    }

    /**
     * Summary for the same day. Fields typed Object accept any value, such as a number, a string
     * or null, and their getters return it untyped, so callers must check with instanceof before
     * casting.
     */
    public static class ChipSummaryBean {
        /**
         * The 70 and 90 cost values are four independent Object fields; nothing links a high value
         * to its low value or checks their order.
         */
        private Object costH70;
        private Object costH90;
        private Object costL70;
        private Object costL90;
        private Object day10RiseProbability;
        private Object day10WinRateMean;
        private Object day5RiseProbability;
        private Object day5WinRateMean;
        private Object jzd70;
        private Object jzd90;
        private Object jzdType70;
        private Object jzdType90;
        /**
         * Unlike the Object fields, lastPrice, mean, winRate, zc, zl, shapeDuration, stockCode and
         * tradeDate are primitives, so an unset value reads as 0 rather than null and cannot be
         * told apart from a real zero.
         */
        private double lastPrice;
        private double mean;
        private Object priceType70;
        private Object priceType90;
        private int shapeDuration;
        private Object shapes;
        private Object shapesDetail;
        private int stockCode;
        /**
         * summary is the only String field and stays null until set.
         */
        private String summary;
        private long tradeDate;
        private double winRate;
        private double zc;
        private double zl;

        public Object getCostH70() {
            return this.costH70;
        }

        public Object getCostH90() {
            return this.costH90;
        }

        public Object getCostL70() {
            return this.costL70;
        }

        public Object getCostL90() {
            return this.costL90;
        }

        public Object getDay10RiseProbability() {
            return this.day10RiseProbability;
        }

        public Object getDay10WinRateMean() {
            return this.day10WinRateMean;
        }

        public Object getDay5RiseProbability() {
            return this.day5RiseProbability;
        }

        public Object getDay5WinRateMean() {
            return this.day5WinRateMean;
        }

        public Object getJzd70() {
            return this.jzd70;
        }

        public Object getJzd90() {
            return this.jzd90;
        }

        public Object getJzdType70() {
            return this.jzdType70;
        }

        public Object getJzdType90() {
            return this.jzdType90;
        }

        public double getLastPrice() {
            return this.lastPrice;
        }

        public double getMean() {
            return this.mean;
        }

        public Object getPriceType70() {
            return this.priceType70;
        }

        public Object getPriceType90() {
            return this.priceType90;
        }

        public int getShapeDuration() {
            return this.shapeDuration;
        }

        public Object getShapes() {
            return this.shapes;
        }

        public Object getShapesDetail() {
            return this.shapesDetail;
        }

        public int getStockCode() {
            return this.stockCode;
        }

        public String getSummary() {
            return this.summary;
        }

        public long getTradeDate() {
            return this.tradeDate;
        }

        public double getWinRate() {
            return this.winRate;
        }

        public double getZc() {
            return this.zc;
        }

        public double getZl() {
            return this.zl;
        }

        public void setCostH70(Object costH70) {
            this.costH70 = costH70;
        }

        public void setCostH90(Object costH90) {
            this.costH90 = costH90;
        }

        public void setCostL70(Object costL70) {
            this.costL70 = costL70;
        }

        public void setCostL90(Object costL90) {
            this.costL90 = costL90;
        }

        public void setDay10RiseProbability(Object day10RiseProbability) {
            this.day10RiseProbability = day10RiseProbability;
        }

        public void setDay10WinRateMean(Object day10WinRateMean) {
            this.day10WinRateMean = day10WinRateMean;
        }

        public void setDay5RiseProbability(Object day5RiseProbability) {
            this.day5RiseProbability = day5RiseProbability;
        }

        public void setDay5WinRateMean(Object day5WinRateMean) {
            this.day5WinRateMean = day5WinRateMean;
        }

        public void setJzd70(Object jzd70) {
            this.jzd70 = jzd70;
        }

        public void setJzd90(Object jzd90) {
            this.jzd90 = jzd90;
        }

        public void setJzdType70(Object jzdType70) {
            this.jzdType70 = jzdType70;
        }

        public void setJzdType90(Object jzdType90) {
            this.jzdType90 = jzdType90;
        }

        public void setLastPrice(double lastPrice) {
            this.lastPrice = lastPrice;
        }

        public void setMean(double mean) {
            this.mean = mean;
        }

        public void setPriceType70(Object priceType70) {
            this.priceType70 = priceType70;
        }

        public void setPriceType90(Object priceType90) {
            this.priceType90 = priceType90;
        }

        public void setShapeDuration(int shapeDuration) {
            this.shapeDuration = shapeDuration;
        }

        public void setShapes(Object shapes) {
            this.shapes = shapes;
        }

        public void setShapesDetail(Object shapesDetail) {
            this.shapesDetail = shapesDetail;
        }

        public void setStockCode(int stockCode) {
            this.stockCode = stockCode;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTradeDate(long tradeDate) {
            this.tradeDate = tradeDate;
        }

        public void setWinRate(double winRate) {
            this.winRate = winRate;
        }

        public void setZc(double zc) {
            this.zc = zc;
        }

        public void setZl(double zl) {
            this.zl = zl;
        }
    }
}
