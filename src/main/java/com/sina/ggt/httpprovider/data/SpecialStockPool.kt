package com.sina.ggt.httpprovider.data

/**
 * A special (alpha) stock pool: name, strategy, labels and its stocks. noTime 1 hides the time
 * titles of the list.
 */
data class SpecialStockPool(
    var code: String? = null,
    var stockPoolName: String? = null,
    var strategyDesc: String? = null,
    var labels: List<String>? = null,
    var noTime: Int = 0,
    var stocks: List<SpecialStock>? = null
)
