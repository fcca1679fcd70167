/*
 * Pairs an adviser's employee id with a name, both defaulting to null.
 */
package com.sina.ggt.httpprovider.data.mysubscription

data class InvestmentAdviserInfo(
        // 投顾id
        val employee: String? = null,
        val empName: String? = null
)
