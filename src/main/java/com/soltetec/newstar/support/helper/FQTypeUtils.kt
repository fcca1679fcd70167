/*
 * Maps an FQType to an index: BFQ gives 1, and every other value gives 2.
 */
package com.soltetec.newstar.support.helper

import com.nortevio.stock.chart.model.FQType

class FQTypeUtils {
    companion object {
        fun toIndex(fqType: FQType): Int {
            return when (fqType) {
                FQType.BFQ -> 1
                else -> 2
            }
        }
    }
}
