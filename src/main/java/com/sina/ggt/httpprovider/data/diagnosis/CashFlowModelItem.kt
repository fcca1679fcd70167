/*
 * Holds cash-flow figures and market rankings for one security's report period.
 */
package com.sina.ggt.httpprovider.data.diagnosis

/**
 * Every parameter has a default, so absent values become zero, empty strings, or null for the two
 * var fields.
 */
data class CashFlowModelItem(
        val cashFlow: Double = 0.0,
        val cashFlowContent: String = "",

        val endDate: String = "",//财报截至日期
        var netoperateCashFlow: Double? = null,//净现金流入
        var netoperateCashFlowRanking: Int? = null,//净现金全市场排名
        val netopercfToTooperreve: Double = 0.0,//营业收入现金含量(经营现金流/营业收入)
        val netopercfToTooperreveRanking: Int = 0,//营业收入现金含量市场排名
        val plateProdName: String = "",
        val plateTotal: Int = 0,
        val secuAbbr: String = "",
        val secuCode: String = "",
        val turnoverTime: String = ""
)
