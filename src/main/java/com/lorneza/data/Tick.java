package com.lorneza.data;

/**
 * One deal of the tick-by-tick list (逐笔成交).
 */
public class Tick {
    public long id;
    public long time;
    public double price;
    public long volume;
    /** Buy/sell side of the deal (the feed's inout flag number). */
    public int property;
}
