/*
 * Wraps ETFMaxUp entries; list defaults to empty but its type allows null.
 */
package com.sina.ggt.httpprovider.data

data class ETFMaxUpList(
    val list: List<ETFMaxUp>? = emptyList()
)
