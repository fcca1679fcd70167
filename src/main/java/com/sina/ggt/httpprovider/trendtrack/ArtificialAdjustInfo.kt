/*
 * Mutable holder of an adjustment reason, two stock names, a timestamp and a token.
 */
package com.sina.ggt.httpprovider.trendtrack

data class ArtificialAdjustInfo(
        var opReason: String? = "",
        var opStockName: String? = "",
        var rpStockName: String? = "",
        var useTimestamp: Long? = 0,
        var token: String? = ""
)
