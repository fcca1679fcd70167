package com.nortevio.stock.chart.model;

import com.nortevio.stock.chart.interaction.ChartAction;

import org.joda.time.DateTime;

/**
 * 一根K线或一个分时点。价格为 float，成交量为 double；WIN 指标的字段随日线合并。
 */
public class QuoteData implements Cloneable {
    public DateTime tradeDate;
    public DateTime time;

    public float open;
    public float high;
    public float low;
    public float close;
    public float preClose;
    public float avg;
    public float hfqClose;

    public double volume;
    public double totalVolume;

    public int fqType;
    public boolean status;
    public String bs;
    // 多空买卖点：1 买，2 卖，0 无
    public int bullBearBs;
    // true when the bar was built from a pushed quotation rather than loaded history
    public boolean quotePrice;

    // 集合竞价：未匹配量和方向标志（1 买，2 卖）
    public long unMismatchVolume;
    public int unMismatchFlag;
    public boolean isShowVolume = true;

    // 形态区间：startIndex..openIndex，-1 表示没有
    public int startIndex = -1;
    public int openIndex = -1;
    public String patternType;

    public String exRightContent;

    // WIN 指标
    public Integer area;
    public Integer vertical;
    public Double l1;
    public Double l3;
    public Double strong;
    public Double l6;
    public Double l8;

    // 投资仓位：该日的建仓/加仓/减仓/调仓/清仓标记，NONE 表示没有
    public ChartAction investmentPositionType = ChartAction.NONE;

    public QuoteData copy() {
        try {
            return (QuoteData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
