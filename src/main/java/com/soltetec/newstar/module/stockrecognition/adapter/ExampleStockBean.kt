/*
 * Holds the display text for one row of the sample stock list; every field is a nullable,
 * preformatted string.
 */
package com.soltetec.newstar.module.stockrecognition.adapter

/**
 * Description:股票列表数据
 */
data class ExampleStockBean(
        val stockName: String?,
        val stockCode: String?,
        val stockPrice: String?,
        val stockPercent: String?,
        val stockChange: String?
) {
    /**
     * Replaces the generated toString; its output is labelled "ExampleBean", not the class name.
     */
    override fun toString(): String {
        return "ExampleBean(stockName=" + stockName + ", stockCode=" + stockCode + ", stockPrice=" + stockPrice +
                ", stockPercent=" + stockPercent + ", stockChange=" + stockChange + ")"
    }
}
