/*
 * One point of a price series: trading day, time, price, per-point and running volume and amount,
 * average price, change and rate. Three constructors fill different subsets: two set running
 * totals, with or without trading day, and one sets per-point values with average, change and
 * rate; fields a constructor skips stay zero. Serializable so points can be passed whole.
 */
package com.sina.ggt.httpprovider.data.quote;

import java.io.Serializable;

public class TimeData implements Serializable {

    /**
     * Kept as a plain number like 20190110, so ordering by value matches date order.
     */
    private long tradingDay;//交易日 yyyyMMdd eg:20190110

    /**
     * Seconds, not milliseconds: multiply by 1000 before building a java.util.Date from it.
     */
    private long time;//时间 unix时间戳 秒
    private double price;//收盘价
    private double volume;
    private double amount;
    private double totalVolume;
    private double totalAmount;

    private double avgPrice;
    private double change;
    private double rate;


    public TimeData() {
    }

    /**
     * Leaves tradingDay, volume, amount, avgPrice, change and rate at zero.
     */
    public TimeData(long time, double price, double totalVolume, double totalAmount) {
        this.time = time;
        this.price = price;
        this.totalVolume = totalVolume;
        this.totalAmount = totalAmount;
    }

    public TimeData(long tradingDay, long time, double price, double totalVolume, double totalAmount) {
        this.tradingDay = tradingDay;
        this.time = time;
        this.price = price;
        this.totalVolume = totalVolume;
        this.totalAmount = totalAmount;
    }

    /**
     * Leaves tradingDay, totalVolume and totalAmount at zero, so readers of running totals get 0
     * for points built this way.
     */
    public TimeData(long time, double price, double volume, double amount, double avgPrice, double change, double rate) {
        this.time = time;
        this.price = price;
        this.volume = volume;
        this.amount = amount;
        this.avgPrice = avgPrice;
        this.change = change;
        this.rate = rate;
    }

    public double getAmount() {
        return amount;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public double getChange() {
        return change;
    }

    public double getPrice() {
        return price;
    }

    public double getRate() {
        return rate;
    }

    public long getTime() {
        return time;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalVolume() {
        return totalVolume;
    }

    public long getTradingDay() {
        return tradingDay;
    }

    public double getVolume() {
        return volume;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalVolume(double totalVolume) {
        this.totalVolume = totalVolume;
    }

    public void setTradingDay(long tradingDay) {
        this.tradingDay = tradingDay;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        // Omits tradingDay, so two points differing only in trading day print the same.
        return "TimeData{" +
                "time=" + time +
                ", price=" + price +
                ", volume=" + volume +
                ", amount=" + amount +
                ", totalVolume=" + totalVolume +
                ", totalAmount=" + totalAmount +
                ", avgPrice=" + avgPrice +
                ", change=" + change +
                ", rate=" + rate +
                '}';
    }
}
