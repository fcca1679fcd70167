/*
 * Holds mutable income figures for a market, symbol, report type and end date.
 */
package com.sina.ggt.httpprovider.data

class StockIncomeAbility {
    var market: String? = ""
    var symbol: String? = ""
    var reportType: String? = ""
    var endDate: Long? = 0L
    var trevenue: Float? = 0f
    /**
     * This starts from trevenue's initial 0f, and later changes to trevenue are not copied into
     * it.
     */
    var ninComeAttrp: Float? = trevenue
}
