/*
 * Describes a plate by name, category and code, plus its ETFMaxUp list, defaulting to empty.
 */
package com.sina.ggt.httpprovider.data

data class ETFPlate(
    val name: String = "",
    val category: String = "",
    val code: String = "",
    val maxUp: ETFMaxUpList = ETFMaxUpList()
)
