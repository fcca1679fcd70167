/*
 * Bundles six parts of one capital and rating analysis: a CapitalDayData, a capital split by size,
 * a list of per-minute capital points, period returns, price estimates and rating fields. Five
 * parts are nested beans of private String fields with plain getters and setters and no logic, and
 * the outer class only stores and hands back references. Because every nested field is a String,
 * callers parse it and guard for null. A new object holds an empty minute list and null for every
 * other part.
 */
package com.sina.ggt.httpprovider.data.quote;

import java.util.ArrayList;
import java.util.List;

public class CapitalAnalysis {

    /**
     * Null until setCapitalDayData runs; getCapitalDayData hands back whatever was last set.
     */
    private CapitalDayData capitalDayData;

    /**
     * Null on a new object, so the "0.000" defaults inside CapitalDistributionData only appear
     * once an instance is created and set here.
     */
    private CapitalDistributionData capitalDistributionData;


    /**
     * Starts as an empty ArrayList so a new object returns a list, not null, from
     * getCapitalMinData; setCapitalMinData can still store null.
     */
    private List<CapitalMinData> capitalMinData = new ArrayList<>();

    /**
     * This and the two parts below stay null until their setters run.
     */
    private PerformInfo performInfo;

    private PricePrediction pricePrediction;

    private RatingPrediction ratingPrediction;

    /**
     * Getters return stored references directly, null included; none builds a default part.
     */
    public CapitalDayData getCapitalDayData() {
        return capitalDayData;
    }

    public CapitalDistributionData getCapitalDistributionData() {
        return capitalDistributionData;
    }

    /**
     * The live list is returned, not a copy, so adding to it changes this object.
     */
    public List<CapitalMinData> getCapitalMinData() {
        return capitalMinData;
    }

    public PerformInfo getPerformInfo() {
        return performInfo;
    }

    public PricePrediction getPricePrediction() {
        return pricePrediction;
    }

    public RatingPrediction getRatingPrediction() {
        return ratingPrediction;
    }

    /**
     * Setters store the given reference without copying or checks, so later changes by the caller
     * to that object show through here.
     */
    public void setCapitalDayData(CapitalDayData capitalDayData) {
        this.capitalDayData = capitalDayData;
    }

    public void setCapitalDistributionData(CapitalDistributionData capitalDistributionData) {
        this.capitalDistributionData = capitalDistributionData;
    }

    public void setCapitalMinData(List<CapitalMinData> capitalMinData) {
        this.capitalMinData = capitalMinData;
    }

    public void setPerformInfo(PerformInfo performInfo) {
        this.performInfo = performInfo;
    }

    public void setPricePrediction(PricePrediction pricePrediction) {
        this.pricePrediction = pricePrediction;
    }

    public void setRatingPrediction(RatingPrediction ratingPrediction) {
        this.ratingPrediction = ratingPrediction;
    }

    /**
     * One minute point with total capital flow, time and trading day, all kept as strings; each
     * field is null until set.
     */
    public static class CapitalMinData {

        private String FlowTotalCapital;
        private String Time;
        private String TradingDay;

        public String getFlowTotalCapital() {
            return FlowTotalCapital;
        }

        public String getTime() {
            return Time;
        }

        public String getTradingDay() {
            return TradingDay;
        }

        public void setFlowTotalCapital(String flowTotalCapital) {
            // No this. is needed because the field starts upper-case and the parameter lower-case;
            // renaming either to match would assign the parameter to itself and leave the field
            // unchanged.
            FlowTotalCapital = flowTotalCapital;
        }

        public void setTime(String time) {
            Time = time;
        }

        public void setTradingDay(String tradingDay) {
            TradingDay = tradingDay;
        }
    }

    /**
     * Capital flow split into big, middle and little parts plus a total, each held as text such as
     * "0.000".
     */
    public static class CapitalDistributionData {

        /**
         * Defaults of "0.000" mean an object whose fields are never set reads as zero, not null.
         */
        private String FlowBigCapital = "0.000";
        private String FlowMidCapital = "0.000";
        private String FlowLittleCapital = "0.000";

        /**
         * The total is set on its own and never computed from the three parts, so it can differ
         * from their sum.
         */
        private String FlowTotalCapital = "0.000";

        public String getFlowBigCapital() {
            return FlowBigCapital;
        }

        public String getFlowLittleCapital() {
            return FlowLittleCapital;
        }

        public String getFlowMidCapital() {
            return FlowMidCapital;
        }

        public String getFlowTotalCapital() {
            return FlowTotalCapital;
        }

        /**
         * Setters take null as is and replace the "0.000" default with it.
         */
        public void setFlowBigCapital(String flowBigCapital) {
            FlowBigCapital = flowBigCapital;
        }

        public void setFlowLittleCapital(String flowLittleCapital) {
            FlowLittleCapital = flowLittleCapital;
        }

        public void setFlowMidCapital(String flowMidCapital) {
            FlowMidCapital = flowMidCapital;
        }

        public void setFlowTotalCapital(String flowTotalCapital) {
            FlowTotalCapital = flowTotalCapital;
        }
    }

    /**
     * Rating fields buy, hold, sell, out_perform and under_perform with total, mean_label and
     * as_of_date, all strings; nothing checks that the five add up to total.
     */
    public static class RatingPrediction {

        private String as_of_date;
        private String buy;
        private String hold;
        private String mean_label;
        private String out_perform;
        private String sell;
        private String total;
        private String under_perform;

        public String getAs_of_date() {
            return as_of_date;
        }

        public String getBuy() {
            return buy;
        }

        public String getHold() {
            return hold;
        }

        public String getMean_label() {
            return mean_label;
        }

        public String getOut_perform() {
            return out_perform;
        }

        public String getSell() {
            return sell;
        }

        public String getTotal() {
            return total;
        }

        public String getUnder_perform() {
            return under_perform;
        }

        public void setAs_of_date(String as_of_date) {
            this.as_of_date = as_of_date;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public void setHold(String hold) {
            this.hold = hold;
        }

        public void setMean_label(String mean_label) {
            this.mean_label = mean_label;
        }

        public void setOut_perform(String out_perform) {
            this.out_perform = out_perform;
        }

        public void setSell(String sell) {
            this.sell = sell;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setUnder_perform(String under_perform) {
            this.under_perform = under_perform;
        }
    }

    /**
     * Twelve return figures as strings: eleven fixed periods from one day to twenty years plus one
     * since inception, each null until set.
     */
    public static class PerformInfo {

        /**
         * Declared in alphabetical order rather than by period length; there is no shared list or
         * map of periods, so each figure is reached through its own getter.
         */
        private String return_fifteen_yr;
        private String return_five_yr;
        private String return_one_day;
        private String return_one_mth;
        private String return_one_week;
        private String return_one_yr;
        private String return_since_inception;
        private String return_six_mth;
        private String return_ten_yr;
        private String return_three_mth;
        private String return_three_yr;
        private String return_twenty_yr;

        /**
         * Getters return the stored text unchanged, with no parsing, rounding or percent sign
         * added.
         */
        public String getReturn_fifteen_yr() {
            return return_fifteen_yr;
        }

        public String getReturn_five_yr() {
            return return_five_yr;
        }

        public String getReturn_one_day() {
            return return_one_day;
        }

        public String getReturn_one_mth() {
            return return_one_mth;
        }

        public String getReturn_one_week() {
            return return_one_week;
        }

        public String getReturn_one_yr() {
            return return_one_yr;
        }

        public String getReturn_since_inception() {
            return return_since_inception;
        }

        public String getReturn_six_mth() {
            return return_six_mth;
        }

        public String getReturn_ten_yr() {
            return return_ten_yr;
        }

        public String getReturn_three_mth() {
            return return_three_mth;
        }

        public String getReturn_three_yr() {
            return return_three_yr;
        }

        public String getReturn_twenty_yr() {
            return return_twenty_yr;
        }

        public void setReturn_fifteen_yr(String return_fifteen_yr) {
            this.return_fifteen_yr = return_fifteen_yr;
        }

        public void setReturn_five_yr(String return_five_yr) {
            this.return_five_yr = return_five_yr;
        }

        public void setReturn_one_day(String return_one_day) {
            this.return_one_day = return_one_day;
        }

        public void setReturn_one_mth(String return_one_mth) {
            this.return_one_mth = return_one_mth;
        }

        public void setReturn_one_week(String return_one_week) {
            this.return_one_week = return_one_week;
        }

        public void setReturn_one_yr(String return_one_yr) {
            this.return_one_yr = return_one_yr;
        }

        public void setReturn_since_inception(String return_since_inception) {
            this.return_since_inception = return_since_inception;
        }

        public void setReturn_six_mth(String return_six_mth) {
            this.return_six_mth = return_six_mth;
        }

        public void setReturn_ten_yr(String return_ten_yr) {
            this.return_ten_yr = return_ten_yr;
        }

        public void setReturn_three_mth(String return_three_mth) {
            this.return_three_mth = return_three_mth;
        }

        public void setReturn_three_yr(String return_three_yr) {
            this.return_three_yr = return_three_yr;
        }

        public void setReturn_twenty_yr(String return_twenty_yr) {
            this.return_twenty_yr = return_twenty_yr;
        }
    }

    /**
     * Price estimates: high, low, mean, count and an as-of date, all strings; nothing checks that
     * low is at most mean or mean at most high.
     */
    public static class PricePrediction {
        /**
         * Spelled asof_date here but as_of_date in RatingPrediction, so the getters are
         * getAsof_date and getAs_of_date.
         */
        private String asof_date;
        private String estimate_high;
        private String estimate_low;
        private String estimate_mean;
        /**
         * The count is text too, so parse it, for example "12" to 12, before any arithmetic.
         */
        private String number_of_estimates;

        public String getAsof_date() {
            return asof_date;
        }

        public String getEstimate_high() {
            return estimate_high;
        }

        public String getEstimate_low() {
            return estimate_low;
        }

        public String getEstimate_mean() {
            return estimate_mean;
        }

        public String getNumber_of_estimates() {
            return number_of_estimates;
        }

        public void setAsof_date(String asof_date) {
            this.asof_date = asof_date;
        }

        public void setEstimate_high(String estimate_high) {
            this.estimate_high = estimate_high;
        }

        public void setEstimate_low(String estimate_low) {
            this.estimate_low = estimate_low;
        }

        public void setEstimate_mean(String estimate_mean) {
            this.estimate_mean = estimate_mean;
        }

        public void setNumber_of_estimates(String number_of_estimates) {
            this.number_of_estimates = number_of_estimates;
        }
    }
}
