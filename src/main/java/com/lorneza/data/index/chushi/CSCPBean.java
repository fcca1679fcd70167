/*
 * Mutable holder for one bar of an indicator feed: open, high, low and close prices, several line
 * values and four colour flags, keyed by symbol, market, period and a feed timestamp. Getters and
 * setters only copy values in and out, with no checks and no derived results. The four price
 * fields are also public, so code can set them directly without the setters.
 */
package com.lorneza.data.index.chushi;

public class CSCPBean {
    /**
     * The four prices are primitive float, so they read 0 until set, while every other field is a
     * wrapper type that stays null until its setter runs.
     */
    public float close;
    /**
     * The colour flags are Integer, so code that unboxes a getter result gets a
     * NullPointerException for a flag that was never set.
     */
    private Integer colorGreen1;
    private Integer colorGreen2;
    private Integer colorRed1;
    private Integer colorRed2;
    /**
     * The feed timestamp is a nullable Long, separate from the period string; nothing here derives
     * one from the other.
     */
    private Long feedTimestamp;
    public float high;
    /**
     * Line values are Double while prices are float, so arithmetic mixing the two widens the price
     * to double.
     */
    private Double lifeLine;
    public float low;
    private Double ma43Line;
    private Double ma7Line;
    private String market;
    public float open;
    private String period;
    private String symbol;
    private Double workingLine;

    public float getClose() {
        return close;
    }

    public Integer getColorGreen1() {
        return colorGreen1;
    }

    public Integer getColorGreen2() {
        return colorGreen2;
    }

    public Integer getColorRed1() {
        return colorRed1;
    }

    public Integer getColorRed2() {
        return colorRed2;
    }

    public Long getFeedTimestamp() {
        return feedTimestamp;
    }

    public float getHigh() {
        return high;
    }

    public Double getLifeLine() {
        return lifeLine;
    }

    public float getLow() {
        return low;
    }

    public Double getMa43Line() {
        return ma43Line;
    }

    public Double getMa7Line() {
        return ma7Line;
    }

    public String getMarket() {
        return market;
    }

    public float getOpen() {
        return open;
    }

    public String getPeriod() {
        return period;
    }

    public String getSymbol() {
        return symbol;
    }

    public Double getWorkingLine() {
        return workingLine;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public void setColorGreen1(Integer colorGreen1) {
        this.colorGreen1 = colorGreen1;
    }

    public void setColorGreen2(Integer colorGreen2) {
        this.colorGreen2 = colorGreen2;
    }

    public void setColorRed1(Integer colorRed1) {
        this.colorRed1 = colorRed1;
    }

    public void setColorRed2(Integer colorRed2) {
        this.colorRed2 = colorRed2;
    }

    public void setFeedTimestamp(Long feedTimestamp) {
        this.feedTimestamp = feedTimestamp;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public void setLifeLine(Double lifeLine) {
        this.lifeLine = lifeLine;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public void setMa43Line(Double ma43Line) {
        this.ma43Line = ma43Line;
    }

    public void setMa7Line(Double ma7Line) {
        this.ma7Line = ma7Line;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setWorkingLine(Double workingLine) {
        this.workingLine = workingLine;
    }
}
