/*
 * Wraps the list of ETF detail rows, one MGETFDetail per entry.
 */
package com.sina.ggt.httpprovider.data

data class MGETFDetailResult (
         val list: List<MGETFDetail>
    ) {
}
