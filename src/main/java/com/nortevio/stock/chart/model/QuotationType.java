/*
 * A two-valued kind of quotation that carries no extra data.
 */
package com.nortevio.stock.chart.model;

/**
 * 行情类型：指数或个股。
 */
public enum QuotationType {
    INDEX,
    INDIVIDUAL
}
