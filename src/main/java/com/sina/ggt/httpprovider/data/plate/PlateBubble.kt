/*
 * Pairs a hide flag, false by default, with a mutable PlateWindAirItem list that defaults to null.
 */
package com.sina.ggt.httpprovider.data.plate

data class PlateBubble(
    var hide: Boolean? = false,
    var list: MutableList<PlateWindAirItem>? = null
)
