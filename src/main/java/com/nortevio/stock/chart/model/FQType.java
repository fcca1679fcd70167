/*
 * Adjustment types, each carrying an integer value; the declaration order does not match the value
 * order, so ordinal and getValue differ.
 */
package com.nortevio.stock.chart.model;

/**
 * 股票复权枚举类型。
 */
public enum FQType {
    QFQ(1),
    HFQ(2),
    BFQ(0),
    NFQ(-1);

    private int value;

    private FQType(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
