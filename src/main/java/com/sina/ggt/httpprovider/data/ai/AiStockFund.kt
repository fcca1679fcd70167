/*
 * Holds a stock's fund inflow text, inflow chart points, major-control text, point degree and an
 * expand flag.
 */
package com.sina.ggt.httpprovider.data.ai

import com.lorneza.data.Stock

data class AiStockFund(
        var fundInflow: String = "",
        var majorControl: String = "",
        var pointDegree: Double = 0.0,
        var fundInflowChart: List<FundInflowChart>? = null,
        var pointDegreeExpand: Boolean = false,
        var stock: Stock? = null
)
