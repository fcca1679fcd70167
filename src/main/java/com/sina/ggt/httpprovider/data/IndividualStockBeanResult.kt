package com.sina.ggt.httpprovider.data

/**
 * A page of individual-stock alarms. Field names are those of the quote service, capitalised.
 */
data class IndividualStockBeanResult(
    val code: Int = 0,
    val msg: String? = null,
    val data: List<IndividualStockBean>? = null
) {
    data class IndividualStockBean(
        /** Alarm time in seconds. */
        val Alarmtime: Long = 0L,
        val Name: String = "",
        /** Rule type as text of an integer. */
        val RuleType: String = "",
        val Result: String = ""
    )
}
