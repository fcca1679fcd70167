/*
 * Wraps a list of ETF plates, and CATEGORY holds the fixed etf_module key string.
 */
package com.sina.ggt.httpprovider.data

data class MGETFResult(
        val list: List<ETFPlate>
) {
    companion object {
        const val CATEGORY = "etf_module"
    }
}
