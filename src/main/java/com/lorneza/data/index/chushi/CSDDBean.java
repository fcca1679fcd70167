/*
 * Mutable holder for one indicator record with short, mid and long line values and two integer
 * area values, keyed by symbol, market, period, trading day and feed timestamp. Accessors only
 * copy values in and out, with no validation and no derived values.
 */
package com.lorneza.data.index.chushi;

public class CSDDBean {
    /**
     * Every field is a wrapper type, so each is null until set, and unboxing a getter result
     * before that throws NullPointerException.
     */
    private Long feedTimestamp;
    private Integer floorArea;
    private Double longTimeLine;
    private String market;
    private Double midTimeLine;
    private String period;
    private Double shortTimeLine;
    private String symbol;
    private Integer topArea;
    /**
     * Trading day and feed timestamp are separate Long values; nothing here keeps them consistent
     * with each other.
     */
    private Long tradingDay;

    public Long getFeedTimestamp() {
        return feedTimestamp;
    }

    public Integer getFloorArea() {
        return floorArea;
    }

    public Double getLongTimeLine() {
        return longTimeLine;
    }

    public String getMarket() {
        return market;
    }

    public Double getMidTimeLine() {
        return midTimeLine;
    }

    public String getPeriod() {
        return period;
    }

    public Double getShortTimeLine() {
        return shortTimeLine;
    }

    public String getSymbol() {
        return symbol;
    }

    public Integer getTopArea() {
        return topArea;
    }

    public Long getTradingDay() {
        return tradingDay;
    }

    public void setFeedTimestamp(Long feedTimestamp) {
        this.feedTimestamp = feedTimestamp;
    }

    public void setFloorArea(Integer floorArea) {
        this.floorArea = floorArea;
    }

    public void setLongTimeLine(Double longTimeLine) {
        this.longTimeLine = longTimeLine;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setMidTimeLine(Double midTimeLine) {
        this.midTimeLine = midTimeLine;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setShortTimeLine(Double shortTimeLine) {
        this.shortTimeLine = shortTimeLine;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTopArea(Integer topArea) {
        this.topArea = topArea;
    }

    public void setTradingDay(Long tradingDay) {
        this.tradingDay = tradingDay;
    }
}
