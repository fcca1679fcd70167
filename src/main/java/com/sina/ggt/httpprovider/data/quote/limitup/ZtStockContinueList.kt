package com.sina.ggt.httpprovider.data.quote.limitup

import com.lorneza.data.Stock

/**
 * One stock of the limit-up / limit-down reply (see LimitUpResultBean): the stock, its change
 * (zdf), price, two extra texts and, for limit-ups, the reason.
 */
data class ZtStockContinueList(
    val stock: Stock? = null,
    val zdf: Double? = null,
    val price: Double? = null,
    val other1: String? = null,
    val other2: String? = null,
    val content: String? = null
)
