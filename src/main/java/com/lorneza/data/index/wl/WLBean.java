/*
 * Mutable bean holding data for one symbol, market, period and trading day: a feed timestamp,
 * several nullable Double line values and an optional YellowBarEntity with start and end values.
 * Every field is private and reached only through its plain getter and setter. These accessors
 * neither validate nor convert, so any value may be null until it is set. YellowBarEntity is a
 * non-static inner class, so each of its instances belongs to an enclosing WLBean.
 */
package com.lorneza.data.index.wl;

public class WLBean {

    private Long feedTimestamp;
    private Double liubei;
    private String market;
    private Double microDragon;
    private String period;
    private Double redLine;
    private Double greenLine;
    private String symbol;
    private Long tradingDay;
    private Double whiteLine;
    private Double yellowLine;
    /**
     * Null until setYellowBar is called; getYellowBar returns the stored reference, so changes
     * made through it show up in this bean.
     */
    private YellowBarEntity yellowBar;

    public Long getFeedTimestamp() {
        return feedTimestamp;
    }

    public Double getGreenLine() {
        return greenLine;
    }

    public Double getLiubei() {
        return liubei;
    }

    public String getMarket() {
        return market;
    }

    public Double getMicroDragon() {
        return microDragon;
    }

    public String getPeriod() {
        return period;
    }

    public Double getRedLine() {
        return redLine;
    }

    public String getSymbol() {
        return symbol;
    }

    public Long getTradingDay() {
        return tradingDay;
    }

    public Double getWhiteLine() {
        return whiteLine;
    }

    public YellowBarEntity getYellowBar() {
        return yellowBar;
    }

    public Double getYellowLine() {
        return yellowLine;
    }

    public void setFeedTimestamp(Long feedTimestamp) {
        this.feedTimestamp = feedTimestamp;
    }

    public void setGreenLine(Double greenLine) {
        this.greenLine = greenLine;
    }

    public void setLiubei(Double liubei) {
        this.liubei = liubei;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setMicroDragon(Double microDragon) {
        this.microDragon = microDragon;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setRedLine(Double redLine) {
        this.redLine = redLine;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradingDay(Long tradingDay) {
        this.tradingDay = tradingDay;
    }

    public void setWhiteLine(Double whiteLine) {
        this.whiteLine = whiteLine;
    }

    public void setYellowBar(YellowBarEntity yellowBar) {
        this.yellowBar = yellowBar;
    }

    public void setYellowLine(Double yellowLine) {
        this.yellowLine = yellowLine;
    }

    /**
     * As an inner class, its constructor takes the enclosing WLBean as a hidden argument, so it is
     * created as wlBean.new YellowBarEntity() rather than with a plain no-argument call.
     */
    public class YellowBarEntity {
        /**
         * Both bounds are nullable and their order is not checked, so start may exceed end.
         */
        private Double end;
        private Double start;

        public Double getEnd() {
            return end;
        }

        public Double getStart() {
            return start;
        }

        public void setEnd(Double end) {
            this.end = end;
        }

        public void setStart(Double start) {
            this.start = start;
        }
    }
}
