/*
 * Null-safe checks that a quotation or a stock belongs to the AHZSECTOR market. The market string
 * is compared ignoring case, and null input gives false.
 */
@file:JvmName("AhzSectorUtils")

package com.soltetec.newstar.module.quote.detail

import com.nortevio.ngt.quotation.data.Quotation
import com.lorneza.data.Stock

fun isAhzSectorQuotation(quotation: Quotation?): Boolean {
    return quotation != null && quotation.market.equals("AHZSECTOR", ignoreCase = true)
}

fun isAhzSectorStock(stock: Stock?): Boolean {
    return stock != null && stock.market.equals("AHZSECTOR", ignoreCase = true)
}
