/*
 * Carries the market mood payload, a distribution plus inflow series, and converts one inflow
 * series into chart points wrapped in a MarketMoodAdapterBean along with the series' last total.
 */
package com.sina.ggt.httpprovider.data

import android.graphics.Color
import com.sina.ggt.httpprovider.R
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpChartCommonData
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpChartLineCommonData

data class MarketMoodData(
    val distribute: MarketMoodDistribute? = null,
    val mainPureIn: List<MarketMoodMainPureIn>? = null,
    val north: List<MarketMoodMainPureIn>? = null,
    val south: List<MarketMoodMainPureIn>? = null
){
    public fun getCommonLimitUpResult(list: List<MarketMoodMainPureIn>?): MarketMoodAdapterBean {
        if (list == null || list.isEmpty()) {
            // Null and empty lists give the same result: 0f, true and an empty point list.
            return MarketMoodAdapterBean(0f, true, ArrayList())
        }

        val result = ArrayList<LimitUpChartCommonData>()
        list.forEach {
            val value = it.total ?: 0f
            // A total of exactly 0 takes the first color and drawable, the same as positive
            // values, while -0.5 takes the second pair.
            result.add(
                LimitUpChartCommonData(
                    it.minTime?.toString(),
                    listOf(
                        LimitUpChartLineCommonData(
                            value,
                            if (value >= 0) Color.parseColor("#FE2F32") else Color.parseColor("#00A622"),
                            if (value >= 0) R.drawable.bg_market_mood_line_down else R.drawable.bg_market_mood_line_up
                        )
                    )
                )
            )
        }
        // Reads the last point's raw total, so a null there is passed on as null instead of
        // becoming 0 as in the chart points.
        return MarketMoodAdapterBean(list[list.size - 1].total, false, result)
    }
}
