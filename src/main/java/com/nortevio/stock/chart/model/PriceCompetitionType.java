/*
 * Three display modes for the auction chart, each with a fixed integer code from 0 to 2.
 */
package com.nortevio.stock.chart.model;

/**
 * 集合竞价图的显示方式：保持关闭、自动（竞价时段显示）、保持打开。getValue() 用于持久化。
 */
public enum PriceCompetitionType {
    KEEP_CLOSE(0),
    AUTO_START(1),
    KEEP_START(2);

    private int value;

    PriceCompetitionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
