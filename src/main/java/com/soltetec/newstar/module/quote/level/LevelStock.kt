package com.soltetec.newstar.module.quote.level

import com.lorneza.data.Stock

// Shenzhen or Shanghai stock, excluding the index codes (sz399..., sh000...)
fun isAShareStock(stock: Stock): Boolean {
    val code = stock.marketCode.lowercase()
    // && binds tighter than ||, so "sz399001" is rejected and "sh600000" is accepted.
    return code.startsWith("sz") && !code.startsWith("sz399") ||
            code.startsWith("sh") && !code.startsWith("sh000")
}

// Shenzhen stock, excluding the index codes (sz399...)
fun isShenzhenStock(stock: Stock): Boolean {
    val code = stock.marketCode.lowercase()
    return code.startsWith("sz") && !code.startsWith("sz399")
}
