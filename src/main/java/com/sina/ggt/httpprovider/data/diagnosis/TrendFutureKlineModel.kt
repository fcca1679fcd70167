/*
 * Groups a stock message with three k-line lists; every property is mutable, nullable and starts
 * as null.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class TrendFutureKlineModel(
    var stockMessage: TrendStockMessage? = null,
    var futureKline: ArrayList<TrendKline>? = null,
    var goalKline: ArrayList<TrendKline>? = null,
    var similarityKline: ArrayList<TrendKline>? = null
)
