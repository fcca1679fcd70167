package com.sina.ggt.httpprovider.data.quote.limitup

/**
 * One x position of a limit-up chart: its axis label and the value of each line there.
 */
data class LimitUpChartCommonData(
    val timeValue: String? = null,
    val valueList: List<LimitUpChartLineCommonData> = emptyList()
)
