/*
 * Holds one theme entry from a search result; every field is nullable.
 */
package com.sina.ggt.httpprovider.data.search

data class Chains(
    val themeName: String? = "",
    val themeCode: String? = "",
    val chainType: Int? = 0,
    val quoteChange: Double? = null
){
    /**
     * A null change gives an empty string rather than the text "null".
     */
    val quoteChangeText :String get() = if(quoteChange == null) "" else quoteChange.toString()
}
