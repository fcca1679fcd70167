/*
 * Holds a keyed value with a limit and a mutable enabled switch, on by default.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms

class KeyedFlag(
    val key: String,
    val value: Int,
    val limit: Int,
    var enabled: Boolean = true
)
