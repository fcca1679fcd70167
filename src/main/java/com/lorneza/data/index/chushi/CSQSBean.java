/*
 * Public-field holder for one indicator record: box levels, strong lines, stop loss, a tip message
 * and three int point flags that read 0 until set.
 */
package com.lorneza.data.index.chushi;

public class CSQSBean {
    public Double barsLastBoxLow;
    public Double barsLastBoxTop;
    public int buyPoint;
    public Long feedTimestamp;
    public Double ma6StrongLine;
    public String market;
    public String period;
    public int salePoint;
    public int startSale;
    public Double stopLoss;
    public Double strongLine;
    public String symbol;
    public String tipMessage;
    public Long tradingDay;
}
