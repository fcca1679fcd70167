/*
 * Title and content pair, both mutable and non-null.
 */
package com.nortevio.stock.chart.model

data class EntrustDetailHeadData(
    var title: String,
    var content: String
)
