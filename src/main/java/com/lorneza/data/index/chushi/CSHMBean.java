/*
 * Mutable holder for one indicator record with signal flags, horse values and line values keyed by
 * symbol, market, period and day. Two getters derive a code of 1, 0 or -1 from pairs of fields, so
 * those fields must be set first.
 */
package com.lorneza.data.index.chushi;

public class CSHMBean {
    private Double b1;
    private Double b2;
    private Integer bigBlackHorse;
    private Long feedTimestamp;
    private Double lifeLine;
    private String market;
    private String period;
    private Integer signal1;
    private Integer signal2;
    private Integer smallBlackHorse;
    private String symbol;
    private Long tradingDay;

    public Double getB1() {
        return b1;
    }

    public Double getB2() {
        return b2;
    }

    /**
     * signal1 is tested first: signal1=1 gives 1 whatever signal2 holds; signal1=0 and signal2=1
     * gives 0; neither equal to 1 gives -1. A null signal1 throws NullPointerException, and
     * signal2 is read only when signal1 is not 1.
     */
    public int getBarColor() {
        return signal1.intValue() == 1 ? 1 : signal2.intValue() == 1 ? 0 : -1;
    }

    public Integer getBigBlackHorse() {
        return bigBlackHorse;
    }

    /**
     * Same order with fixed codes: bigBlackHorse=50 gives 1; otherwise smallBlackHorse=45 gives 0;
     * otherwise -1. For example 50 and 45 gives 1, 0 and 45 gives 0. A null bigBlackHorse throws.
     */
    public int getBlackHorseColor() {
        return bigBlackHorse.intValue() == 50 ? 1 : smallBlackHorse.intValue() == 45 ? 0 : -1;
    }

    public Long getFeedTimestamp() {
        return feedTimestamp;
    }

    public Double getLifeLine() {
        return lifeLine;
    }

    public String getMarket() {
        return market;
    }

    public String getPeriod() {
        return period;
    }

    public Integer getSignal1() {
        return signal1;
    }

    public Integer getSignal2() {
        return signal2;
    }

    public Integer getSmallBlackHorse() {
        return smallBlackHorse;
    }

    public String getSymbol() {
        return symbol;
    }

    public Long getTradingDay() {
        return tradingDay;
    }

    public void setB1(Double b1) {
        this.b1 = b1;
    }

    public void setB2(Double b2) {
        this.b2 = b2;
    }

    public void setBigBlackHorse(Integer bigBlackHorse) {
        this.bigBlackHorse = bigBlackHorse;
    }

    public void setFeedTimestamp(Long feedTimestamp) {
        this.feedTimestamp = feedTimestamp;
    }

    public void setLifeLine(Double lifeLine) {
        this.lifeLine = lifeLine;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setSignal1(Integer signal1) {
        this.signal1 = signal1;
    }

    public void setSignal2(Integer signal2) {
        this.signal2 = signal2;
    }

    public void setSmallBlackHorse(Integer smallBlackHorse) {
        this.smallBlackHorse = smallBlackHorse;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradingDay(Long tradingDay) {
        this.tradingDay = tradingDay;
    }
}
