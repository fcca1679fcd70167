package com.sina.ggt.httpprovider.data.optional.fundFlow

import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsStockBean

/**
 * Request body of the fund flows of the watchlist stocks, sorted by sortKey in rankType order.
 */
class OptionalFundFlowRequestBean(
    val sortKey: Int,
    val rankType: Int,
    val stocks: Array<OptionalNewsStockBean>
)
