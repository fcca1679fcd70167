/*
 * NORMAL has a null value, unlike the gt and lt of FUTURE and HISTORY.
 */
package com.nortevio.stock.chart.model;

/**
 * 数据请求方向：FUTURE 取之后的数据，HISTORY 取之前的数据，NORMAL 取最新一页。
 */
public enum QueryType {
    FUTURE("gt"),
    NORMAL(null),
    HISTORY("lt");

    public String value;

    QueryType(String value) {
        this.value = value;
    }
}
