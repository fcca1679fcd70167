/*
 * A mutable holder that pairs a rate string with a list of AhInfo rows. Each row holds two
 * parallel groups of string fields, a premium number and two Stock references. The class has only
 * getters and setters, so nothing is validated, derived or kept consistent between fields.
 */
package com.lorneza.data;

import java.util.List;

public class AhList {

    /**
     * Starts as an empty string rather than null, so getRate returns null only after
     * setRate(null).
     */
    private String rate = "";
    /**
     * Null until setList is called, and setList keeps the caller's list object itself, so later
     * edits to that list show through getList.
     */
    private List<AhInfo> list;

    public List<AhInfo> getList() {
        return list;
    }

    public String getRate() {
        return rate;
    }

    public void setList(List<AhInfo> list) {
        this.list = list;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * The fields prefixed a_ form a set that runs parallel to the unprefixed display, exchange,
     * symbol, market, name_en and name; a_ei is the only one with no unprefixed counterpart.
     */
    public static class AhInfo {

        private String a_ei;
        private String a_display;
        private String a_exchange;
        private String a_symbol;
        private String a_market;
        private String a_name_en;
        private String a_name;
        private String display;
        private String exchange;
        private String symbol;
        private String market;
        private String name_en;
        private String name;
        /**
         * Explicitly 0, the same as the Java default, so a row that was never given a premium
         * reads 0.0.
         */
        private double premium = 0D;
        /**
         * Both Stock references default to null and are stored and returned as the same objects,
         * with no copy.
         */
        private Stock hk_stock;
        private Stock hs_stock;

        public String getA_display() {
            return a_display;
        }

        public String getA_ei() {
            return a_ei;
        }

        public String getA_exchange() {
            return a_exchange;
        }

        public String getA_market() {
            return a_market;
        }

        public String getA_name() {
            return a_name;
        }

        public String getA_name_en() {
            return a_name_en;
        }

        public String getA_symbol() {
            return a_symbol;
        }

        public String getDisplay() {
            return display;
        }

        public String getExchange() {
            return exchange;
        }

        public Stock getHk_stock() {
            return hk_stock;
        }

        public Stock getHs_stock() {
            return hs_stock;
        }

        public String getMarket() {
            return market;
        }

        public String getName() {
            return name;
        }

        public String getName_en() {
            return name_en;
        }

        public double getPremium() {
            return premium;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setA_display(String a_display) {
            this.a_display = a_display;
        }

        public void setA_ei(String a_ei) {
            this.a_ei = a_ei;
        }

        public void setA_exchange(String a_exchange) {
            this.a_exchange = a_exchange;
        }

        public void setA_market(String a_market) {
            this.a_market = a_market;
        }

        public void setA_name(String a_name) {
            this.a_name = a_name;
        }

        public void setA_name_en(String a_name_en) {
            this.a_name_en = a_name_en;
        }

        public void setA_symbol(String a_symbol) {
            this.a_symbol = a_symbol;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public void setHk_stock(Stock hk_stock) {
            this.hk_stock = hk_stock;
        }

        public void setHs_stock(Stock hs_stock) {
            this.hs_stock = hs_stock;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        /**
         * Accepts any double, including negative values and NaN, without checks.
         */
        public void setPremium(double premium) {
            this.premium = premium;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }
}
