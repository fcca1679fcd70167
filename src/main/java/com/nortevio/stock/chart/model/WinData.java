package com.nortevio.stock.chart.model;

/**
 * WIN 指标一天的数据。area 为颜色区（1 紫，2 红，3 绿，4 黄，其他灰），l1..l8 为压力和支撑价。
 */
public class WinData {
    public Long feedTimestamp;
    public String tradingDay;
    public float close;

    public Integer area;
    public Integer vertical;
    public Double l1;
    public Double l3;
    public Double strong;
    public Double l6;
    public Double l8;
}
