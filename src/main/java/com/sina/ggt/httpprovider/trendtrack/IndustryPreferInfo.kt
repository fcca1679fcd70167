package com.sina.ggt.httpprovider.trendtrack

import com.lorneza.data.Stock

/**
 * A preferred industry plate. industryLabel 0 is an old entry, any other value marks it new;
 * stock holds the plate's live quote once one arrives.
 */
data class IndustryPreferInfo(
    var industryName: String? = null,
    var industryCode: String? = null,
    var industryLabel: Int = 0,
    var market: String? = null,
    var exchange: String? = null,
    var stock: Stock? = null
)
