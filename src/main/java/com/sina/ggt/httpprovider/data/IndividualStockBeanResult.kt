package com.sina.ggt.httpprovider.data

import com.lorneza.data.Stock

/**
 * A page of individual-stock alarms. Field names are those of the quote service, capitalised.
 */
data class IndividualStockBeanResult(
    val code: Int = 0,
    val msg: String? = null,
    val data: ArrayList<IndividualStockBean> = ArrayList()
) {
    data class IndividualStockBean(
        /** Alarm time in seconds. */
        val Alarmtime: Long = 0L,
        val Name: String = "",
        /** Rule type as text of an integer. */
        val RuleType: String = "",
        val Result: String = "",
        val Symbol: String = "",
        val Market: String = "",
        val Exchange: String = ""
    ) {
        /** The alarmed stock, for opening its quote detail. */
        val stock: Stock
            get() = Stock().also {
                it.name = Name
                it.symbol = Symbol
                it.market = Market
                it.exchange = Exchange
            }
    }
}
