/*
 * Bundles a total, a default flag and a mutable, nullable list of limit-up chart data.
 */
package com.sina.ggt.httpprovider.data

import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpChartCommonData
import java.util.ArrayList

data class MarketMoodAdapterBean(
    val total: Float? = 0F,
    val isDefult: Boolean? = false,
    var limitUpChartCommonDataList: ArrayList<LimitUpChartCommonData>? = null
)
