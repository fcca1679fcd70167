/*
 * Plain holder for one big-order trade; getTime returns the time text as stored.
 */
package com.nortevio.stock.chart.model;

/**
 * 一笔大单：成交时间 "HH:mm:ss"、价格、股数和买卖方向。
 */
public class Bill {

    public enum Type {
        BUY,
        SELL,
        NEUTRAL
    }

    public String time;
    public double price;
    public long volume;
    public Type type;

    public String getTime() {
        return time;
    }
}
