/*
 * Holds one trade date's chip data: a summary bean with last price, mean price, win ratio, a
 * shapes string and its own trade date, plus a list of price and volume items. The outer
 * tradeDate, the items list and every summary field have getters only; setters exist just for
 * chipSummary and for each item's price and volume.
 */
package com.nortevio.stock.chart.model;

import java.util.List;

public class CYQData {

    private ChipSummaryBean chipSummary;

    private List<ItemsBean> items;

    /**
     * Stored apart from ChipSummaryBean's own tradeDate, and nothing here keeps the two equal.
     */
    public long getTradeDate() {
        return tradeDate;
    }

    private long tradeDate;

    public ChipSummaryBean getChipSummary() {
        return chipSummary;
    }

    /**
     * Returns the stored list itself, which is null when it was never assigned.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setChipSummary(ChipSummaryBean chipSummary) {
        this.chipSummary = chipSummary;
    }

    public static class ChipSummaryBean {

        private double lastPrice;
        private double meanPrice;
        private String shapes;
        private long tradeDate;
        private double winRatio;

        public double getLastPrice() {
            return lastPrice;
        }

        public double getMeanPrice() {
            return meanPrice;
        }

        public String getShapes() {
            return shapes;
        }

        public long getTradeDate() {
            return tradeDate;
        }

        public double getWinRatio() {
            return winRatio;
        }
    }

    public static class ItemsBean {
        private double price;
        private double volume;

        public double getPrice() {
            return price;
        }

        public double getVolume() {
            return volume;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }
    }
}
