/*
 * Wraps a list of HSRankQuote entries as one result.
 */
package com.sina.ggt.httpprovider.data

data class HSRankQuoteResult(
    val Datas: List<HSRankQuote>
)
