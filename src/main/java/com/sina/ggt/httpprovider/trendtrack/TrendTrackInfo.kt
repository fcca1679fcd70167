/*
 * Holds the track info response; since every field has a default, missing keys stay empty or zero.
 */
package com.sina.ggt.httpprovider.trendtrack

class TrendTrackInfo(
        var market: String? = "",
        var symbol: String? = "",
        var dayCount: Int? = 0,
        var type: Int? = 0,
        var recPosition: Float? = 0f,
        var symbolName: String? = "",
        var exchange: String? = ""
)
