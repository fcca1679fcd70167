/*
 * Holds a list of GMHotStock entries plus two integer type codes.
 */
package com.sina.ggt.httpprovider.data

data class GMHotStockResult(
        val list: List<GMHotStock>
) {
    companion object {
        const val TYPE_GG = 2
        const val TYPE_MG = 3
    }
}
