/*
 * A single constant, QUOTE, whose value is the text "quote".
 */
package com.nortevio.stock.chart.model;

/**
 * 指标请求时间戳的类别，getValue() 用于组成时间戳的键。
 */
public enum RequestIndexTimeType {
    QUOTE("quote");

    private String value;

    RequestIndexTimeType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
