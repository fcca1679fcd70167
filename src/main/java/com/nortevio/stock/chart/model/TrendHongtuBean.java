/*
 * Mutable bean with nullable boxed fields and plain getters and setters; each getter returns null
 * until its value is set.
 */
package com.nortevio.stock.chart.model;

/**
 * 趋势红图一个周期的数据。tradeTime 为毫秒时间戳；sig 为柱子颜色信号（1 红，2 黄，3 蓝，4 绿），
 * 为空时按 close 与 preClose 着色；diWeiLine 为趋势线（放大 100 倍）。
 */
public class TrendHongtuBean {
    /**
     * Held as Double although it carries milliseconds; millisecond timestamps fit exactly in a
     * double, well past present dates.
     */
    private Double tradeTime;
    private Double volume;
    private Float close;
    private Float preClose;
    /**
     * Boxed so that an absent signal stays null, the case that switches colouring to close against
     * preClose.
     */
    private Integer sig;
    private Float diWeiLine;

    public Double getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(Double tradeTime) {
        this.tradeTime = tradeTime;
    }

    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public Float getClose() {
        return close;
    }

    public void setClose(Float close) {
        this.close = close;
    }

    public Float getPreClose() {
        return preClose;
    }

    public void setPreClose(Float preClose) {
        this.preClose = preClose;
    }

    public Integer getSig() {
        return sig;
    }

    public void setSig(Integer sig) {
        this.sig = sig;
    }

    public Float getDiWeiLine() {
        return diWeiLine;
    }

    public void setDiWeiLine(Float diWeiLine) {
        this.diWeiLine = diWeiLine;
    }
}
