/*
 * Immutable record of one warning entry whose fields all default to null; tradeTime alone is
 * numeric, the rest stay text.
 */
package com.sina.ggt.httpprovider.quote.ambition

data class IndexAmbitionWarningStock(
        val id: String? = null,
        val tradeDate: String? = null,
        val tradeTime: Long? = null,
        val limit1: String? = null,
        val limit2: String? = null,
        val market: String? = null,
        val stockName: String? = null,
        val stockCode: String? = null,
        val close: String? = null,
        val chg: String? = null
)
